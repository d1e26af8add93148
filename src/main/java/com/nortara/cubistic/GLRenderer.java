/*
 * Draws each frame as a stack of textured quads on the default framebuffer and forwards touch
 * input to a Games object. GLSurfaceView calls onSurfaceCreated first, which compiles the shader
 * programs into the Prog, UNI and ATRI tables and builds an offscreen texture target.
 * onSurfaceChanged then sizes the viewport and Screens and creates a new Games, and onDrawFrame
 * advances the game and runs drawALL. drawALL blends five passes in order, each painted over the
 * last: shadow background, field shadow, grid, field combined with grid, and noise.
 */
package com.nortara.cubistic;

import android.content.SharedPreferences;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import classes.Games;
import classes.Screens;

import common.ShaderHelper;
import common.TextureHelper;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GLRenderer implements GLSurfaceView.Renderer {

    private static final String TAG = "myGLRenderer";
    private MainActivity mContext;

    /**
     * These are direct, native-ordered buffers because glVertexAttribPointer reads client-side
     * vertex data from native memory; each holds four vertices of two floats.
     */
    private final FloatBuffer VerticesFullscreen;
    private final FloatBuffer VerticesScreen;
    private final FloatBuffer TextureFullscreen;

    
    public void leaveApp() {
    }

    

    public void EnterMenu() {
	}
    public void ExitMenu() {
	}

    /**
     * Frees the offscreen framebuffer, its texture and the other arrays' objects. It reads the
     * arrays filled by initFramebuffer, so that method must have run first, and the calls act only
     * on the thread holding the GL context.
     */
    public void StopAll() {
      GLES20.glDeleteFramebuffers(fboFINAL.length, fboFINAL, 0);
      GLES20.glDeleteRenderbuffers(depthFINAL.length, depthFINAL, 0);
      GLES20.glDeleteTextures(texFINAL.length, texFINAL, 0);
      
      GLES20.glDeleteTextures(texDIFF.length, texDIFF, 0);
    }
    
    Screens Screen;
    private final int mBytesPerFloat = 4;
    private final int mPositionDataSize = 2;
    private final int mTextureCoordinateDataSize = 2;
    /**
     * The stride is 8 bytes: two 4-byte floats per vertex, so positions sit back to back. The
     * texture-coordinate passes give 0, which GL also treats as tightly packed.
     */
    private final int mStrideBytes = mPositionDataSize * mBytesPerFloat;
    SharedPreferences MyPreferences;
    float FadeDisk;
    private int[] DIFFX;
    boolean bool_random;
    private int mTextureHandle;
    private int mVertexHandle;
    
    public GLRenderer(MainActivity context, SharedPreferences MyPref) {
        // There are 15 program slots; drawALL reads Prog[n], UNI[n][...] and ATRI[n][...] with the
        // same n that onSurfaceCreated passes to ShaderHelper.createShader.
        Prog  = new int[15]; 
	MyPreferences = MyPref;
        Screen = new Screens();
        // UNIFORMS.NUM.ordinal() is 1 and PROGS.NUM.ordinal() is 2, so this array has 2 entries.
        GL = new int[UNIFORMS.NUM.ordinal() * PROGS.NUM.ordinal()];
        FadeDisk = 0.0f;
        mContext = context;    
 
		    DIFFX = new int[10];
        
        // The corners are ordered top-left, top-right, bottom-left, bottom-right, so a four-vertex
        // GL_TRIANGLE_STRIP yields two triangles covering clip space from -1 to 1.
        float[] triangle = {
            -1.0f, 1.0f,
            1.0f, 1.0f,
            -1.0f, -1.0f,
            1.0f, -1.0f
        };
        
        VerticesFullscreen = ByteBuffer
                .allocateDirect(triangle.length * mBytesPerFloat)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        
        // put leaves the position at 8, the end of the data; rewinding to 0 lets GL read from the
        // first vertex.
        VerticesFullscreen.put(triangle).position(0); 
        VerticesFullscreen.position(0);

        // Same strip order, inset to 0.8, so the quad covers the central 80% of each axis.
        float[] triangle2 = {
            -0.8f, 0.8f,
            0.8f, 0.8f,
            -0.8f, -0.8f,
            0.8f, -0.8f
        };        
        VerticesScreen = ByteBuffer
                .allocateDirect(triangle2.length * mBytesPerFloat)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        
        VerticesScreen.put(triangle2).position(0); 
        VerticesScreen.position(0);        
        
        // These pair one-to-one with the vertices: (0,0) goes with the top-left corner and (1,1)
        // with the bottom-right, so t grows downward on screen and the texture is mapped exactly
        // once.
        float[] TextureCoordinateData = {
            0.0f, 0.0f,
            1.0f, 0.0f,
            0.0f, 1.0f,
            1.0f, 1.0f
        };
        
        TextureFullscreen = ByteBuffer
                .allocateDirect(TextureCoordinateData.length * mBytesPerFloat)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        
        TextureFullscreen.put(TextureCoordinateData).position(0); 
        TextureFullscreen.position(0);

    }

    
    
    
    int[] GL;
    /**
     * GLView queues these calls onto the render thread, so they run between frames and never
     * overlap Game.update. Game exists only after onSurfaceChanged has run.
     */
    public void touch(int x, int y) 
     {
       Game.touch(x, y);
    }    
    public void move(int x, int y) 
     {
        Game.move(x, y);
    }
    public void up(int x, int y) 
     {
        Game.up(x, y);
    }
    Games Game;

private int[] fboFINAL;

private int[] texFINAL;
private int[] depthFINAL;

private int[] texDIFF;
private int[] depthDIFF;
private int[] fboDIFFS;

private int ProgDrawGrid;
private int ProgDraw;
private int ProgDrawRandShadow;
private int ProgDrawNoise;

private int TextureRandShadow;      
private int TextureTest;
private int FINALX;
private int FINALY;
int  [][] ATRI      = new int[20][20];
int  [][] UNI       = new int[20][20];  
    private int[] Prog;

enum PROGS {
  P_DRAW,
  P_DRAWRANDSHADOW,
  
  NUM
};

enum UNIFORMS {

  U_TEXTURE,
  NUM
};
  
/**
 * Creates a 480 by 640 RGB texture with no pixel data, which only allocates storage, and attaches
 * it as color attachment 0 of fboFINAL. The method returns with fboFINAL still bound; drawALL
 * binds framebuffer 0 before drawing, so frames still reach the screen.
 */
protected void initFramebuffer() {

  int w = 480;
  int h = 640;

  fboFINAL = new int[1];

  texFINAL = new int[1];
  depthFINAL = new int[0];
  texDIFF = new int[0];
  
  GLES20.glGenFramebuffers(1, fboFINAL, 0);
  GLES20.glGenTextures(1, texFINAL, 0);
  GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texFINAL[0]);
  GLES20.glTexImage2D(
          GLES20.GL_TEXTURE_2D, 0,
          GLES20.GL_RGB, w, h,
          0, GLES20.GL_RGB,
          GLES20.GL_UNSIGNED_BYTE, null);

  GLES20.glTexParameteri(
    GLES20.GL_TEXTURE_2D,
    GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
  GLES20.glTexParameteri(
    GLES20.GL_TEXTURE_2D,
    GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
  // 480 and 640 are not powers of two, and OpenGL ES 2.0 samples such textures only with
  // CLAMP_TO_EDGE wrapping and non-mipmap filtering, which these settings and the linear filters
  // above provide.
  GLES20.glTexParameteri(
    GLES20.GL_TEXTURE_2D,
    GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
  GLES20.glTexParameteri(
    GLES20.GL_TEXTURE_2D,
    GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
    
    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fboFINAL[0]);
    GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, texFINAL[0], 0);
}


    @Override
    public void onSurfaceCreated(GL10 glUnused, EGLConfig config) {

	// The layers are flat quads whose stacking comes from draw order and blending, so neither face
	// culling nor depth testing is wanted.
	GLES20.glDisable(GLES20.GL_CULL_FACE);
	GLES20.glDisable(GLES20.GL_DEPTH_TEST);
  GLES20.glClearColor(0.643f, 0.776f, 0.223f, 1.0f);

  ShaderHelper.createShader(Prog, UNI, ATRI, mContext, 0);
  ShaderHelper.createShader(Prog, UNI, ATRI, mContext, 1);
  ShaderHelper.createShader(Prog, UNI, ATRI, mContext, 2);
  ShaderHelper.createShader(Prog, UNI, ATRI, mContext, 3);
  ShaderHelper.createShader(Prog, UNI, ATRI, mContext, 6);
  ShaderHelper.createShader(Prog, UNI, ATRI, mContext, 7);
  // The texture is loaded here because loading needs a current GL context. This callback runs
  // again whenever the surface and context are recreated, which reloads the lost shaders and
  // textures.
  TextureRandShadow = TextureHelper.loadTexture(mContext, R.drawable.randshadow);
  
  initFramebuffer();
    }

    @Override
    public void onSurfaceChanged(GL10 glUnused, int width, int height) {
        
        GLES20.glViewport(0, 0, width, height);
        Screen.setScreen(width, height);
        // A new Games is built on every size change, so the previous instance and whatever state
        // it held are replaced.
        Game = new Games(mContext, Screen, MyPreferences);

    }

    
    public void clearScreen() {
     GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
  GLES20.glClearColor(0.627451f, 0.745098f, 0.509804f, 1.0f);
  GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
    }


    @Override
    public void onDrawFrame(GL10 glUnused) {
      // Updating before drawing means each frame shows the state that was just computed.
      Game.update();
      
      drawALL();
    }

  private void drawALL() {
  GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
  GLES20.glViewport(0, 0, Screen.FRAMEX, Screen.FRAMEY);
  GLES20.glClearColor(0.627451f, 0.745098f, 0.509804f, 1.0f);
  GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

  // Source-over blending mixes each pass over what is already drawn by its alpha, so the order of
  // the passes below sets the stacking.
  GLES20.glEnable(GLES20.GL_BLEND);
  GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);  

  // fullscreen shadow background
  GLES20.glUseProgram(Prog[3]);
  GLES20.glActiveTexture(GLES20.GL_TEXTURE0);  
  GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, TextureRandShadow);                          
  // A sampler uniform takes a texture unit index, not a texture name; 0 selects GL_TEXTURE0, which
  // was bound just above.
  GLES20.glUniform1i(UNI[3][0], 0);
				   
  GLES20.glVertexAttribPointer(ATRI[3][0], mPositionDataSize, GLES20.GL_FLOAT, false, mStrideBytes, VerticesFullscreen);               
  GLES20.glEnableVertexAttribArray(ATRI[3][0]);                
  GLES20.glVertexAttribPointer(ATRI[3][1], mTextureCoordinateDataSize, GLES20.GL_FLOAT, false, 0, TextureFullscreen);               
  GLES20.glEnableVertexAttribArray(ATRI[3][1]);                
  GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);	

  // shadow of the game field
  GLES20.glUseProgram(Prog[7]);
  GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
  
  
  // No texture is bound in this method before the glTexParameteri calls below, so they apply to
  // whatever Game.getMini() leaves bound on unit 0. This pass sets linear filtering, and the field
  // pass later sets nearest filtering on that same binding.
  Game.getMini();
  GLES20.glUniform1i(UNI[7][0], 0);

   
   


  GLES20.glTexParameteri(
    GLES20.GL_TEXTURE_2D,
    GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
  GLES20.glTexParameteri(
    GLES20.GL_TEXTURE_2D,
    GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);



  GLES20.glVertexAttribPointer(ATRI[7][0], mPositionDataSize, GLES20.GL_FLOAT, false, mStrideBytes, Screen.MiniGLSHAD);               
  GLES20.glEnableVertexAttribArray(ATRI[7][0]);                
  GLES20.glVertexAttribPointer(ATRI[7][1], mTextureCoordinateDataSize, GLES20.GL_FLOAT, false, 0, TextureFullscreen);               
  GLES20.glEnableVertexAttribArray(ATRI[7][1]);
    						   
    GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);	


  // grid
  GLES20.glUseProgram(Prog[1]);
  GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
  
  GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, Screen.TextureGrid);
  GLES20.glUniform1i(UNI[1][0], 0);


  GLES20.glVertexAttribPointer(ATRI[3][0], mPositionDataSize, GLES20.GL_FLOAT, false, mStrideBytes, Screen.MiniGL);               
  GLES20.glEnableVertexAttribArray(ATRI[3][0]);                
  GLES20.glVertexAttribPointer(ATRI[3][1], mTextureCoordinateDataSize, GLES20.GL_FLOAT, false, 0, TextureFullscreen);               
  GLES20.glEnableVertexAttribArray(ATRI[3][1]);
    						   
  GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);	

  // game field combined with the grid
  GLES20.glUseProgram(Prog[6]);
  GLES20.glActiveTexture(GLES20.GL_TEXTURE0);

  
  Game.getMini();
  GLES20.glUniform1i(UNI[6][0], 0);

  
  GLES20.glTexParameteri(
    GLES20.GL_TEXTURE_2D,
    GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_NEAREST);
  GLES20.glTexParameteri(
    GLES20.GL_TEXTURE_2D,
    GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST);

  // The grid goes on unit 1 and is read through sampler UNI[6][1], while the field stays on unit
  // 0. Switching back to unit 0 keeps later binds off the grid's unit.
  GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
  GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, Screen.TextureGrid);
  GLES20.glUniform1i(UNI[6][1], 1);
  GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
  
  
  // The three attributes are quad corners from Screen.MiniGL, field coordinates from
  // Screen.MiniTEX, and full 0-to-1 coordinates from TextureFullscreen.
  GLES20.glVertexAttribPointer(ATRI[6][0], mPositionDataSize, GLES20.GL_FLOAT, false, mStrideBytes, Screen.MiniGL);               
  GLES20.glEnableVertexAttribArray(ATRI[6][0]);                
  GLES20.glVertexAttribPointer(ATRI[6][1], mTextureCoordinateDataSize, GLES20.GL_FLOAT, false, 0, Screen.MiniTEX);               
  GLES20.glEnableVertexAttribArray(ATRI[6][1]);
  GLES20.glVertexAttribPointer(ATRI[6][2], mTextureCoordinateDataSize, GLES20.GL_FLOAT, false, 0, TextureFullscreen);               
  GLES20.glEnableVertexAttribArray(ATRI[6][2]);
    						   
  GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);	





  // noise overlay
  GLES20.glUseProgram(Prog[2]);


  GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
  GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, Screen.TextureNoise);      


  GLES20.glUniform1i(UNI[2][0], 0);

    
  // This quad covers the whole screen, with Screen.TEXNoise supplying the texture coordinates
  // instead of TextureFullscreen.
  GLES20.glVertexAttribPointer(ATRI[2][0], mPositionDataSize, GLES20.GL_FLOAT, false, mStrideBytes, VerticesFullscreen);               
  GLES20.glEnableVertexAttribArray(ATRI[2][0]);                
  GLES20.glVertexAttribPointer(ATRI[2][1], mTextureCoordinateDataSize, GLES20.GL_FLOAT, false, 0, Screen.TEXNoise);               
  GLES20.glEnableVertexAttribArray(ATRI[2][1]);
    						   
  GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
  // Blending stays disabled between frames; drawALL enables it again at the start of each frame.
  GLES20.glDisable(GLES20.GL_BLEND);
  
  
  // Blocks until every queued GL command has completed, before onDrawFrame returns.
  GLES20.glFinish();
}

}
