/*
 * Drives the game without a screen under Robolectric. Each test builds the real activity and
 * renderer, calls the GL surface callbacks by hand, and reads the renderer's Game field by
 * reflection. It then steps frames, taps, drags or physics while checking the mode, message text,
 * grid cells, sounds and saved preferences. start may run several times in one test; each call
 * replaces renderer and game.
 */
package classes;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;

import com.nortara.cubistic.GLRenderer;
import com.nortara.cubistic.MainActivity;
import com.nortara.cubistic.R;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GamesTest {
	MainActivity activity;
	SharedPreferences prefs;
	GLRenderer renderer;
	Games game;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Same preferences file that start hands to GLRenderer, opened with mode 0 (private), so a
		// test can seed LastLevel or LevelFlat before start.
		prefs = activity.getSharedPreferences("CUBISTIC", 0);
	}

	/** The host's GL thread: surface created and sized, as GLSurfaceView does on a 1024x600 screen. */
	void start() throws Exception {
		renderer = new GLRenderer(activity, prefs);
		renderer.onSurfaceCreated(null, null);
		renderer.onSurfaceChanged(null, 1024, 600);
		// setAccessible lets the test read the field whatever its access; every helper below reads
		// game or renderer, so start must come first.
		Field field = GLRenderer.class.getDeclaredField("Game");
		field.setAccessible(true);
		game = (Games) field.get(renderer);
	}

	/** One frame after every clock has run out. */
	void tick() {
		game.TimeGame -= 1000;
		game.TimeBlocks -= 1000;
		game.TimePerson -= 1000;
		renderer.onDrawFrame(null);
	}

	void ticksUntil(java.util.function.BooleanSupplier done) {
		// Capped at 500 frames, so a condition that never comes true fails the assert instead of
		// looping forever.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			tick();
		}
		assertTrue(done.getAsBoolean());
	}

	void tap(int x, int y) {
		// A tap is a touch and a release at the same point with no move in between.
		renderer.touch(x, y);
		renderer.up(x, y);
	}

	String text(int i) {
		// Only the first lang chars are text; the rest of the 20-char buffer is ignored.
		return new String(game.Message[i].message, 0, game.Message[i].lang);
	}

	int cell(int x, int y) {
		// Cells run row by row, 21 per row: cell(2, 7) = 7×21 + 2 = 149, and 231 cells make 11
		// rows, 0 to 10.
		return 21 * y + x;
	}

	/** NEW GAME from the menu, through NOW LEVEL 1 and NEW MATERIAL, to play. */
	void newGame() throws Exception {
		start();
		ticksUntil(() -> game.Screen.MENU_boolReady);
		tap(512, 100);
		ticksUntil(() -> game.MODE == 1);
	}

	/** Level n in play, with the person standing still after its start animation. */
	void play(int n) throws Exception {
		start();
		// Skips the menu and the start animation by setting mode 1 and clearing the person's move
		// state directly.
		game.loadLevel(n);
		game.MODE = 1;
		game.Person.bool_Moving = false;
		game.Person.animationWho = 0;
	}

	@Test
	public void surfaceSetUpShowsTheMenu() throws Exception {
		start();
		assertEquals(0, game.MODE);
		assertEquals("NEW GAME", text(0));
		assertFalse(game.Message[1].bool_Show);
		assertEquals("QUIT", text(2));
		// Both follow from setScreen at 1024×600: min(1024/97, 600/59) = 10 and (600-590)/2 = 5.
		assertEquals(10, game.Screen.PixelPixel);
		assertEquals(5, game.Screen.MiniAbstandOben);
		renderer.StopAll();
	}

	@Test
	public void newGameShowsLevelOneAndNewMaterialThenPlays() throws Exception {
		start();
		ticksUntil(() -> game.Screen.MENU_boolReady);
		tap(512, 100);
		// The tap changes mode at once, before any frame: 3 shows the level number, then 5 shows
		// the new material, then 1 plays.
		assertEquals(3, game.MODE);
		assertEquals("NOW LEVEL 1", text(0));
		ticksUntil(() -> game.MODE != 3);
		assertEquals(5, game.MODE);
		assertEquals("SAND:", text(1));
		assertEquals(7, game.LEVEL.SpezialMat);
		ticksUntil(() -> game.MODE != 5);
		assertEquals(1, game.MODE);
		assertEquals(1, game.LEVEL.welches);
	}

	@Test
	public void loadArrowsStayWithinLastLevelAndMaxLevels() throws Exception {
		prefs.edit().putInt("LastLevel", 20).commit();
		start();
		ticksUntil(() -> game.Screen.MENU_boolReady);
		// Without LevelFlat the load choice stays at 14 though LastLevel is 20, and fifteen left
		// taps stop at 1.
		assertEquals("LOAD 14/50", text(1));
		tap(1000, 280);
		assertEquals(14, game.LEVEL.WantLoadLevel);
		for (int i = 0; i < 15; i++) {
			tap(50, 280);
		}
		assertEquals("LOAD 1/50", text(1));

		prefs.edit().putBoolean("LevelFlat", true).commit();
		// A fresh start builds a new renderer, which reads the LevelFlat just saved.
		start();
		ticksUntil(() -> game.Screen.MENU_boolReady);
		assertEquals(50, game.LEVEL.maxLEVELS);
		tap(1000, 280);
		// With LevelFlat, maxLEVELS is 50 and the right arrow reaches LastLevel 20; one left tap
		// and then a middle tap start level 19.
		assertEquals(20, game.LEVEL.WantLoadLevel);
		tap(50, 280);
		tap(512, 280);
		assertEquals(3, game.MODE);
		assertEquals(19, game.LEVEL.welches);
	}

	@Test
	public void quitReturnsToTheMainMenu() throws Exception {
		// PLAY puts the game view in place first, so finding ButtonPLAY after the QUIT tap shows
		// that the menu layout came back.
		activity.findViewById(R.id.ButtonPLAY).performClick();
		start();
		ticksUntil(() -> game.Screen.MENU_boolReady);
		tap(512, 450);
		assertNotNull(activity.findViewById(R.id.ButtonPLAY));
	}

	@Test
	public void levelLoadsFromItsImage() throws Exception {
		start();
		game.loadLevel(35);
		// Person and door occupy cells with their own WHAT codes, 1 and 3, beside ordinary blocks
		// such as 6; the drop starts with the first listed material, 7.
		assertEquals(cell(2, 7), game.Person.wo);
		assertEquals(1, game.GRID.WHAT[cell(2, 7)]);
		assertEquals(18, game.Door.x);
		assertEquals(7, game.Door.y);
		assertEquals(3, game.GRID.WHAT[cell(18, 7)]);
		assertEquals(6, game.GRID.WHAT[cell(1, 8)]);
		assertEquals(0, game.GRID.WHAT[cell(3, 2)]);
		assertArrayEquals(new int[]{7, 9, 11, 13, 15, 17}, java.util.Arrays.copyOf(game.LEVEL.matLIST, game.LEVEL.matAnzahl));
		assertArrayEquals(new int[]{3, 1, 1, 1, 1, 1}, java.util.Arrays.copyOf(game.LEVEL.matLEFT, game.LEVEL.matAnzahl));
		assertEquals(7, game.Drop.material);
	}

	@Test
	public void tapDropsTheSelectedMaterial() throws Exception {
		newGame();
		ticksUntil(() -> game.Drop.bool_isReady);
		// Dropping writes the material into the drop's cell, lowers the first material's count to
		// 2 and clears the ready flag until the next drop.
		tap(512, 300);
		assertEquals(7, game.GRID.WHAT[game.Drop.x]);
		assertEquals(2, game.LEVEL.matLEFT[0]);
		assertFalse(game.Drop.bool_isReady);
	}

	@Test
	public void dragsMoveTheDropAndCycleTheMaterial() throws Exception {
		play(4);
		// A 100-pixel drag right moves the drop to cell 12, and a long drag left stops at cell 1.
		renderer.touch(500, 300);
		renderer.move(600, 300);
		renderer.up(600, 300);
		assertEquals(12, game.Drop.x);
		renderer.touch(900, 300);
		renderer.move(0, 300);
		assertEquals(1, game.Drop.x);
		renderer.up(0, 300);

		renderer.touch(500, 300);
		// A 101-pixel drag down selects the next material, and dragging back up within the same
		// touch leaves it at 1; a new touch dragged up 101 pixels returns to 0.
		renderer.move(500, 401);
		assertEquals(1, game.LEVEL.selectedMat);
		assertEquals(9, game.Drop.material);
		renderer.move(500, 200);
		assertEquals(1, game.LEVEL.selectedMat);
		renderer.up(500, 200);
		renderer.touch(500, 300);
		renderer.move(500, 199);
		assertEquals(0, game.LEVEL.selectedMat);
		// Even with the drop forced ready, releasing after a material drag writes nothing into
		// cell 1.
		game.Drop.bool_isReady = true;
		renderer.up(500, 199);
		assertEquals(0, game.GRID.WHAT[1]);
	}

	@Test
	public void topBarSelectsResetsAndGoesBack() throws Exception {
		play(4);
		// At scale 10 with y = 30 above TAP_Linie's 65: x = 300 lies in slot 1 (237 to 397), x =
		// 1000 is past TAP_Reset's 927, and x = 20 lies before TAP_Back's 77.
		tap(300, 30);
		assertEquals(1, game.LEVEL.selectedMat);
		assertEquals(9, game.Drop.material);
		game.GRID.WHAT[cell(5, 5)] = 9;
		tap(1000, 30);
		assertEquals(0, game.GRID.WHAT[cell(5, 5)]);
		assertEquals(0, game.LEVEL.selectedMat);
		tap(20, 30);
		assertEquals(0, game.MODE);
		assertEquals("NEW GAME", text(0));
	}

	@Test
	public void materialsFallRollHardenAndExplode() throws Exception {
		play(1);
		BOXES g = game.GRID;
		g.WHAT[cell(8, 7)] = 7;
		g.WHAT[cell(8, 6)] = 7;
		g.WHAT[cell(11, 7)] = 11;
		g.WHAT[cell(14, 3)] = 6;
		g.WHAT[cell(13, 3)] = 11;
		g.WHAT[cell(16, 7)] = 15;
		g.WHAT[cell(3, 7)] = 6;
		g.WHAT[cell(4, 7)] = 17;
		g.WHAT[cell(5, 7)] = 6;
		g.WHAT[cell(3, 10)] = 9;
		game.GRID2.WHAT[cell(10, 3)] = 13;
		// Twenty-five physics steps with no frames drawn: the upper 7 ends beside the lower one,
		// both 11s become 6, the 15 clears its cell and the one below, the 17 clears itself and
		// both side neighbours, 9 leaves row 10 empty, and the GRID2 13 falls from row 3 to row 7.
		for (int i = 0; i < 25; i++) {
			game.doPhysic();
		}
		assertEquals(7, g.WHAT[cell(8, 7)]);
		assertEquals(0, g.WHAT[cell(8, 6)]);
		assertEquals(7, g.WHAT[cell(9, 7)]);
		assertEquals(6, g.WHAT[cell(11, 7)]);
		assertEquals(6, g.WHAT[cell(13, 3)]);
		assertEquals(0, g.WHAT[cell(16, 7)]);
		assertEquals(0, g.WHAT[cell(16, 8)]);
		assertEquals(0, g.WHAT[cell(3, 7)]);
		assertEquals(0, g.WHAT[cell(4, 7)]);
		assertEquals(0, g.WHAT[cell(5, 7)]);
		assertEquals(6, g.WHAT[cell(4, 8)]);
		assertEquals(0, g.WHAT[cell(3, 10)]);
		assertEquals(0, game.GRID2.WHAT[cell(10, 3)]);
		assertEquals(13, game.GRID2.WHAT[cell(10, 7)]);
	}

	@Test
	public void fallingBlockHitsThePerson() throws Exception {
		play(1);
		// A 9 directly above the person's start cell (2,7) hits on the first physics step.
		game.GRID.WHAT[cell(2, 6)] = 9;
		game.doPhysic();
		assertEquals("GOT HIT!", text(0));
		assertEquals(6, game.Person.animationWho);
		assertTrue(game.Person.bool_StopMoving);
	}

	@Test
	public void personWalksIntoTheGapDiesAndTheLevelReloads() throws Exception {
		newGame();
		// Left alone on level 1, the person walks until it falls and dies with TOO HIGH!; mode 2
		// then restarts the level with the person back at (2,7).
		ticksUntil(() -> game.Person.bool_IsFalling);
		ticksUntil(() -> game.Message[0].bool_Show && text(0).equals("TOO HIGH!"));
		ticksUntil(() -> game.MODE == 2);
		assertEquals("ONE MORE TRY", text(0));
		assertEquals(cell(2, 7), game.Person.wo);
		assertFalse(game.Person.bool_StopMoving);
		ticksUntil(() -> game.MODE == 1);
	}

	@Test
	public void personClimbsStepsUpAndTurns() throws Exception {
		play(1);
		// A GRID2 13 in the person's own cell starts animation 7 toward row 6; a single 6 at (3,7)
		// is stepped onto at (3,6); three 6s stacked there turn the person and stop it.
		game.GRID2.WHAT[cell(2, 7)] = 13;
		tick();
		assertEquals(7, game.Person.animationWho);
		assertEquals(6, game.Person.ynext);

		play(1);
		game.GRID.WHAT[cell(3, 7)] = 6;
		tick();
		assertEquals(1, game.Person.animationWho);
		assertEquals(cell(3, 6), game.Person.wohin);

		play(1);
		game.GRID.WHAT[cell(3, 7)] = 6;
		game.GRID.WHAT[cell(3, 6)] = 6;
		game.GRID.WHAT[cell(3, 5)] = 6;
		tick();
		assertFalse(game.Person.bool_Direction);
		assertFalse(game.Person.bool_Moving);
	}

	@Test
	public void personFallsIntoTheBottomRowHole() throws Exception {
		play(1);
		// Emptying column 2 from row 8 down to row 10, the bottom row, opens a hole under the
		// start cell.
		game.GRID.WHAT[cell(2, 8)] = 0;
		game.GRID.WHAT[cell(2, 9)] = 0;
		game.GRID.WHAT[cell(2, 10)] = 0;
		ticksUntil(() -> game.Message[0].bool_Show && text(0).equals("HOLE!"));
		ticksUntil(() -> game.MODE == 2);
	}

	@Test
	public void fillingTheGapLetsThePersonReachTheDoor() throws Exception {
		newGame();
		// Dragging left to x = 300 moves the drop to cell 6; two drops there let the person walk
		// through to the door.
		renderer.touch(500, 300);
		renderer.move(300, 300);
		renderer.up(300, 300);
		assertEquals(6, game.Drop.x);
		for (int i = 0; i < 2; i++) {
			ticksUntil(() -> game.Drop.bool_isReady);
			tap(500, 300);
		}
		ticksUntil(() -> game.MODE == 4);
		assertEquals("YOU WON!", text(0));
		ticksUntil(() -> game.MODE == 3);
		assertEquals("NOW LEVEL 2", text(0));
		// Winning saves LastLevel 2 and goes straight on to level 2.
		assertEquals(2, prefs.getInt("LastLevel", 1));
		assertEquals(2, game.LEVEL.welches);
	}

	@Test
	public void wonScreensFollowTheLevel() throws Exception {
		// Level 10 adds a mode 8 screen before level 11; level 14 without LevelFlat goes to mode 7
		// and back to the menu with LastLevel 15 saved; level 50 with LevelFlat ends in mode 6 and
		// leaves LastLevel at 15.
		play(10);
		game.walkedInDoor();
		ticksUntil(() -> game.MODE != 4);
		assertEquals(8, game.MODE);
		assertEquals("WELL DONE!", text(1));
		ticksUntil(() -> game.MODE != 8);
		assertEquals("NOW LEVEL 11", text(0));

		// With the game view showing, ButtonPLAY reappears only once the game hands back to the
		// menu.
		activity.findViewById(R.id.ButtonPLAY).performClick();
		play(14);
		game.walkedInDoor();
		ticksUntil(() -> game.MODE != 4);
		assertEquals(7, game.MODE);
		assertEquals("MORE LEVELS", text(1));
		ticksUntil(() -> activity.findViewById(R.id.ButtonPLAY) != null);
		assertEquals(15, prefs.getInt("LastLevel", 1));

		prefs.edit().putBoolean("LevelFlat", true).commit();
		play(50);
		game.walkedInDoor();
		ticksUntil(() -> game.MODE != 4);
		assertEquals(6, game.MODE);
		assertEquals("THE END", text(0));
		assertEquals(15, prefs.getInt("LastLevel", 1));
	}

	@Test
	public void eventsPlayTheirSounds() throws Exception {
		play(1);
		// Forcing the drop ready skips the wait; the drop, the hit and the door each play their
		// sound, and the explode sound never plays.
		game.Drop.bool_isReady = true;
		tap(512, 300);
		game.GRID.WHAT[cell(2, 6)] = 9;
		game.doPhysic();
		game.foundDoor();
		org.robolectric.shadows.ShadowSoundPool pool = shadowOf(game.Sound.Pool);
		assertTrue(pool.wasResourcePlayed(R.raw.drop2));
		assertTrue(pool.wasResourcePlayed(R.raw.deathscream));
		assertTrue(pool.wasResourcePlayed(R.raw.dooropen));
		assertFalse(pool.wasResourcePlayed(R.raw.explode));
	}

	@Test
	public void everyModeDrawsAFrame() throws Exception {
		play(35);
		// bool_DRAWRENDERER is cleared before each mode from 0 to 8, so every pass has to set it
		// again.
		for (int mode = 0; mode <= 8; mode++) {
			game.MODE = mode;
			game.bool_DRAWRENDERER = false;
			game.Screen.bool_Refresh = true;
			renderer.onDrawFrame(null);
			assertTrue(game.bool_DRAWRENDERER);
		}
		float[] quad = new float[8];
		game.Screen.MiniGL.get(quad);
		// 54 is twice the 27-pixel side margin and 10 twice the 5-pixel top margin, each over the
		// 1024×600 screen.
		assertArrayEquals(new float[]{-1 + 54 / 1024f, 1 - 10 / 600f, 1 - 54 / 1024f, 1 - 10 / 600f, -1 + 54 / 1024f, -1 + 10 / 600f, 1 - 54 / 1024f, -1 + 10 / 600f}, quad, 1e-5f);
	}
}
