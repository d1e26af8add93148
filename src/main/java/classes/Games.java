/*
 * Runs a falling-block puzzle on a 21-by-11 cell grid and draws it with OpenGL ES 2.0 into a
 * 97-by-59 offscreen framebuffer. The caller polls update repeatedly, and it runs three
 * independent timers. When more than 200 ms have passed, it advances the menu delay and the
 * countdown that drives the ChangeGame state machine on MODE. At 30 ms or more it runs doPhysic
 * for the dropped materials, and after Person.MoveSpeed ms it steps the walking figure and the
 * door. loadLevel builds GRID (solid cells and the figure) and GRID2 (ladders) from a level
 * bitmap, both indexed as GRIDX*y+x. touch, move and up turn input into menu choices, drop-cursor
 * moves, material switches and drops.
 */
package classes;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.util.Log;

import com.nortara.cubistic.MainActivity;
import com.nortara.cubistic.R;

import common.ShaderHelper;
import common.TextureHelper;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class Games {
	MainActivity mContext;
	private static final String TAG = "GAMES";
	/**
	 * Shared with the rest of the program: holds the refresh flag, the menu input delay and the
	 * screen-space tap zones that touch compares against.
	 */
	Screens Screen;
	/**
	 * Grid size, set to 21 by 11 in the constructor; cells are stored row-major, so one row down
	 * is +GRIDX and one row up is -GRIDX.
	 */
	int GRIDX;
	int GRIDY;
	/**
	 * Game state read by update, ChangeGame, drawGame2 and touch: 0 menu, 1 playing, 2 retry
	 * banner, 3 next-level banner, 4 won, 5 new-material screen, 6 and 7 end screens, 8 milestone
	 * screen.
	 */
	int MODE=1;
	 SharedPreferences MyPreferences;

	Sounds Sound;
	/**
	 * While true, each 200 ms tick of update raises count, and reaching countLimit calls
	 * ChangeGame once and clears this flag.
	 */
	boolean bool_CountDown=true;
	/**
	 * Cell codes below 6 are passable for falling blocks and the figure: 0 empty, 1 the figure, 2
	 * the cell the figure is stepping into, 3 the door; 6 is a fixed wall and 7 upward are
	 * materials and their moving forms.
	 */
	BOXES GRID;
	/**
	 * Ladder layer, drawn over GRID; only codes 13 and 14 are written into it by this class.
	 */
	BOXES GRID2;
	OBJ Person;
	OBJ Door;
	/**
	 * Five text slots; SETMessage fills a slot and SCHREIB draws it while its bool_Show is set.
	 */
	Messages [] Message;
	Levels LEVEL;
	Drops Drop;
	
	/**
	 * Attribute and uniform locations per shader slot, filled by ShaderHelper.createShader; the
	 * first index matches the slot in Prog.
	 */
	int[][] ATRI=new int[20][20];
	int[][] UNI=new int[20][20];
	/**
	 * Program handles by slot; initFramebuffer fills slots 4, 5, 8, 9 and 10.
	 */
	private int [] Prog={0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0};
	/**
	 * Width and height per texture slot as filled by TextureHelper.loadTextureSIZE: 0 blocks, 1
	 * door, 2 icons, 3 figure, 4 font.
	 */
	private int[][] TEXSIZE={{0,0},{0,0},{0,0},{0,0},{0,0},{0,0},{0,0},{0,0},{0,0},{0,0}};
	
	/**
	 * Scratch buffer of ten floats (five 2D vertices), rewritten and rewound before each use in
	 * SCHREIB and drawICONX.
	 */
	private FloatBuffer VerticesTemp;
	private FloatBuffer VerticesFullscreen;
	private FloatBuffer VerticesDoor;
	private FloatBuffer VerticesPerson;
	private FloatBuffer VerticesPersonFlip;
	private FloatBuffer VerticesDeleteSand;
	private FloatBuffer VerticesBox;
	private FloatBuffer VerticesBoxX2;
	private FloatBuffer VerticesSchrift;
	
	private FloatBuffer TextureTemp;
	private FloatBuffer TextureTempFlip;
	private FloatBuffer TextureFullscreen;
	private FloatBuffer TextureBox;
	private FloatBuffer TextureBoxFlip;
	private FloatBuffer TextureDoor;
	private FloatBuffer TextureSchrift;
	private FloatBuffer TexturePerson;
	private FloatBuffer TexturePersonFlip;
	
	/**
	 * Maps a level number to the door animation row; setDoorAnimation fills entries 0 to 50 with
	 * their own index.
	 */
	int [] Animation;
	/**
	 * Ticks of the 200 ms countdown so far; ChangeGame fires when it equals countLimit.
	 */
	int count;
	int countLimit;
	int lastLOAD;
	int maxLEVELS;
	/**
	 * One-element arrays because the GLES20 gen calls write the new names into an array.
	 */
	public int[] fboFINAL;
	public int[] texFINAL;
	
	public int[] depthFINAL;
	/**
	 * Last run times of the three timers in update, all started at construction time.
	 */
	long TimePerson;
	long TimeBlocks;
	long TimeGame;
	//Textures
	private int TEXDoor;
	private int TEXIcons;
	private int TEXPerson;
	private int TEXBlocks;
	private int TEXSchrift;
	
	/**
	 * Called repeatedly; each timer compares against its own timestamp, so the three rates are
	 * independent of how often update is polled. Drawing happens only when a branch here, touch or
	 * move has set Screen.bool_Refresh.
	 */
	public void update(){		
		long TheTimeIs = System.currentTimeMillis();
		// Slow tick. Because the timestamp is reset to the current time, each tick takes more than
		// 200 ms, so a countLimit of 10 means more than 2 seconds.
		if (TheTimeIs - TimeGame > 200){
			// Menu touches are ignored until MENU_count exceeds MENU_counttill; with the value 2
			// from SetSettings the menu becomes ready on the third tick, after more than 600 ms.
			if (!Screen.MENU_boolReady){
				Screen.MENU_count++;
				if (Screen.MENU_count>Screen.MENU_counttill){
					Screen.MENU_count=0;
					Screen.MENU_boolReady=true;
				}
			}
			TimeGame = System.currentTimeMillis();
			// Clearing bool_CountDown before ChangeGame lets ChangeGame start a new countdown by
			// setting it true again.
			if (bool_CountDown){
				count++;
				if (count == countLimit){
					Screen.bool_Refresh=true;
					count=0;
					bool_CountDown=false;
					ChangeGame();
				}
			}
		}
		// Physics runs only in play; in all other modes the grid stays frozen behind the banner
		// screens.
		if (TheTimeIs - TimeBlocks >=30){
			TimeBlocks = System.currentTimeMillis();
			if (MODE==1){
				Screen.bool_Refresh=true;
				doPhysic();	
				// Drop reload: with TillReady 9 the next drop is allowed after ten physics ticks,
				// about 300 ms.
				if (!Drop.bool_isReady){
					Drop.count++;
					if (Drop.count>Drop.TillReady){
						Drop.count=0;
						Drop.bool_isReady=true;
					}
				}
			}
		}
		
		// Figure step rate: 500 ms per step from loadLevel, then 200 ms once the spawn animation
		// ends or a hit or fall begins.
		if(  TheTimeIs - TimePerson > Person.MoveSpeed){
			TimePerson = System.currentTimeMillis();
			Screen.bool_Refresh=true;
			if (MODE==1){
				// Physic_Person only picks a new move while the figure is not frozen, but
				// Refresh_Person still runs so hit, fall and door animations keep playing.
				if (!Person.bool_StopMoving){Physic_Person();}
				Refresh_Person();
				Refresh_Door();
			}
		}
		// The flag is cleared before drawing so a touch arriving during drawGame2 can request the
		// next frame.
		if (Screen.bool_Refresh){
			Screen.bool_Refresh=false;
			drawGame2();
		}
	}
	
	/**
	 * Needs a current GL context on the calling thread, because initFramebuffer already creates
	 * framebuffers, shaders and textures. LEVEL must be filled before setMenu, which reads
	 * LastLevel and WantLoadLevel to build the load entry.
	 */
	public Games(MainActivity context, Screens mScreen,SharedPreferences Set)  {
		mContext = context;
		Screen = mScreen;
		MyPreferences=Set;
		GRIDX=21;
		GRIDY=11;
		GRID = new BOXES();		
		GRID2 = new BOXES();		
		Sound = new Sounds();
		Sound.setup(context);
		Person = new OBJ();
		Door = new OBJ();
		Message = new Messages[5];

		for (int i = 0; i<Message.length;i++){
			Message[i] = new Messages();
		}
		LEVEL = new Levels();
		Drop = new Drops();
		// setDoorAnimation writes indices 0 to 50, so the array must be allocated before it is
		// called.
		Animation = new int[100];
		
		//set GL Settings
		
		initFramebuffer();
		
		//Set levelsettings
		LEVEL.maxLEVELS=14;
		// The three assignments that follow are overwritten by the saved progress, which defaults
		// to level 1.
		LEVEL.WantLoadLevel=1;
		LEVEL.welches=1;
		LEVEL.LastLevel=1;	
		LEVEL.LastLevel = MyPreferences.getInt("LastLevel", 1);
		LEVEL.WantLoadLevel=LEVEL.LastLevel;
		
		// The LevelFlat flag unlocks 50 levels; without it a saved value above 14 is capped, e.g.
		// a stored 20 resumes at 14.
		boolean bool_update=MyPreferences.getBoolean("LevelFlat", false);
		if (bool_update){
			LEVEL.maxLEVELS=50;
		}else{
			if (LEVEL.LastLevel>14){
				LEVEL.LastLevel=14;
				LEVEL.WantLoadLevel=LEVEL.LastLevel;
			}
		}
		// The menu is shown first (MODE 0); no level is loaded until the player picks one in
		// touch.
		setDoorAnimation();
		setMenu();
		
		Person.bool_Direction=true;
		Door.animationWho=0;
		countLimit=10;
		Drop.TillReady=9;
		Drop.count=0;
		Drop.TextureRow=4+3;
		// Centres the drop cursor on column 10; SetSettings moves it to 5, and loadLevel centres
		// it again.
		Drop.x=GRIDX/2;
		Drop.y=0;
		// Relies on initFramebuffer having created fboFINAL.
		clearScreen();
		long TheTimeIs = System.currentTimeMillis();
		TimePerson = TheTimeIs;
		TimeBlocks = TheTimeIs;
		TimeGame = TheTimeIs;
		// Runs last and overrides some values set above, including countLimit, the drop position
		// and the menu delay.
		SetSettings();
	}
	/**
	 * Every draw path starts by rebinding the offscreen framebuffer and a viewport that matches
	 * its 97-by-59 texture.
	 */
	private void clearScreen(){
		GLES20.glClearColor(0.4f, 0.3f, 0.4f, 0);	
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fboFINAL[0]);
		GLES20.glViewport(0, 0, 97, 59);	
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
	}
	/**
	 * Shows the banner and loads the next level at once, so the grid is ready when ChangeGame
	 * leaves MODE 3 after 12 ticks.
	 */
	private void nextLEVEL(){
		MODE=3;
		bool_CountDown=true;
		countLimit=12;
		count=0;
		// Built before loadLevel, which overwrites LEVEL.welches with the new number.
		SETMessage (0,"NOW LEVEL "+String.valueOf(LEVEL.welches+1),0,10,true,true);
		loadLevel(LEVEL.welches+1);
			
	}
	/**
	 * Reloads the current level behind the retry banner; countLimit keeps whatever value it
	 * already holds.
	 */
	private void lastLEVEL(){
		MODE=2;
		bool_CountDown=true;
		count=0;
		SETMessage (0,"ONE MORE TRY",0,10,true,true);
		loadLevel(LEVEL.welches);
	}
	
	
	/**
	 * Shows the material screen for 18 ticks; the code passed in is also the grid code of that
	 * material, and drawBOXESNEWMAT draws it from SpezialMat.
	 */
	private void newMAT(int welches){
		MODE=5;
		countLimit=18;
		bool_CountDown=true;
		count=0;
		SETMessage (0,"NEW MATERIAL!",0,0,false,true);
		if (welches ==7){
			SETMessage (1,"SAND:",12,14,false,true);
		}
		if (welches ==9){
			SETMessage (1,"STONE:",12,14,false,true);
		}
		if (welches ==11){
			SETMessage (1,"HOT METAL:",12,14,false,true);
		}
		if (welches ==13){
			SETMessage (1,"LADDER:",12,14,false,true);
		}
		if (welches ==15){
			SETMessage (1,"BOMB:",12,14,false,true);
		}
		if (welches ==17){
			SETMessage (1,"SIDE BOMB:",12,14,false,true);
		}
		LEVEL.SpezialMat=welches;

	}
	/**
	 * Called by update when the countdown ends, and chooses the next screen from MODE. Modes 2 and
	 * 5 return to play, mode 3 may detour through newMAT, mode 1 means the figure died, and modes
	 * 6 and 7 end the app.
	 */
	private void ChangeGame(){
		
	
		
		// MODE 4 follows walkedInDoor, the level-complete screen.
		if (MODE==4){		
			int nextlevel=LEVEL.welches+1;
			// Progress is stored only when it moves past the saved level. For example, finishing
			// level 3 with LastLevel 3 stores 4, while replaying level 2 stores nothing.
			if (nextlevel>LEVEL.LastLevel && nextlevel<=50){
				LEVEL.LastLevel=LEVEL.welches+1;
				LEVEL.WantLoadLevel=LEVEL.LastLevel;
				SharedPreferences.Editor editor = MyPreferences.edit();
				editor.putInt("LastLevel", nextlevel );
				editor.commit();
			}
			



			// Checked in this order: level 50 ends the game, reaching maxLEVELS shows the end
			// screen with the more-levels note, every tenth level shows the milestone screen, and
			// all other levels go straight on. For example, finishing level 14 without LevelFlat
			// reaches mode 7.
			if (LEVEL.welches==50){
				MODE=6;countLimit=25;   Sound.play(12); bool_CountDown=true;SETMessage (0,"THE END",0,10,true,true);
			}
			else if (LEVEL.welches == LEVEL.maxLEVELS){
				MODE=7;countLimit=30;  Sound.play(12);bool_CountDown=true;SETMessage (0,"THE END",0,10,true,true);SETMessage (1,"MORE LEVELS",0,34,false,true);SETMessage (2,"AVAILABLE",0,43,false,true);
			}else if (LEVEL.welches == 10 || LEVEL.welches == 20 || LEVEL.welches == 30 || LEVEL.welches == 40 || LEVEL.welches == 50 ){
				// The milestone screen draws the level number in slot 0 and the text in slot 1;
				// when it ends, the MODE 8 branch calls nextLEVEL.
				MODE=8;countLimit=20;bool_CountDown=true; Sound.play(16);SETMessage (1,"WELL DONE!",0,42,false,true);SETMessage (0, String.valueOf(LEVEL.welches),20,6,false,true);
			
			
			}else{
				nextLEVEL();
			}
			
			
		}
		else if (MODE==8){
			countLimit=10;
			nextLEVEL();
		}
		else if (MODE==6){
			QUIT();
		}
		else if (MODE==7){
			QUIT();
		}
		else if (MODE==1){
			// In play, the countdown is started only by Refresh_Person after a hit or fall
			// animation and by fallinHole, so reaching here means the attempt failed.
			lastLEVEL();
		}
		else if (MODE==5){
			MODE=1;
			countLimit=10;
			Message[0].bool_Show=false;
			Message[1].bool_Show=false;
		}
		else if (MODE==3){
			// After the next-level banner, these levels first introduce a material: 1 sand, 4
			// stone, 7 hot metal, 18 ladder, 30 bomb, 35 side bomb.
			if (LEVEL.welches ==1){
				newMAT(7);
			}
			else if (LEVEL.welches ==4){
				newMAT(9);
			}
			else if (LEVEL.welches ==7){
				newMAT(11);
			}
			
			else if (LEVEL.welches ==18){
				newMAT(13);
			}
			
			else if (LEVEL.welches ==30){
				newMAT(15);
			}
			else if (LEVEL.welches ==35){
				newMAT(17);
			}
			
			else {
				// Back to play; countLimit is left as it was.
				MODE=1;
				Message[0].bool_Show=false;
				Message[1].bool_Show=false;
				bool_CountDown=false;
			}
		}
		else if (MODE==2){
			MODE=1;
			Message[0].bool_Show=false;
			Message[1].bool_Show=false;
		}
		
	}
	/**
	 * Writes text into a slot and makes it visible; glyphs are 6 px apart in the 97 px wide
	 * target.
	 */
	public void SETMessage (int welche,String text,int x, int y, boolean kasten, boolean mittig ){
		// Only the first lang characters are drawn, so leftover characters from a longer earlier
		// message are ignored.
		Message[welche].lang=text.length();
		for (int i = 0; i <text.length(); i++) {
			Message[welche].message[i]=text.charAt(i);
		}
		Message[welche].x=x;
		Message[welche].y=y;
		Message[welche].bool_Border=kasten;
		// Centring replaces the given x: x = 48 - lang*6/2 with integer division. For example,
		// "YOU WON!" (8 chars) gives 48 - 24 = 24, and 7 chars give 27.
		if (mittig){
			Message[welche].x=48-((Message[welche].lang*6)/2);
		}
		// Pixel width of the text run, used by SCHREIB to size the border.
		Message[welche].pixel=Message[welche].lang*6;
		Message[welche].bool_Show=true;
	}
	


	
	/**
	 * Draws one slot if visible: an optional framed box with program 10, then one 5-by-7 font quad
	 * per character with program 4.
	 */
	private void SCHREIB(int welche){
		if (Message[welche].bool_Show){
			GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fboFINAL[0]);
			GLES20.glViewport(0, 0, 97, 59);		
			int countx=0;
			
				// The box is drawn in three passes with different values in UNI[10][5] (0, 2 and
				// 1): a filled quad, then two line strips at slightly shifted offsets.
				if (Message[welche].bool_Border){
					GLES20.glUseProgram(Prog[10]);
					// The box starts 3 px left of the text and is 4 px wider than the text run.
					int pixel = Message[welche].pixel+4;
					GLES20.glUniform2f( UNI[10][4],  Message[welche].x - 3.0f, Message[welche].y+6.0f -1.9f); // sets the offset
					
					float verticetemp[] =  
						{
							0.0f , 0.0f,
							pixel, 0.0f,
							0.0f,10.0f,
							pixel,10.0f,
						};
						
					// Rewinding after put makes glVertexAttribPointer read from the first float.
					VerticesTemp.put(verticetemp).position(0);
					VerticesTemp.position(0);
					GLES20.glVertexAttribPointer(ATRI[10][0], 2, GLES20.GL_FLOAT, false, 8,VerticesTemp );
					GLES20.glEnableVertexAttribArray(ATRI[10][0]);				
					GLES20.glUniform1i(UNI[10][5], 0);
					GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
					
					// Only three vertices are drawn from this put, so the floats left over from
					// the previous quad are not read.
					float verticetemp2[] =  
						{
							pixel , 0.0f,
							pixel, 10.0f,
							-1.0f,10.0f,
						};
						
					VerticesTemp.put(verticetemp2).position(0);
					VerticesTemp.position(0);
					GLES20.glVertexAttribPointer(ATRI[10][0], 2, GLES20.GL_FLOAT, false, 8,VerticesTemp );
					GLES20.glEnableVertexAttribArray(ATRI[10][0]);
					GLES20.glUniform2f( UNI[10][4],  Message[welche].x - 2.9f, Message[welche].y+6.0f -0.9f); // sets the offset
					GLES20.glUniform1i(UNI[10][5], 2);
					GLES20.glDrawArrays(GLES20.GL_LINE_STRIP, 0, 3);
					
					float verticetemp3[] =  
						{
							0.0f , 0.0f,
							pixel, 0.0f,
							pixel,10.0f,
							-0.0f,10.0f,
							0.0f,0.0f
						};
						
					VerticesTemp.put(verticetemp3).position(0);
					VerticesTemp.position(0);
					GLES20.glVertexAttribPointer(ATRI[10][0], 2, GLES20.GL_FLOAT, false, 8,VerticesTemp );
					GLES20.glEnableVertexAttribArray(ATRI[10][0]);
					GLES20.glUniform2f( UNI[10][4],  Message[welche].x -3.9f, Message[welche].y+6.0f -1.9f); // sets the offset
					GLES20.glUniform1i(UNI[10][5], 1);
					GLES20.glDrawArrays(GLES20.GL_LINE_STRIP, 0, 5);
					
				}
				// Blending is enabled for the glyphs and is not switched off here.
				GLES20.glEnable(GLES20.GL_BLEND);
				GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);	
				
				GLES20.glUseProgram(Prog[4]);
				GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
				GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, TEXSchrift);
			    GLES20.glUniform1i(UNI[4][0], 0); 
			    // Passes the font texture size and the 5-by-7 glyph cell.
			    GLES20.glUniform4f(UNI[4][2],TEXSIZE[4][0], TEXSIZE[4][1],5.0f,7.0f);
				GLES20.glVertexAttribPointer(ATRI[5][0], 2, GLES20.GL_FLOAT, false, 8,VerticesSchrift );
				GLES20.glEnableVertexAttribArray(ATRI[5][0]);
				GLES20.glVertexAttribPointer(ATRI[5][1], 2, GLES20.GL_FLOAT, false, 0,TextureSchrift );
				GLES20.glEnableVertexAttribArray(ATRI[5][1]);
				// Each glyph passes its character code as the second component of UNI[4][3] and
				// advances 6 px, one more than the glyph width.
				for (int i = 0; i< Message[welche].lang;i++){
					GLES20.glUniform3f(UNI[4][3], 1.0f,Message[welche].message[i], 0.0f);
					GLES20.glUniform2f( UNI[4][4], Message[welche].x + countx, Message[welche].y+6); // sets the offset
					countx+=6;
					GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
				}
		}
	}
	/**
	 * Draws a breit-by-hoch sprite from the icon sheet at X,Y, with SpriteX and SpriteY as the
	 * source origin. Texture coordinates are given in pixels, alongside the icon texture size in
	 * UNI[8][2].
	 */
	private void drawICONX(int X,int Y,int SpriteX, int SpriteY,int breit,int hoch,boolean mirror){
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fboFINAL[0]);
		GLES20.glViewport(0, 0, 97, 59);			
		GLES20.glUseProgram(Prog[8]);
		
		float[] verticetemp = {  
				0.0f , 0.0f,
				breit, 0.0f,
				0.0f,hoch,
				breit,hoch,
		};
			
		VerticesTemp.put(verticetemp).position(0);
		VerticesTemp.position(0);
		
		float[] texturetemp = {  
				0.0f , 0.0f,
				breit, 0.0f,
				0.0f,hoch,
				breit,hoch,
		};
			
		TextureTemp.put(texturetemp).position(0);
		TextureTemp.position(0);
		
		// The mirrored coordinates swap the left and right columns only, flipping the sprite
		// horizontally.
		float[] texturetemp2 = {  
				breit , 0.0f,
				0.0f, 0.0f,
				breit,hoch,
				0.0f,hoch,
		};
			
		TextureTempFlip.put(texturetemp2).position(0);
		TextureTempFlip.position(0);
		
		GLES20.glVertexAttribPointer(ATRI[8][0], 2, GLES20.GL_FLOAT, false, 8,VerticesTemp );
		GLES20.glEnableVertexAttribArray(ATRI[8][0]);
		
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, TEXIcons);
	    GLES20.glUniform1i(UNI[8][0], 0); 
	    GLES20.glUniform2f(UNI[8][2],TEXSIZE[2][0], TEXSIZE[2][1]);	
	    GLES20.glUniform2f(UNI[8][3], SpriteX, SpriteY);
		GLES20.glUniform2f( UNI[8][4], X, Y); // sets the offset
		if (mirror){
			GLES20.glVertexAttribPointer(ATRI[8][1], 2,GLES20.GL_FLOAT, false, 0,TextureTempFlip);
			GLES20.glEnableVertexAttribArray(ATRI[8][1]);
		}else{
			GLES20.glVertexAttribPointer(ATRI[8][1], 2, GLES20.GL_FLOAT, false, 0,TextureTemp );
			GLES20.glEnableVertexAttribArray(ATRI[8][1]);
		}
		GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
	}
	
	/**
	 * Draws the introduced material as one 10-by-10 tile at 42,35, scaling a 5-by-5 texture area
	 * onto the doubled quad.
	 */
	private void drawBOXESNEWMAT(){
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fboFINAL[0]);
		GLES20.glViewport(0, 0, 97, 59);
		GLES20.glUseProgram(Prog[4]);
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, TEXBlocks);
		GLES20.glUniform1i(UNI[4][0], 0); 
		GLES20.glVertexAttribPointer(ATRI[4][0], 2, GLES20.GL_FLOAT, false, 8,VerticesBoxX2 );
		GLES20.glEnableVertexAttribArray(ATRI[4][0]);

		GLES20.glVertexAttribPointer(ATRI[4][1], 2,GLES20.GL_FLOAT, false, 0,TextureBox);
		GLES20.glEnableVertexAttribArray(ATRI[4][1]);
		
	    GLES20.glUniform4f(UNI[4][2],TEXSIZE[0][0], TEXSIZE[0][1],5.0f,5.0f);
	    GLES20.glUniform3f(UNI[4][3], LEVEL.SpezialMat, 0.0f, 0.0f);
		GLES20.glUniform2f( UNI[4][4], 42, 35); // sets the offset
		GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4); 
		
	}
	
	/**
	 * Rebuilds both grids and the inventory from the drawable named level_N, reading only its
	 * top-left 21-by-11 pixels. getIdentifier returns 0 when no such drawable exists, so every
	 * level number passed here needs a matching resource.
	 */
	public void loadLevel(int level){
		int [] MATCOUNT= new int[40];
		// Clears both layers, since pixels with unlisted colours write nothing into the grids.
		GRID.delete();
		GRID2.delete();
		int resId  =  mContext.getResources().getIdentifier("level_"  +  String.valueOf(level) , "drawable" , mContext.getPackageName()); 
		Bitmap bmp = BitmapFactory.decodeResource(mContext.getResources(), resId);
		for (int y = 0;y<GRIDY;y++){
			for (int x = 0;x<GRIDX;x++){
				int wo=GRIDX*y+x;
				  // Pixel colour decides the cell. White is empty, black is wall 6, red is the
				  // figure, and green is the door. Some colours only add one unit to the inventory
				  // (MATCOUNT[code]); others place a material directly.
				  int p = bmp.getPixel(x, y);
				  int r = p>>16 & 0xFF;
				  int g = p>>8 & 0xFF;
				  int b = p>>0 & 0xFF;
				  if (r==255 && g==255 && b==255){
					  GRID.WHAT[wo]=0;
				  }
				  if (r==0 && g==0 && b==0){
					  GRID.WHAT[wo]=6;
				  }
				  // If several red pixels exist, the last one in row-major order sets the figure
				  // position.
				  if (r==255 && g==0 && b==0){
					  GRID.WHAT[wo]=1;
					  Person.x=x;
					  Person.y=y;
					  Person.xnext=x;
					  Person.ynext=y;
					  Person.wohin=wo;
					  Person.wo=wo;
					  // Spawn animation: row 4 for 20 frames, from count -1; Refresh_Person chains
					  // it to row 5 when it ends.
					  Person.animationWho=4;
					  Person.animationFrames=20;
					  Person.animationCount=-1;
					  Person.animationWhere=0;
					  Person.bool_FoundDoor=false;
					  Person.bool_Moving=true;
					  Person.bool_StopMoving=false;
					  Person.bool_Direction=true;
					  Person.bool_IsFalling=false;
					  Person.bool_IsAllive=true;
				  }
				  // As with the figure, the last green pixel wins.
				  if (r==0 && g==255 && b==0){
					  GRID.WHAT[wo]=3;
					  Door.x=x;
					  Door.y=y;
					  Door.wo=wo;
				  }
				  // Pure yellow places nothing and adds one sand (code 7) to the inventory; the
				  // other counting colours work the same way for codes 9, 11, 13, 15 and 17.
				  if (r==255 && g==255 && b==0){
					  MATCOUNT[7]++;
				  }
				  // Placed materials: sand at 200,255,0, stone at grey 130 and ladder (into GRID2)
				  // at 100,80,20.
				  if (r==200 && g==255 && b==0){
					  GRID.WHAT[wo]=7;
				  }
				  if (r==100 && g==100 && b==100){
					  MATCOUNT[9]++;//Steine
				  }
				  if (r==130 && g==130 && b==130){
					  GRID.WHAT[wo]=9;
				  }
				  if (r==255 && g==100 && b==0){
					  MATCOUNT[11]++;
				  }
				  
				  if (r==60 && g==50 && b==0){
					  MATCOUNT[13]++;
				  }
				  
				  if (r==100 && g==80 && b==20){
					  GRID2.WHAT[wo]=13;
				  }
				  
				  if (r==255 && g==0 && b==255){
					  MATCOUNT[15]++;
				  }
				  
				  if (r==150 && g==50 && b==150){
					  MATCOUNT[17]++;
				  }			  

			}
		}
		//Materiallist zaehlen
		LEVEL.matAnzahl=0;
		LEVEL.welches=level;
		//Materialien zaehlen anhand von Matcount Inhalten
		for(int i = 0; i<40;i++){
			// The inventory lists materials in ascending code order. For example, three sand
			// pixels and two stone-count pixels give matLIST {7, 9}, matLEFT {3, 2} and matAnzahl
			// 2.
			if (MATCOUNT[i] > 0){
				//erstelle Liste mit im Level befindlichen Materialien:
				LEVEL.matLIST[LEVEL.matAnzahl]=i;
				//Vorhande materialien im level aufzählen
				LEVEL.matLEFT[LEVEL.matAnzahl]=MATCOUNT[i];
				//schreibe gefundene matanzahl 
				LEVEL.matAnzahl++;
				
			}
			
		}
		//weise Materiallist zu
		Drop.material=LEVEL.matLIST[0];
		// The first material is selected; the drop starts not ready, so the first drop waits for a
		// reload.
		LEVEL.selectedMat=0;
		Drop.x=GRIDX/2;
		Drop.material=LEVEL.matLIST[0];
		Screen.MENU_XSTART=5;
		Screen.MENU_YSTART=0;
		Door.bool_Moving=false;
		Door.animationWhere=0;
		Door.animationWho=0;
		Door.animationCount=0;
		// The figure starts at 500 ms per step; Refresh_Person lowers this to 200 when the spawn
		// animation ends.
		Person.MoveSpeed=500;
		Drop.bool_isEmpty=false;
		Drop.bool_isReady=false;
		
	}
	
	
	/**
	 * Called by Refresh_Person when the figure reaches the door cell; freezes the figure and
	 * starts the 21-frame door animation, which Refresh_Door counts down to walkedInDoor.
	 */
	public void foundDoor(){
		Person.bool_StopMoving=true;
		Door.animationCount=0;
		
		Door.animationFrames=21;
		Door.animationWhere=1;
		
		// The door animation row is the level number, through the identity table from
		// setDoorAnimation.
		Door.animationWho=Animation[LEVEL.welches];
		Door.bool_Moving=true;
		Person.bool_FoundDoor=true;
		Sound.play(14);
		if (LEVEL.welches==47){
			Sound.play(8);
		}
	}
	/**
	 * Called when the door animation ends. It pauses the calling thread for one second between the
	 * two sounds, then shows the win banner and starts the countdown into ChangeGame's MODE 4
	 * branch.
	 */
	public void walkedInDoor(){
		Sound.play(15);
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		Sound.play(5);
		MODE=4;
		bool_CountDown=true;
		count=0;
		SETMessage(0, "YOU WON!", 0, 10, true, true);
		Door.animationWhere=0;
		Door.animationWho=0;
		Person.bool_StopMoving=false;
	}
	private void QUIT(){
		mContext.quit();
	}
	/**
	 * Called by doPhysic when a block lands on or rolls onto the figure. The guard on
	 * bool_StopMoving makes several hits in one physics pass, or a hit during another animation,
	 * count only once.
	 */
	public void gotHit(){
			if (!Person.bool_StopMoving){
				Sound.play(4);
				// Row 6 plays for 15 frames at 200 ms; Refresh_Person then holds the last frame
				// and starts the countdown, which ends in lastLEVEL.
				Person.MoveSpeed=200;
				SETMessage(0, "GOT HIT!", 0, 10, true, true);
				Person.bool_StopMoving=true;
				Person.bool_Moving=true;
				Person.animationWho=6;
				Person.animationFrames=15;
				Person.animationCount=0;
			}
	}
	/**
	 * Called when a straight drop ends on something solid. Any straight fall of one or more cells
	 * ends this way, while diagonal down-steps never set bool_IsFalling.
	 */
	public void fallDown(){
		Person.MoveSpeed=200;
		Sound.play(3);
		SETMessage(0, "TOO HIGH!", 0, 10, true, true);
		// Cleared so the next Physic_Person call does not call fallDown again.
		Person.bool_IsFalling=false;
		Person.bool_StopMoving=true;
		Person.bool_Moving=true;	
		
		Person.animationWho=6;
		Person.animationFrames=15;
		Person.animationCount=0;	
	}
	/**
	 * Called when a completed step leaves the figure in the bottom row. The falling animation
	 * moves the figure one row further down, and the countdown starts at once, without the hit
	 * animation.
	 */
	public void fallinHole(){
		SETMessage(0, "HOLE!", 0, 10, true, true);
		Sound.play(4);
		Person.bool_StopMoving=true;	
		Person.animationWho=3;
		Person.animationWhere=1;
		Person.bool_Moving=true;
		Person.animationFrames=4;
		Person.animationCount=0;
		Person.xnext=Person.x;
		Person.ynext=Person.y+1;
		bool_CountDown=true;
	}
	/**
	 * Resets the countdown, the menu delay and the drop reload, and derives the swipe thresholds
	 * used by move from Screen.PixelPixel.
	 */
	public  void SetSettings(){	
		Person.bool_Direction=true;
		Door.animationWho=0;
		countLimit=10;
		count=0;
		
		Screen.MENU_count=0;
		// With 2 here, update marks the menu ready on the third 200 ms tick.
		Screen.MENU_counttill=2;
		Screen.MENU_boolReady=false;
		Drop.TillReady=9;
		Drop.count=0;
		Drop.TextureRow=4+3;
	
		Drop.x=5;
		Drop.y=0;
		// Thresholds in screen pixels: a vertical swipe must pass 10 PixelPixel units, and one
		// horizontal cursor step is 5 units, matching the 5-pixel block width. Half a step is used
		// for rounding, and 0.2 of a step is the dead zone.
		Drop.ScrollMINY=Screen.PixelPixel*10;
		Drop.ScrollMINX=Screen.PixelPixel*5;
		Drop.ScrollMINXHALF=Drop.ScrollMINX/2;
		Drop.ScrollMINXBORDER=0.2f;
		
	}
	/**
	 * Binds the offscreen result texture to the active unit; drawGame uses it for the full-screen
	 * quad it draws first.
	 */
	public void getMini(){
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texFINAL[0]);
	}
	/**
	 * One physics tick in four passes. First it starts new moves for settled materials in GRID,
	 * then for ladders in GRID2. Next it advances all running animations and commits their
	 * results. Last it clears settled non-wall cells in the bottom row. A move writes the moving
	 * code into the target cell while the source keeps its code until the animation ends, so both
	 * cells stay blocked for the whole move.
	 */
	public void doPhysic(){
		// Neighbour offsets for the row-major grid; with GRIDX 21, below is +21, below-right +22
		// and below-left +20.
		int UNTEN = GRIDX;
		int U_RECHTS = GRIDX+1;
		int U_LINKS = GRIDX-1;
		// Bottom-up from the second-last row, so a lower block claims its target first; the block
		// above then sees that target as occupied (code 6 or more) and waits. Columns 0 and 20 are
		// never scanned.
		for (int y = GRIDY-2; y>-1;y--){
			for (int x = 1;x <GRIDX-1; x++){
				int wo = GRIDX*y+x;
				// Only materials (code 7 and up) move, and only when not already animating
				// (ANIBOOL 0).
				if (GRID.WHAT[wo] >6){
					if (GRID.ANIBOOL[wo]==0){
						int wounten = wo+UNTEN;
						// Any settled material directly above the figure, or above the cell it is
						// stepping into, hits it, whatever its code.
						if (GRID.WHAT[wounten] ==1 || GRID.WHAT[wounten] ==2){
							gotHit();						
						}
						// Sand falls straight down if it can. Otherwise it rolls to the lower
						// right, then to the lower left, and the landing sound plays once, guarded
						// by AUDIO.
						if (GRID.WHAT[wo] ==7){//Falling SAND
							if (GRID.WHAT[wounten] <6){//wenns nach unten geht
								// Code 8 is sand in motion. COUNT starts at -1, so phase three
								// reaches 4 after five ticks and then turns this cell into 7 and
								// the source into 0.
								GRID.WHAT[wounten] =8;
								GRID.ANI[wounten] =1;
								GRID.ANIBOOL[wounten] =1;
								GRID.COUNT[wounten] =-1;
								GRID.AUDIO[wo] = 0;
								//Current Block 
								GRID.ANI[wo] =1;
								GRID.ANIBOOL[wo] =1;
								GRID.COUNT[wo] =-1;
							}
							else{
								int wountenrechts = wo+U_RECHTS;
								if (GRID.WHAT[wountenrechts] ==1 || GRID.WHAT[wountenrechts] ==2){
									Person.bool_Direction = true;
									gotHit();
								}
								// The diagonal roll checks only the lower-right cell, not the cell
								// beside the sand.
								if (GRID.WHAT[wountenrechts] <6){//wenn man nach rechts rollen kann
									GRID.WHAT[wountenrechts] =8;
									GRID.ANI[wountenrechts] =5;
									GRID.ANIBOOL[wountenrechts] =1;
									GRID.COUNT[wountenrechts] =-1;
									GRID.AUDIO[wo] = 0;
									Sound.play(7);
									//Current Block
									GRID.ANI[wo] =5;
									GRID.ANIBOOL[wo] =1;
									GRID.COUNT[wo] =-1;
								}else{
									
									int wountenlinks = wo+U_LINKS;
									if (GRID.WHAT[wountenlinks] ==1 || GRID.WHAT[wountenlinks] ==2){
										Person.bool_Direction = false;
										gotHit();
									}
									if (GRID.WHAT[wountenlinks] <6){//wenn man nach links rollen kann
										GRID.WHAT[wountenlinks] =8;
										GRID.ANI[wountenlinks] =5;
										GRID.ANIBOOL[wountenlinks] =1;
										GRID.COUNT[wountenlinks] =-1;
										// MIRROR marks a leftward roll so drawGame uses the
										// flipped texture coordinates.
										GRID.MIRROR[wountenlinks] = 1;
										GRID.AUDIO[wo] = 0;
										Sound.play(7);
										//Current Block
										GRID.ANI[wo] =5;
										GRID.ANIBOOL[wo] =1;
										GRID.COUNT[wo] =-1;
										GRID.MIRROR[wo] = 1;
									}
									else{
										// AUDIO stays 1 while the sand rests, so the landing sound
										// plays once; moving the sand resets AUDIO to 0.
										if (GRID.AUDIO[wo]<1){
											Sound.play(2);
											GRID.AUDIO[wo]=1;
										}
									}
								}
							}
						}
						// Stone only falls straight down, moving as code 10, and never rolls.
						if (GRID.WHAT[wo] ==9){//STONE
							if (GRID.WHAT[wounten] <6){
								GRID.WHAT[wounten] =10;
								GRID.ANI[wounten] =1;
								GRID.ANIBOOL[wounten] =1;
								GRID.COUNT[wounten] =-1;
								GRID.ANI[wo] =1;
								GRID.ANIBOOL[wo] =1;
								GRID.COUNT[wo] =-1;
							}else{
								if (GRID.AUDIO[wo]<1){
									Sound.play(2);
									GRID.AUDIO[wo]=1;
								}
							}
						}
						// Hot metal touching a solid neighbour (code 6 or more) on either side
						// gets ANI 5. It hardens into wall 6 five ticks later, because phase three
						// turns code 11 with ANI above 4 into 6.
						if (GRID.WHAT[wo] ==11){//Fire Metal 11 - 12
							int links =wo-1;
							if (GRID.WHAT[links]>=6){
								//Play Sound
								Sound.play(10);
								GRID.ANI[wo] =5;
								GRID.ANIBOOL[wo] =1;
								GRID.COUNT[wo] =-1;
								GRID.MIRROR[wo] = 0;
							}else{
								int rechts =wo+1;
								if (GRID.WHAT[rechts]>=6){
									Sound.play(10);
									GRID.ANI[wo] =5;
									GRID.ANIBOOL[wo] =1;
									GRID.COUNT[wo] =-1;
									GRID.MIRROR[wo] = 1;
								}else{
									// With free sides it falls as code 12. When blocked below it
									// gets ANI 9 and likewise hardens into wall 6, so hot metal
									// always becomes a wall once it stops.
									if (GRID.WHAT[wounten] <6){
										GRID.WHAT[wounten] =12;
										GRID.ANI[wounten] =1;
										GRID.ANIBOOL[wounten] =1;
										GRID.COUNT[wounten] =-1;
										GRID.ANI[wo] =1;
										GRID.ANIBOOL[wo] =1;
										GRID.COUNT[wo] =-1;
									}else{
										if (GRID.AUDIO[wo]<1){
											Sound.play(10);
											GRID.AUDIO[wo]=1;
										}
										GRID.ANI[wo] =9;
										GRID.ANIBOOL[wo] =1;
										GRID.COUNT[wo] =-1;
										GRID.MIRROR[wo] = 0;
									}
									
								}
								
								
							}
						}
						//15 - 16
						if (GRID.WHAT[wo] ==15){//Throw Bomb
							
							// A bomb falls as code 16. Once blocked, it turns the cell below into
							// 16 with ANI 5 whatever was there, including a wall. After five ticks
							// phase three clears both that cell and the bomb.
							if (GRID.WHAT[wounten] <6){
								GRID.WHAT[wounten] =16;
								GRID.ANI[wounten] =1;
								GRID.ANIBOOL[wounten] =1;
								GRID.COUNT[wounten] =-1;
								GRID.ANI[wo] =1;
								GRID.ANIBOOL[wo] =1;
								GRID.COUNT[wo] =-1;
							}else{
								
								//HIT!
								GRID.WHAT[wounten] =16;
								GRID.ANI[wounten] =5;
								GRID.ANIBOOL[wounten] =1;
								GRID.COUNT[wounten] =-1;
								GRID.ANI[wo] =5;
								GRID.ANIBOOL[wo] =1;
								GRID.COUNT[wo] =-1;
								
								
								
								GRID.AUDIO[wounten]=0;
								Sound.play(8);
							}
						}
						//17 - 18
						 if (GRID.WHAT[wo] ==17){//Side Bomb
							// Side bomb: falls as code 18 with the same counter scheme as the
							// bomb.
							if (GRID.WHAT[wounten] <6){
								GRID.WHAT[wounten] =18;
								GRID.ANI[wounten] =1;
								GRID.ANIBOOL[wounten] =1;
								GRID.COUNT[wounten] =-1;
								GRID.ANI[wo] =1;
								GRID.ANIBOOL[wo] =1;
								GRID.COUNT[wo] =-1;
							}else{
								// The side bomb clears its left and right neighbours instead of
								// the cell below. The left one is skipped in column 1 and the right
								// one in column 19, so columns 0 and 20 are not written here.
								int wolinks =wo-1;
								int worechts =wo+1;
								if (x>1){
									GRID.WHAT[wolinks] =18;
									GRID.ANI[wolinks] =5;
									GRID.ANIBOOL[wolinks] =1;
									GRID.COUNT[wolinks] =-1;
								}
								if (x<GRIDX-2){
									GRID.WHAT[worechts] =18;
									GRID.ANI[worechts] =5;
									GRID.ANIBOOL[worechts] =1;
									GRID.COUNT[worechts] =-1;
									GRID.MIRROR[worechts] = 1;
								}
								// The side bomb itself also gets ANI 5, so phase three clears it
								// along with its neighbours.
								GRID.ANI[wo] =5;
								GRID.ANIBOOL[wo] =1;
								GRID.COUNT[wo] =-1;
								
								GRID.AUDIO[wolinks]=0;
								GRID.AUDIO[worechts]=0;
								Sound.play(8);
							}
						} 
						
						
					}
					
				}
				
			}		
		}
		//REFRESH 2.Reihe
		
		for (int y = GRIDY-2; y>-1;y--){
			// Ladders fall only when the cell below is passable in both layers, moving as code 14
			// in GRID2.
			for (int x = 1;x <GRIDX-1; x++){
				int wo = GRIDX*y+x;
				if (GRID2.WHAT[wo] >6){
					if (GRID2.ANIBOOL[wo]==0){
						if (GRID2.WHAT[wo] ==13){//ladder von oben nach unten 
							int wounten = wo+UNTEN;
							if (GRID2.WHAT[wounten] <6 && GRID.WHAT[wounten] <6){//wenns nach unten geht
								GRID2.WHAT[wounten] =14;
								GRID2.ANI[wounten] =1;
								GRID2.ANIBOOL[wounten] =1;
								GRID2.COUNT[wounten] =-1;
								GRID2.AUDIO[wo] = 0;
								//Current Block 
								GRID2.ANI[wo] =1;
								GRID2.ANIBOOL[wo] =1;
								GRID2.COUNT[wo] =-1;
							}else{
								if (GRID2.AUDIO[wo]<1){
									Sound.play(6);
									GRID2.AUDIO[wo]=1;
								}
							
							}
							
						}
						
					}
					
				}
				
			}		
		}
		
		// Phase three starts from the bottom row, unlike phase one. Each animating cell counts up,
		// and at 4 it takes its final code and clears its animation state.
		for (int y = GRIDY-1; y>-1;y--){
			for (int x = 1;x <GRIDX-1; x++){
				int wo = GRIDX*y+x;
				if (GRID.ANIBOOL[wo] >0){	
					if (GRID.WHAT[wo] ==7){//Fallingsand
						// Source cells of finished moves (7, 9, 13, 15, 17) become empty, and
						// moving codes (8, 10, 12, 14) become their resting material, e.g. sand 8
						// becomes 7.
						GRID.COUNT[wo]++;
						if ( GRID.COUNT[wo] == 4){
							GRID.COUNT[wo]=0;
							GRID.ANI[wo]=0;
							GRID.MIRROR[wo]=0;
							GRID.ANIBOOL[wo]=0;
							GRID.WHAT[wo]=0;
							continue;
						}
					}	
					if (GRID.WHAT[wo] ==8){//Fallingsand
						GRID.COUNT[wo]++;
						if ( GRID.COUNT[wo] == 4){
							GRID.COUNT[wo]=0;
							GRID.ANI[wo]=0;
							GRID.MIRROR[wo]=0;
							GRID.ANIBOOL[wo]=0;
							GRID.WHAT[wo]=7;
							continue;
						}
					}
					if (GRID.WHAT[wo] ==9){//falling stone
						GRID.COUNT[wo]++;
						if ( GRID.COUNT[wo] == 4){
							GRID.COUNT[wo]=0;
							GRID.ANI[wo]=0;
							GRID.MIRROR[wo]=0;
							GRID.ANIBOOL[wo]=0;
							GRID.WHAT[wo]=0;
							continue;
						}
					}
					if (GRID.WHAT[wo] ==10){//stone move too Texture
						GRID.COUNT[wo]++;
						if ( GRID.COUNT[wo] == 4){
							GRID.COUNT[wo]=0;
							GRID.ANI[wo]=0;
							GRID.MIRROR[wo]=0;
							GRID.ANIBOOL[wo]=0;
							GRID.WHAT[wo]=9;
							continue;
						}
					}
					// Hot metal ends as wall 6 when ANI is above 4 (hardened at rest), otherwise
					// it was the source of a fall and becomes empty.
					if (GRID.WHAT[wo] ==11){//fire metal
						GRID.COUNT[wo]++;
						if ( GRID.COUNT[wo] == 4){
							if (GRID.ANI[wo]>4){
								GRID.WHAT[wo]=6;
							}
							else{
								GRID.WHAT[wo]=0;
							}
							GRID.COUNT[wo]=0;
							GRID.ANI[wo]=0;
							GRID.MIRROR[wo]=0;
							GRID.ANIBOOL[wo]=0;
							continue;
						}
					}
					if (GRID.WHAT[wo] ==12){//metal moves
						GRID.COUNT[wo]++;
						if ( GRID.COUNT[wo] == 4){
							GRID.COUNT[wo]=0;
							GRID.ANI[wo]=0;
							GRID.MIRROR[wo]=0;
							GRID.ANIBOOL[wo]=0;
							GRID.WHAT[wo]=11;
							continue;
						}
					}
					
					if (GRID.WHAT[wo] ==13){
						GRID.COUNT[wo]++;
						if ( GRID.COUNT[wo] == 4){
							GRID.COUNT[wo]=0;
							GRID.ANI[wo]=0;
							GRID.MIRROR[wo]=0;
							GRID.ANIBOOL[wo]=0;
							GRID.WHAT[wo]=0;
							continue;
						}
					}
					if (GRID.WHAT[wo] ==14){
						GRID.COUNT[wo]++;
						if ( GRID.COUNT[wo] == 4){
							GRID.COUNT[wo]=0;
							GRID.ANI[wo]=0;
							GRID.MIRROR[wo]=0;
							GRID.ANIBOOL[wo]=0;
							GRID.WHAT[wo]=13;
							continue;
						}
					}
					if (GRID.WHAT[wo] ==15){
						GRID.COUNT[wo]++;
						if ( GRID.COUNT[wo] == 4){
							GRID.COUNT[wo]=0;
							GRID.ANI[wo]=0;
							GRID.MIRROR[wo]=0;
							GRID.ANIBOOL[wo]=0;
							GRID.WHAT[wo]=0;
							continue;
						}
					}
					// A moving bomb with ANI above 4 was an explosion target and becomes empty;
					// with a lower ANI it finished falling and becomes a resting bomb 15 again.
					if (GRID.WHAT[wo] ==16){
						GRID.COUNT[wo]++;
						if ( GRID.COUNT[wo] == 4){
							GRID.COUNT[wo]=0;
							GRID.MIRROR[wo]=0;
							GRID.ANIBOOL[wo]=0;
							
							
							if (GRID.ANI[wo]>4){
								GRID.WHAT[wo]=0;
							}
							else{
								GRID.WHAT[wo]=15;
								GRID.ANI[wo]=0;
							}
							continue;
						}
					}
					if (GRID.WHAT[wo] ==17){
						GRID.COUNT[wo]++;
						if ( GRID.COUNT[wo] == 4){
							GRID.COUNT[wo]=0;
							GRID.ANI[wo]=0;
							GRID.MIRROR[wo]=0;
							GRID.ANIBOOL[wo]=0;
							GRID.WHAT[wo]=0;
							continue;
						}
					}
					if (GRID.WHAT[wo] ==18){
						GRID.COUNT[wo]++;
						if ( GRID.COUNT[wo] == 4){
							GRID.COUNT[wo]=0;
							GRID.MIRROR[wo]=0;
							GRID.ANIBOOL[wo]=0;
							if (GRID.ANI[wo]>4){
								GRID.WHAT[wo]=0;
							}
							else{
								GRID.WHAT[wo]=17;
								GRID.ANI[wo]=0;
							}
							
						
						}
					}
				}
				
				
			}
		}
		
		///ANIMATIONEN PHASE 2
		
		for (int y = GRIDY-1; y>-1;y--){
			// Same counter scheme for ladders in GRID2: the source 13 empties, and the moving 14
			// becomes 13.
			for (int x = 1;x <GRIDX-1; x++){
				int wo = GRIDX*y+x;
				if (GRID2.ANIBOOL[wo] >0){	
					if (GRID2.WHAT[wo] ==13){//ladder
						GRID2.COUNT[wo]++;
						if ( GRID2.COUNT[wo] == 4){
							GRID2.COUNT[wo]=0;
							GRID2.ANI[wo]=0;
							GRID2.ANIBOOL[wo]=0;
							GRID2.WHAT[wo]=0;
							continue;
						}
					}
					if (GRID2.WHAT[wo] ==14){//ladder moves
						GRID2.COUNT[wo]++;
						if ( GRID2.COUNT[wo] == 4){
							GRID2.COUNT[wo]=0;
							GRID2.ANI[wo]=0;
							GRID2.ANIBOOL[wo]=0;
							GRID2.WHAT[wo]=13;
							continue;
						}
					}
				}
			}
		}
		
		
		// Bottom-row cleanup: a settled cell in row 10 that is not a wall is cleared in both
		// layers, so material that reaches the floor row disappears.
		for (int x = 1;x <GRIDX-1; x++){
			int wo = (GRIDY-1)*GRIDX+x;
			if (GRID.WHAT[wo]!=6 && GRID.ANI[wo]==0){
				if (GRID.WHAT[wo]!=0){
					GRID.WHAT[wo]=0;
				}
			}
			if (GRID2.WHAT[wo]!=6 && GRID2.ANI[wo]==0){
				if (GRID2.WHAT[wo]!=0){
					GRID2.WHAT[wo]=0;
				}
			}
		}
	}

	/**
	 * Counts door frames once per figure step; when the count reaches animationFrames, the level
	 * is won through walkedInDoor.
	 */
	private void Refresh_Door(){
		if (Door.bool_Moving){
			Door.animationCount++;
			if (Door.animationCount == Door.animationFrames){
				Door.animationCount = 0;
				Door.animationWhere=4;
				Door.bool_Moving=false;
				walkedInDoor();
			}
		}
	}
	
	/**
	 * Chooses the figure's next step while it is not mid-step, trying the cases in a fixed
	 * priority. It marks the chosen target as code 2 and lets Refresh_Person commit the move when
	 * the step animation ends.
	 */
	private void Physic_Person(){
		// Offsets for GRIDX 21: one row up is -21, up-right -20, two rows up -42 and two up and
		// right -41.
		int LINKSOBEN = -1-GRIDX;
		int OBENX2=-GRIDX*2;int OBEN = -GRIDX;int RECHTSOBEN = 1-GRIDX;int RECHTSOBENX2 = 1-GRIDX*2;int LINKSOBENX2 = -1-GRIDX*2;
		int UNTEN = GRIDX;int RECHTSUNTEN = GRIDX+1;int LINKSUNTEN = GRIDX-1;
	
		if (!Person.bool_Moving){//Haelt er an?
			int wo=Person.wo;
			if (Person.bool_Direction){//Person geht nach rechts
				int unten=wo+UNTEN;
				// Falling comes first: a cell counts as floor if either layer holds code 6 or more
				// there, so a ladder below also holds the figure up.
				if (GRID.WHAT[unten] <6 && GRID2.WHAT[unten] <6){//1. Examine Down
					GRID.WHAT[unten]=2;
					Person.wohin=unten;
					Person.animationWho=3;
					Person.animationWhere=1;
					Person.bool_Moving=true;
					Person.animationFrames=4;
					Person.animationCount=-1;	
					Person.xnext=Person.x;
					Person.ynext=Person.y+1;
					if (!Person.bool_IsFalling){
						Sound.play(11);
					}
					// Set after the check above, so the falling sound plays only on the first cell
					// of a drop.
					Person.bool_IsFalling=true;
				}
				else{
					// A drop that just ended kills the figure through fallDown before any other
					// move is tried.
					if (Person.bool_IsFalling){
						fallDown();
					}
					else{
						//leiter
						int oben2 = wo+OBENX2;
						int oben = wo+OBEN;
						// Climbing needs a ladder in the figure's own GRID2 cell and the two cells
						// above free in GRID.
						if (GRID2.WHAT[wo]==13 && GRID.WHAT[oben2] <6 && GRID.WHAT[oben] <6 ){
							GRID.WHAT[oben]=2;
							Person.wohin=oben;
							Person.animationWho=7;
							Person.animationWhere=1;
							Person.bool_Moving=true;
							Person.animationFrames=4;
							Person.animationCount=-1;	
							Person.xnext=Person.x;
							Person.ynext=Person.y-1;

						}else{
							int rechts=wo+1;
							int rechtsunten=wo+RECHTSUNTEN;
							// Then, in order, the figure steps down-right (the cells right and
							// down-right free), then right (right and up-right free), then
							// up-right (up-right and two up and right free). Only GRID is checked,
							// so ladders never block walking.
							if (GRID.WHAT[rechtsunten] <6 && GRID.WHAT[rechts]<6){//2. Examine Down Right
								GRID.WHAT[rechtsunten]=2;
								Person.wohin=rechtsunten;//Moving Right Down 2
								Person.animationWho=2;
								Person.animationWhere=1;
								Person.bool_Moving=true;
								Person.animationFrames=4;
								Person.animationCount=-1;	
								Person.xnext=Person.x+1;
								Person.ynext=Person.y+1;
							}
							else{
								int rechtsoben=wo+RECHTSOBEN; //3.Examine Right
								if (GRID.WHAT[rechts] <6 && GRID.WHAT[rechtsoben]<6){ 
									GRID.WHAT[rechts]=2;
									Person.wohin=rechts;//Moving Right 0
									Person.animationWho=0;
									Person.animationWhere=1;
									Person.bool_Moving=true;
									Person.animationFrames=4;
									Person.animationCount=-1;	
									Person.xnext=Person.x+1;
									Person.ynext=Person.y;		
								}else{
									int rechtsobenX2=wo+RECHTSOBENX2;
									if (GRID.WHAT[rechtsoben] <6 && GRID.WHAT[rechtsobenX2]<6){//4.Examine RIGHT Right UP
										GRID.WHAT[rechtsoben]=2;
										Person.wohin=rechtsoben;//Moving Right Up 1
										Person.animationWho=1;
										Person.animationWhere=1;
										Person.bool_Moving=true;
										Person.animationFrames=4;
										Person.animationCount=-1;	
										Person.xnext=Person.x+1;
										Person.ynext=Person.y-1;		
									}else{
										// With no move possible, the figure only turns; it moves
										// on the next step.
										Person.bool_Direction=false;
									}
								}
							}
						}

					}
				}	
			}else{//Person geht nach links
				
				// Mirror of the right-facing case, using the left-hand offsets.
				int unten=wo+UNTEN;
				if (GRID.WHAT[unten] <6 && GRID2.WHAT[unten] <6){//1. Examine Down
					GRID.WHAT[unten]=2;
					Person.wohin=unten;
					Person.animationWho=3;
					Person.animationWhere=1;
					Person.bool_Moving=true;
					Person.animationFrames=4;
					Person.animationCount=-1;	
					Person.xnext=Person.x;
					Person.ynext=Person.y+1;
					if (!Person.bool_IsFalling){
						Sound.play(11);
					}
					Person.bool_IsFalling=true;
				}
				else{
					if (Person.bool_IsFalling){
						fallDown();
					}else{
						//leiter
						int oben2 = wo+OBENX2;
						int oben = wo+OBEN;
						if (GRID2.WHAT[wo]==13 && GRID.WHAT[oben2] <6 && GRID.WHAT[oben] <6 ){
							GRID.WHAT[oben]=2;
							Person.wohin=oben;
							Person.animationWho=7;
							Person.animationWhere=1;
							Person.bool_Moving=true;
							Person.animationFrames=4;
							Person.animationCount=-1;	
							Person.xnext=Person.x;
							Person.ynext=Person.y-1;
							
						}else{
							
							
							int links=wo-1;
							int linksunten=wo+LINKSUNTEN;
							if (GRID.WHAT[linksunten] <6 && GRID.WHAT[links] <6){//Examine Down Left
								GRID.WHAT[linksunten]=2;
								Person.wohin=linksunten;
								Person.animationWho=2;
								Person.animationWhere=1;
								Person.bool_Moving=true;
								Person.animationFrames=4;
								Person.animationCount=-1;	
								Person.xnext=Person.x-1;
								Person.ynext=Person.y+1;
								
							}else{
								int linksoben=wo+LINKSOBEN;
								if (GRID.WHAT[links] <6 && GRID.WHAT[linksoben]<6){//Examine Left Up
									GRID.WHAT[links]=2;
									Person.wohin=links;
									Person.animationWho=0;
									Person.animationWhere=1;
									Person.bool_Moving=true;
									Person.animationFrames=4;
									Person.animationCount=-1;	
									Person.xnext=Person.x-1;
									Person.ynext=Person.y;
									
								}else{
									int linksobenX2=wo+LINKSOBENX2;
									if (GRID.WHAT[linksoben] <6 && GRID.WHAT[linksobenX2]<6){
										GRID.WHAT[linksoben]=2;//Left Up Up
										Person.wohin=linksoben;
										Person.animationWho=1;
										Person.animationWhere=1;
										Person.bool_Moving=true;
										Person.animationFrames=4;
										Person.animationCount=-1;	
										Person.xnext=Person.x-1;
										Person.ynext=Person.y-1;
										
									}else{
										// Blocked on the left too, so the figure turns back to
										// face right.
										Person.bool_Direction=true;
									}
								}
							}
						}
					}
				}	
			}
		}					
	}
	
	/**
	 * Advances the figure animation once per step and, when it completes, commits the step and
	 * runs the follow-up checks in order: hole, door, spawn chain, then hit animation.
	 */
	private void Refresh_Person(){
		if (Person.bool_Moving){
			Person.animationCount++;
			if (Person.animationCount == Person.animationFrames){
				// The hit animation (row 6) does not move the figure, so its cell and coordinates
				// stay as they are.
				if (Person.animationWho != 6){
					Person.animationCount = 0;
					Person.animationWhere=0;
					Person.bool_Moving=false;
					
					// Moves code 1 from the old cell into the target reserved with code 2 by
					// Physic_Person.
					GRID.WHAT[Person.wo]=0;
					GRID.WHAT[Person.wohin]=1;
					Person.wo = Person.wohin;
					Person.x=Person.xnext;
					Person.y=Person.ynext;
				}		
				// Reaching the bottom row (y 10) counts as falling into a hole.
				if (Person.y == GRIDY-1){
					fallinHole();
				}
				// Hides the figure so only the door animation shows it entering.
				if (Person.x == Door.x && Person.y==Door.y){
					foundDoor();
					Person.bool_IsAllive=false;
				}
				// The spawn animation continues as row 5 for 14 frames and sets the 200 ms step
				// rate used for walking.
				if (Person.animationWho == 4){
					Person.MoveSpeed=200;
					Person.animationWho=5;
					Person.animationFrames=14;
					Person.bool_Moving=true;
				}
				if (Person.animationWho == 6){
					bool_CountDown=true;
					count=0;
					Person.bool_Moving=false;
					// Holds the hit animation on its last frame (frame 14 of 15) while the
					// countdown runs to ChangeGame.
					Person.animationCount=14;
				}
			}
		}
	}
	/**
	 * Called from up on a short tap. Places the selected material into row 0 at the cursor column
	 * (index GRIDX*0 + Drop.x), then waits for the next reload.
	 */
	private void dropit(){
		if (Drop.bool_isReady && LEVEL.matLEFT[LEVEL.selectedMat]>0){
			Sound.play(9);
				// Ladders go into GRID2; every other material goes into GRID, replacing whatever
				// the top-row cell held.
				if (Drop.material!=13){
					GRID.WHAT[Drop.x]= Drop.material;
				}else{
					GRID2.WHAT[Drop.x]= Drop.material;
				}
			// When the last unit is used, the cursor switches to the empty tile; touch or move can
			// still select another material.
			LEVEL.matLEFT[LEVEL.selectedMat]--;
			if (LEVEL.matLEFT[LEVEL.selectedMat]==0){
				Drop.TextureRow=4+3;
				Drop.bool_isEmpty=true;
			}

			Drop.bool_isReady=false;
		}

	}
	

	/**
	 * Door rows are indexed by level number, so entries 0 to 50 cover every level.
	 */
	private void setDoorAnimation(){
		for (int i = 0;i<51;i++){
			Animation[i]=i;
		}
	}
	
	/**
	 * Clearing MENU_boolReady restarts the menu input delay in update, so a touch that opened the
	 * menu cannot also choose an entry.
	 */
	private void setMenu(){
		MODE=0;
		Screen.MENU_boolReady=false;
		bool_CountDown=false;
		SETMessage(0, "NEW GAME", 1, 2, true, true);
		// The load entry appears only when progress is past level 1, and always shows 50 as the
		// maximum.
		if (LEVEL.LastLevel >1){
			SETMessage(1, "LOAD "+String.valueOf(LEVEL.WantLoadLevel)+"/"+String.valueOf(50), 1, 19, true, true);
			
		}else{
			Message[1].bool_Show=false;
		}
		SETMessage(2, "QUIT", 1, 36, true, true);
	}
	
	/**
	 * Set after every drawGame2 call, marking that the offscreen texture holds a newly drawn
	 * frame.
	 */
	public boolean bool_DRAWRENDERER;
	/**
	 * Renders the screen for the current MODE into the offscreen framebuffer; play mode draws the
	 * board, and the other modes clear and draw their texts.
	 */
	public void drawGame2(){		
		switch (MODE){
		case 0://MENU
			clearScreen();
			SCHREIB(0);
			SCHREIB(1);
			SCHREIB(2);
			// The arrow icons beside the load entry appear only when it is shown; touch uses the
			// same left and right regions to change the level.
			if (LEVEL.LastLevel>1){
				drawICONX(3, 23, 0,0, 10, 10,false);
				drawICONX(84, 23, 10,0, 10, 10,false);
			}
		break;
		case 1:	
			// In play only slot 0 is drawn, for the hit, fall and hole texts.
			drawGame();
			if (Message[0].bool_Show){
				SCHREIB(0);
			}
		break;
		case 2:	//TRY AGAIN
			clearScreen();
			SCHREIB(0);
		break;
		case 3:	//NEXT LEVEL
			clearScreen();
			SCHREIB(0);
		break;
		case 4:	
			clearScreen();
			SCHREIB(0);
		break;
		case 5:	//NEW MAT
			clearScreen();
			SCHREIB(0);
			SCHREIB(1);
			drawBOXESNEWMAT();
		break;
		case 6:	//THE END
			clearScreen();
			SCHREIB(0);
		break;
		case 7:	//THE END, MORE LEVELS
			clearScreen();
			SCHREIB(0);
			SCHREIB(1);
			SCHREIB(2);
		break;
		case 8:
			clearScreen();
			// Draws a 25-by-36 sprite from the icon sheet origin 0,10 above the milestone texts.
			drawICONX(35, 5, 0, 10, 25, 36,false);
			SCHREIB(0);
			SCHREIB(1);
		break;
		default:
		break;
		}
		bool_DRAWRENDERER=true;
	}

	/**
	 * Draws the board in layers: the offscreen texture as background, then GRID cells, GRID2
	 * ladders, the drop cursor and the top strip with the inventory. Next come the door and the
	 * figure, and last a line drawn with program 9.
	 */
	public void drawGame(){

		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fboFINAL[0]);
		GLES20.glViewport(0, 0, 97, 59);		
		GLES20.glUseProgram(Prog[5]);
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
		// The background quad samples texFINAL, the texture attached to the framebuffer being
		// drawn into.
		getMini();
		GLES20.glUniform1i(UNI[4][0], 0); 

		GLES20.glVertexAttribPointer(ATRI[5][0], 2, GLES20.GL_FLOAT, false, 8,VerticesFullscreen );
		GLES20.glEnableVertexAttribArray(ATRI[5][0]);
		GLES20.glVertexAttribPointer(ATRI[5][1], 2, GLES20.GL_FLOAT, false, 0,TextureFullscreen );
		GLES20.glEnableVertexAttribArray(ATRI[5][1]);
		GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
		
		GLES20.glEnable(GLES20.GL_BLEND);
		GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);	
		GLES20.glUseProgram(Prog[4]);
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, TEXBlocks);
		GLES20.glUniform1i(UNI[4][0], 0); 
		GLES20.glVertexAttribPointer(ATRI[4][0], 2, GLES20.GL_FLOAT, false, 8,VerticesBox );
		GLES20.glEnableVertexAttribArray(ATRI[4][0]);
		// Block tiles are 5 by 5; UNI[4][3] passes code, ANI and COUNT so each cell's tile depends
		// on its material and animation phase.
		GLES20.glUniform4f( UNI[4][2],TEXSIZE[0][0], TEXSIZE[0][1],5.0f,5.0f);//Texturesize
		// Columns 1 to 19 are drawn at (x-1)*5, filling 0 to 94 px; rows start 6 px down, below
		// the top strip.
		for (int y = 0;y <GRIDY;y++){
			for (int x = 1;x <GRIDX-1;x++){
				
				int wo=GRIDX*y+x;	
				// Codes 0 to 5 (empty, figure marker, door marker) are not drawn as tiles; the
				// figure and door have their own draws further down.
				if (GRID.WHAT[wo] > 5){
					
					// Rolled sand and side-bomb targets carry MIRROR, so they use the flipped
					// texture coordinates.
					if (GRID.MIRROR[wo]>0){					
						GLES20.glVertexAttribPointer(ATRI[4][1], 2, GLES20.GL_FLOAT, false, 0,TextureBoxFlip );
						GLES20.glEnableVertexAttribArray(ATRI[4][1]);
					}
					else{	
						GLES20.glVertexAttribPointer(ATRI[4][1], 2, GLES20.GL_FLOAT, false, 0,TextureBox );
						GLES20.glEnableVertexAttribArray(ATRI[4][1]);
					}
					GLES20.glUniform3f(UNI[4][3], GRID.WHAT[wo],GRID.ANI[wo], GRID.COUNT[wo]);
					GLES20.glUniform2f( UNI[4][4], (x-1)*5.0f, y*5.0f+6); // sets the offset
					GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
				}
			}
		}	
		//////////////GRID2
		for (int y = 0;y <GRIDY;y++){
			for (int x = 1;x <GRIDX-1;x++){
				int wo=GRIDX*y+x;	
				if (GRID2.WHAT[wo] > 5){	
					if (GRID2.MIRROR[wo]>0){					
						GLES20.glVertexAttribPointer(ATRI[4][1], 2, GLES20.GL_FLOAT, false, 0,TextureBoxFlip );
						GLES20.glEnableVertexAttribArray(ATRI[4][1]);
					}
					else{	
						GLES20.glVertexAttribPointer(ATRI[4][1], 2, GLES20.GL_FLOAT, false, 0,TextureBox );
						GLES20.glEnableVertexAttribArray(ATRI[4][1]);
					}					
					GLES20.glUniform3f(UNI[4][3], GRID2.WHAT[wo],GRID2.ANI[wo], GRID2.COUNT[wo]);
					GLES20.glUniform2f( UNI[4][4], (x-1)*5.0f, y*5.0f+6); // sets the offset
					GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
				}
			}
		}	
		// The cursor shows the selected material when reloaded, and the tile selected by (0, 7)
		// while reloading or when the material is used up.
		if (Drop.bool_isReady){
			GLES20.glUniform3f(UNI[4][3], Drop.material ,0, 0);
		}else{
			GLES20.glUniform3f(UNI[4][3], 0.0f ,7.0f, 0);
		}
		if (Drop.bool_isEmpty){
			GLES20.glUniform3f(UNI[4][3], 0, 7.0f, 0);
		}
			GLES20.glUniform2f( UNI[4][4], (Drop.x-1)*5.0f, Drop.y*5.0f+6); // sets the offset
			GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
			// Two fixed tiles, selected by (0, 1) and (0, 5), at the top-right and top-left
			// corners; touch treats taps in the top strip right of TAP_Reset and left of TAP_Back
			// as reset and back.
			GLES20.glUniform3f(UNI[4][3], 0.0f, 1.0f, 0);
			GLES20.glUniform2f( UNI[4][4], 90, 0); // sets the offset
			GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
			GLES20.glUniform3f(UNI[4][3], 0.0f, 5.0f, 0);
			GLES20.glUniform2f( UNI[4][4], 0, 0); // sets the offset
			GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
		// Each inventory entry takes 16 px from MENU_XSTART: an optional left marker, the material
		// tile 5 px later and the count tile 6 px after that. An optional right marker comes 5 px
		// after the count. With a start of 5, the first tile lands at 10 and the first count at
		// 16.
		int countstart=Screen.MENU_XSTART;
		for (int i=0; i<LEVEL.matAnzahl;i++){
			if (LEVEL.selectedMat==i){
				GLES20.glUniform3f(UNI[4][3], 26.0f, 1.0f, 0.0f);
				GLES20.glUniform2f( UNI[4][4], countstart, 0); // sets the offset
				GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);	
			}
			countstart+=5;		
			GLES20.glUniform2f( UNI[4][4], countstart, 0); // sets the offset
			GLES20.glUniform3f(UNI[4][3], LEVEL.matLIST[i], 0.0f, 0.0f);
			GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);	
			// A used-up material gets an extra overlay tile drawn on top with blending.
			if (LEVEL.matLEFT[i]==0){//wenn leer
				GLES20.glEnable(GLES20.GL_BLEND);
				GLES20.glUniform3f(UNI[4][3], 27.0f, 0.0f, 0.0f);
				GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);	
				GLES20.glDisable(GLES20.GL_BLEND);
			}
			countstart+=6;		
			GLES20.glUniform2f( UNI[4][4], countstart, 0); // sets the offset	
			// The count tile is chosen by matLEFT plus one, so 0 left is sent as 1.
			GLES20.glUniform3f(UNI[4][3], 25.0f, LEVEL.matLEFT[i]+1, 0.0f);
			GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
			countstart+=5;		
			GLES20.glUniform2f( UNI[4][4], countstart, 0); // sets the offset
			if (LEVEL.selectedMat==i){
				GLES20.glUniform2f( UNI[4][4], countstart, 0); // sets the offset
				GLES20.glUniform3f(UNI[4][3], 26.0f, 2.0f, 0.0f);
				GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);	
			}
		}
		
		
		
		// The door uses a 15-by-20 frame, and its quad starts 5 px left of and 10 px above the
		// cell offset.
		GLES20.glUniform4f(UNI[4][2],TEXSIZE[1][0], TEXSIZE[1][1],15.0f,20.0f);
		GLES20.glUniform3f(UNI[4][3], Door.animationWho, Door.animationWhere, Door.animationCount);
		GLES20.glUniform2f( UNI[4][4], (Door.x-1)*5.0f, Door.y*5.0f+6); // sets the offset
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, TEXDoor);
	    GLES20.glUniform1i(UNI[5][0], 0); 
	    GLES20.glVertexAttribPointer(ATRI[5][0], 2, GLES20.GL_FLOAT, false, 8,VerticesDoor );
		GLES20.glEnableVertexAttribArray(ATRI[5][0]);
		GLES20.glVertexAttribPointer(ATRI[5][1], 2, GLES20.GL_FLOAT, false, 0,TextureDoor );
		GLES20.glEnableVertexAttribArray(ATRI[5][1]);
		GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
		
		
		//Draw PERSON////
		if (Person.bool_IsAllive){
			
			// The figure is drawn only while bool_IsAllive is set, which foundDoor clears and
			// loadLevel sets again.
			GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, TEXPerson);
			GLES20.glUniform1i(UNI[5][0], 0); 
			// Facing left uses a quad shifted 5 px left (-5 to 5 instead of 0 to 10) with mirrored
			// texture coordinates.
			if (Person.bool_Direction){
				GLES20.glVertexAttribPointer(ATRI[5][0], 2, GLES20.GL_FLOAT, false, 8,VerticesPerson );
				GLES20.glEnableVertexAttribArray(ATRI[5][0]);
				GLES20.glVertexAttribPointer(ATRI[5][1], 2, GLES20.GL_FLOAT, false, 0,TexturePerson);
				GLES20.glEnableVertexAttribArray(ATRI[5][1]);
			}
			else{			
				GLES20.glVertexAttribPointer(ATRI[5][0], 2, GLES20.GL_FLOAT, false, 8,VerticesPersonFlip );
				GLES20.glEnableVertexAttribArray(ATRI[5][0]);
				GLES20.glVertexAttribPointer(ATRI[5][1], 2, GLES20.GL_FLOAT, false, 0,TexturePersonFlip );
				GLES20.glEnableVertexAttribArray(ATRI[5][1]);
			}		
						
			// Figure frames are 10 by 20, selected by animation row, phase and count.
			GLES20.glUniform4f( UNI[4][2], TEXSIZE[3][0], TEXSIZE[3][1],10.0f,20.0f);
			GLES20.glUniform3f(UNI[4][3],Person.animationWho, Person.animationWhere,Person.animationCount);
			GLES20.glUniform2f( UNI[4][4],(Person.x-1)*5.0f, Person.y*5.0f+6); // sets the offset
			GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
		}
		GLES20.glDisable(GLES20.GL_BLEND);
		
		
		//DeleteSand
		GLES20.glUseProgram(Prog[9]);
		// The line's coordinates are in the -1 to 1 range like the full-screen quad; only its
		// first two vertices are drawn.
		GLES20.glVertexAttribPointer(ATRI[9][0], 2, GLES20.GL_FLOAT, false, 8,VerticesDeleteSand );
		GLES20.glEnableVertexAttribArray(ATRI[9][0]);
		GLES20.glDrawArrays(GLES20.GL_LINE_STRIP, 0, 2);
		
	}
	
	/**
	 * Creates the 97-by-59 render target, loads the shaders and textures into their slots and
	 * fills the fixed vertex and texture-coordinate buffers. It leaves fboFINAL bound.
	 */
	protected void initFramebuffer() {
		Log.d(TAG, "initFramebuffer");
		fboFINAL = new int[1];
		texFINAL = new int[1];
		
		depthFINAL = new int[1];
		
		GLES20.glGenFramebuffers(1, fboFINAL, 0);
		GLES20.glGenTextures(1, texFINAL, 0);	
		
		
		GLES20.glGenRenderbuffers(1, depthFINAL, 0);

		  GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texFINAL[0]);
		  // Nearest filtering and edge clamping keep the low-resolution pixels sharp when the
		  // texture is scaled.
		  GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, 97, 59, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
		  GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D,GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_NEAREST);
		  GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D,GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST);
		  GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
		  GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);

		GLES20.glBindRenderbuffer(GLES20.GL_RENDERBUFFER, depthFINAL[0]);
		
		// The depth buffer matches the colour texture size, as framebuffer attachments in GLES 2.0
		// must.
		GLES20.glRenderbufferStorage(GLES20.GL_RENDERBUFFER, GLES20.GL_DEPTH_COMPONENT16, 97, 59);
		
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fboFINAL[0]);

		GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, texFINAL[0], 0);
		GLES20.glFramebufferRenderbuffer(GLES20.GL_FRAMEBUFFER, GLES20.GL_DEPTH_ATTACHMENT, GLES20.GL_RENDERBUFFER, depthFINAL[0]);
		Log.d(TAG, "initFramebuffer done");

		// Slot numbers must match the Prog, UNI and ATRI indices used by the draw methods.
		ShaderHelper.createShader(Prog,UNI,ATRI,mContext,4);
		ShaderHelper.createShader(Prog,UNI,ATRI,mContext,5);
		ShaderHelper.createShader(Prog,UNI,ATRI,mContext,8);
		ShaderHelper.createShader(Prog,UNI,ATRI,mContext,9);
		ShaderHelper.createShader(Prog,UNI,ATRI,mContext,10);
		

		
		// The third argument is the TEXSIZE row that receives each texture's size.
		TEXDoor= TextureHelper.loadTextureSIZE(mContext,TEXSIZE,1,R.drawable.door);
		TEXPerson= TextureHelper.loadTextureSIZE(mContext,TEXSIZE,3,R.drawable.person);
		TEXIcons= TextureHelper.loadTextureSIZE(mContext,TEXSIZE,2,R.drawable.icons);		
		TEXBlocks= TextureHelper.loadTextureSIZE(mContext,TEXSIZE,0,R.drawable.blocks);
		TEXSchrift= TextureHelper.loadTextureSIZE(mContext,TEXSIZE,4,R.drawable.schrift);

		
		// Direct buffers in native byte order, as required for client-side vertex arrays passed to
		// glVertexAttribPointer; 4*2*4 bytes hold four 2D vertices.
		VerticesTemp = ByteBuffer.allocateDirect(4*2*5).order(ByteOrder.nativeOrder()).asFloatBuffer();
		
		TextureTemp = ByteBuffer.allocateDirect(4*2*4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		TextureTempFlip = ByteBuffer.allocateDirect(4*2*4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		
		float trianglefull[] =  
			{
			-1.0f ,-1.0f,
			1.0f ,-1.0f,
			-1.0f,1.0f,
			1.0f ,1.0f,
			};	
		VerticesFullscreen = ByteBuffer.allocateDirect(trianglefull.length*4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		VerticesFullscreen.put(trianglefull).position(0);
		VerticesFullscreen.position(0);
		
		// Block quad in target pixels; the per-cell offset uniform places it.
		VerticesBox = ByteBuffer.allocateDirect(4*2*4).order(ByteOrder.nativeOrder()).asFloatBuffer();
	
		float triangle2[] =  
			{
			0.0f,0.0f,
			5.0f,0.0f,
			0.0f,5.0f,
			5.0f,5.0f
			};
		
		VerticesBox.put(triangle2).position(0);
		VerticesBox.position(0);	
		// Doubled block quad for drawBOXESNEWMAT.
		float triangleX2[] =  
			{
			0.0f,0.0f,
			10.0f,0.0f,
			0.0f,10.0f,
			10.0f,10.0f
			};
		
		VerticesBoxX2 = ByteBuffer.allocateDirect(4*2*4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		VerticesBoxX2.put(triangleX2).position(0);
		VerticesBoxX2.position(0);	
		
		VerticesDoor = ByteBuffer.allocateDirect(4*2*4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		// The door quad is 15 by 20, shifted 5 px left and 10 px up from its offset.
		float triangle3[] =  
			{	
			-5.0f,-10.0f,
			10.0f,-10.0f,
			-5.0f,10.0f,
			10.0f,10.0f
			};
		VerticesDoor.put(triangle3).position(0);
		VerticesDoor.position(0);
		

		VerticesPerson = ByteBuffer.allocateDirect(4*2*4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		float triangle4[] =  
			{	
			0.0f,-10.0f,
			10.0f,-10.0f,
			0.0f,10.0f,
			10.0f,10.0f
			};
		VerticesPerson.put(triangle4).position(0);
		VerticesPerson.position(0);
		
		VerticesPersonFlip = ByteBuffer.allocateDirect(4*2*4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		// The flipped figure quad is the same size as the normal one but moved 5 px left.
		float triangle5[] =  
			{	
			-5.0f,-10.0f,
			5.0f,-10.0f,
			-5.0f,10.0f,
			5.0f,10.0f
			};
		VerticesPersonFlip.put(triangle5).position(0);
		VerticesPersonFlip.position(0);
		
		// Three points, of which drawGame draws the first two as a line near the bottom edge.
		float triangledeld[] =  
			{	
			-1.0f,-0.98f,
			1.0f,-0.98f,
			1.0f,0.0f
			};
		VerticesDeleteSand = ByteBuffer.allocateDirect(4*2*4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		VerticesDeleteSand.put(triangledeld).position(0);
		VerticesDeleteSand.position(0);
		
		float triangleschrift[] =  
			{	
			0.0f,0.0f,
			5.0f,0.0f,
			0.0f,7.0f,
			5.0f,7.0f
			};
		VerticesSchrift= ByteBuffer.allocateDirect(4*2*4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		VerticesSchrift.put(triangleschrift).position(0);
		VerticesSchrift.position(0);
		
		//Textures
		
		TextureFullscreen = ByteBuffer.allocateDirect(4*2*4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		
		float texturs[] =  
			{
			0.0f,0.0f,
			1.0f,0.0f,
			0.0f,1.0f,
			1.0f,1.0f
			};

		TextureFullscreen.put(texturs).position(0);
		TextureFullscreen.position(0);
		
		
		TextureBox = ByteBuffer.allocateDirect(4*2*4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		float triangle6[] =  
			{
			0.0f,0.0f,
			5.0f,0.0f,
			0.0f,5.0f,
			5.0f,5.0f
			};
		TextureBox.put(triangle6).position(0);
		TextureBox.position(0);
		
		TextureBoxFlip = ByteBuffer.allocateDirect(4*2*4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		// Swaps left and right texture columns for mirrored block tiles.
		float triangle7[] =  
			{
			5.0f,0.0f,
			0.0f,0.0f,
			5.0f,5.0f,
			0.0f,5.0f
			};
		TextureBoxFlip.put(triangle7).position(0);
		TextureBoxFlip.position(0);
		
		TextureDoor = ByteBuffer.allocateDirect(4*2*4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		float triangle8[] =  
			{
			0.0f,0.0f,
			15.0f,0.0f,
			0.0f,20.0f,
			15.0f,20.0f		
			};
		TextureDoor.put(triangle8).position(0);
		TextureDoor.position(0);
		
		TexturePerson = ByteBuffer.allocateDirect(4*2*4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		float triangle9[] =  
			{
			0.0f,0.0f,
			10.0f,0.0f,
			0.0f,20.0f,
			10.0f,20.0f		
			};
		TexturePerson.put(triangle9).position(0);
		TexturePerson.position(0);
		
		TexturePersonFlip = ByteBuffer.allocateDirect(4*2*4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		float triangle10[] =  
			{
			10.0f,0.0f,
			0.0f,0.0f,
			10.0f,20.0f,
			0.0f,20.0f		
			};
		TexturePersonFlip.put(triangle10).position(0);
		TexturePersonFlip.position(0);
		
		float trianglescrift[] =  
			{
			0.0f,0.0f,
			5.0f,0.0f,
			0.0f,7.0f,
			5.0f,7.0f
			};
		TextureSchrift= ByteBuffer.allocateDirect(4*2*4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		TextureSchrift.put(trianglescrift).position(0);
		TextureSchrift.position(0);
		
		
	}	
	
	
	////////TOUCH	

	public void touch(int x, int y){
		// Handles a press in screen pixels. In play, a press in the top strip is a button; below
		// it, the press starts a drag or tap. In the menu, entries are hit-tested once the start
		// delay has passed.
		Screen.bool_Refresh=true;
		if (MODE ==1){
			if (y<Screen.TAP_Linie){
					if (x <Screen.TAP_Back){
						// Back and reset are ignored while the figure is entering the door.
						if (!Person.bool_FoundDoor ){
							Sound.play(13);
							setMenu();
							bool_CountDown=false;
							count=0;
						}
					}
					if (x >Screen.TAP_Reset ){
						if (!Person.bool_FoundDoor ){
							bool_CountDown=false;
							count=0;
							Message[0].bool_Show=false;
							Sound.play(13);
							loadLevel(LEVEL.welches);
						}
					}
					// Material buttons are checked against five tap zones, but only indexes below
					// matAnzahl are selectable.
					for (int i = 0; i<5;i++){
						if (x>Screen.TAP_MATSTART[i] && x<Screen.TAP_MATSTOP[i] && i<LEVEL.matAnzahl){
							LEVEL.selectedMat=i;
							Sound.play(0);
							if (LEVEL.matLEFT[i]>0){
								Drop.bool_isEmpty=false;
								Drop.material=LEVEL.matLIST[i];
							}else{
								Drop.material=7;
								Drop.bool_isEmpty=true;
							}
						}
					}	
					
				// Marks the press as used so up does not treat it as a drop tap.
				Drop.bool_Swiped=true;
				Drop.bool_SwipeReady=false;
			}else{
				
				// Records the press time for the 400 ms tap limit in up, the start point for move,
				// and the cursor column the drag starts from.
				Drop.TimePressed=System.currentTimeMillis();
				
				Drop.bool_SwipeReady=true;
				Drop.ScrollLASTX=x;
				Drop.ScrollLASTY=y;
				Drop.bool_Swiped=false;
				Drop.bool_SwipeToSide=false;
				Drop.MERKPOS=Drop.x;
				Drop.MERKPOSALT=Drop.MERKPOS;

			}
		}
		// Reached in the same call after back opens the menu, but setMenu has just cleared
		// MENU_boolReady, so the same touch cannot pick an entry.
		if (MODE ==0 ){
			if (Screen.MENU_boolReady){
				// Menu rows in screen pixels: entries are 11 units tall with 6-unit gaps. For
				// example, with PixelPixel 10 and MiniAbstandOben 0, new game is 50 to 160, load
				// 220 to 330 and quit 390 to 500.
				int start = Screen.MiniAbstandOben + (Screen.PixelPixel*5);
				int sprung = (Screen.PixelPixel*11);
				int gap = (Screen.PixelPixel*6);
				int pfeil = Screen.MiniAbstandLinks + (Screen.PixelPixel*13);
				int Line1 = start+sprung;
				int Line2 = start+sprung+gap;
				int Line3 = start+sprung+gap+sprung;
				int Line4= start+sprung+gap+sprung+gap;
				int Line5= start+sprung+gap+sprung+gap+sprung;
				
				if (y>start && y <Line1){
					Sound.play(13);
					// Setting welches to 0 makes nextLEVEL load level 1.
					LEVEL.welches=0;
					nextLEVEL();
				}
				if ( y > Line2 && y < Line3){
					if (x < pfeil){
						// The left arrow goes down to level 1 at the lowest.
						if (LEVEL.WantLoadLevel-1 >0 ){
							LEVEL.WantLoadLevel--;
							Sound.play(13);
						}
						SETMessage(1, "LOAD "+String.valueOf(LEVEL.WantLoadLevel)+"/"+String.valueOf(50), 1, 19, true, true);
					}
					
					if (x>Screen.FinalWidth-pfeil){
						// The right arrow stops at both the unlocked maximum and the saved
						// progress.
						if (LEVEL.WantLoadLevel+1<=LEVEL.maxLEVELS && LEVEL.WantLoadLevel+1<=LEVEL.LastLevel){
							LEVEL.WantLoadLevel++;
							Sound.play(13);
						}
						SETMessage(1, "LOAD "+String.valueOf(LEVEL.WantLoadLevel)+"/"+String.valueOf(50), 1, 19, true, true);
					}
					// The middle of the load row starts the chosen level; touches exactly on an
					// arrow border do nothing.
					if (x>pfeil && x<	Screen.FinalWidth-pfeil){
						Sound.play(13);
						LEVEL.welches = LEVEL.WantLoadLevel-1;
						nextLEVEL();
					}
					// Redraws at once so the new load number shows.
					drawGame2();	
				}
				if (y > Line4 && y < Line5){
					Sound.play(13);
					QUIT();
				}
			}
		}
	}
	/**
	 * Handles a drag during play, moving the cursor by whole blocks or cycling the material; each
	 * action flags the gesture as swiped so releasing does not drop.
	 */
	public void move(int x, int y){
			Screen.bool_Refresh=true;
			float movex =x;
			float movey =y;
			
			if (MODE ==1){
				
				boolean good;
				int wo2;
				///Direction
				float diffFX = (movex-Drop.ScrollLASTX+Drop.ScrollMINXHALF)/Drop.ScrollMINX; //ScrollMINX ist Ein Block
				
				// (int) truncates toward zero, so negative values are shifted down by one. With
				// the half-block offset, the result rounds the drag to the nearest block. For
				// example, with a 50 px block, +40 px gives 1.3 (one column right), and -40 px
				// gives -0.3, which becomes -1.3 (one column left).
				if (diffFX<0){diffFX=diffFX-1;}
				wo2=Drop.MERKPOS+(int)diffFX;		
				if (wo2 !=Drop.MERKPOSALT){
					if (Drop.bool_SwipeReady){
						good=true;
						// Near a block boundary the fractional part must lie between 0.2 and 0.8
						// before a one-column change is accepted, so the cursor does not jitter.
						// For example, 1.1 is held back and 1.3 moves.
						if (Math.abs(wo2-Drop.MERKPOSALT)<2){
							float fractpart;
							if (diffFX>0){
								int i = (int)diffFX;
								fractpart = diffFX - i;
							}else{
								int i = ((int)diffFX)*-1;
								fractpart = -1*diffFX- i;
							}
							if (fractpart<Drop.ScrollMINXBORDER || fractpart >1.0f-Drop.ScrollMINXBORDER){
								good=false;
							}
						}
						// The cursor is clamped to columns 1 to 19, the columns the grid scans and
						// draws; a clamped move plays no sound.
						if (wo2>GRIDX-2){
							Drop.x=GRIDX-2;
							good=false;
						}
						if (wo2<1){
							Drop.x=1;
							good=false;
						}
						if (good){
							Drop.x=wo2;
							Drop.MERKPOSALT=wo2;
							Sound.play(17);
						}				
										
						// Any horizontal change locks out material cycling for the rest of this
						// press.
						Drop.bool_SwipeToSide=true;
						Drop.bool_Swiped=true;		
					}
				}
				
				
				// Vertical cycling needs at least two materials and one full ScrollMINY drag
				// without sideways movement. A downward drag selects the next material and an
				// upward one the previous, both wrapping; clearing bool_SwipeReady allows one
				// switch per press.
				if (LEVEL.matAnzahl > 1){
					float diffF = y-Drop.ScrollLASTY;
					if (diffF > Drop.ScrollMINY && !Drop.bool_SwipeToSide && Drop.bool_SwipeReady){
						int was = LEVEL.selectedMat;
						Drop.ScrollLASTY=y;
						
						
						was++;
						// Wraps forward: with three materials and the third selected, a downward
						// swipe selects the first.
						if (was == LEVEL.matAnzahl){
							was=0;
						}
						if (LEVEL.matLEFT[was]>0){
							Drop.bool_isEmpty=false;
							Drop.material=LEVEL.matLIST[was];
						}else{
							// A used-up material keeps its selection, but the cursor shows the
							// empty tile and dropit refuses to drop.
							Drop.material=7;
							Drop.bool_isEmpty=true;
						}
						LEVEL.selectedMat=was;
						Drop.bool_Swiped=true;
						Drop.bool_SwipeToSide=true;
						Drop.bool_SwipeReady=false;
						Sound.play(0);
					}else{
						if (diffF < -Drop.ScrollMINY && !Drop.bool_SwipeToSide && Drop.bool_SwipeReady){
							int was = LEVEL.selectedMat;
							Drop.ScrollLASTY=y;
							was--;
							if (was == -1){
								was=LEVEL.matAnzahl-1;
							}
							if (LEVEL.matLEFT[was]>0){
								Drop.bool_isEmpty=false;
								Drop.material=LEVEL.matLIST[was];
							}
							else{
								Drop.material=7;
								Drop.bool_isEmpty=true;
							}	
							LEVEL.selectedMat=was;	
							Drop.bool_Swiped=true;
							Drop.bool_SwipeToSide=true;
							Drop.bool_SwipeReady=false;
							Sound.play(0);
						}
					}
				}					
			}
	}
	/**
	 * Release handler: a press that was not used as a swipe or button and was released within 400
	 * ms of the press counts as a tap and drops the material.
	 */
	public void up(int x, int y){
			if (!Drop.bool_Swiped && System.currentTimeMillis() - Drop.TimePressed < 400){
				dropit();
			}
	}
}
