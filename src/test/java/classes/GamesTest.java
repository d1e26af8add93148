package classes;

import static org.junit.Assert.*;

import android.content.SharedPreferences;

import com.nortara.cubistic.GLRenderer;
import com.nortara.cubistic.MainActivity;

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
	public void setUp() throws Exception {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		prefs = activity.getSharedPreferences("CUBISTIC", 0);
	}

	void start() throws Exception {
		renderer = new GLRenderer(activity, prefs);
		renderer.onSurfaceCreated(null, null);
		renderer.onSurfaceChanged(null, 1024, 600);
		java.lang.reflect.Field f = GLRenderer.class.getDeclaredField("Game");
		f.setAccessible(true);
		game = (Games) f.get(renderer);
	}

	@Test
	public void levelLoadsFromImage() throws Exception {
		start();
		game.loadLevel(1);
		assertEquals(2, game.Person.x);
		assertEquals(7, game.Person.y);
		assertEquals(18, game.Door.x);
		assertEquals(1, game.LEVEL.matAnzahl);
		assertEquals(7, game.LEVEL.matLIST[0]);
		assertEquals(3, game.LEVEL.matLEFT[0]);
		assertEquals(6, game.GRID.WHAT[21*8+1]);
	}
}
