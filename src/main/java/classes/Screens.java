/*
 * setScreen runs once per surface size. It picks a whole-number scale, centres the image, and
 * derives tap boundaries, the image quad and its shadow quad in clip space, and two generated GL
 * textures. It creates textures, so it must run on a thread with a current GL context, and the
 * buffers and texture handles it stores are replaced on each call.
 */
package classes;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.Random;

/**
 * Fits the 97×59 game image on the screen. All layout fields are in screen pixels.
 */
public class Screens {
	public int FRAMEX;
	public int FRAMEY;
	int FinalWidth;
	int PixelPixel;
	int MiniAbstandLinks;
	int MiniAbstandOben;
	int TAP_Linie;
	int TAP_Back;
	int TAP_Reset;
	int[] TAP_MATSTART = new int[5];
	int[] TAP_MATSTOP = new int[5];
	boolean bool_Refresh;
	boolean MENU_boolReady;
	int MENU_count;
	int MENU_counttill;
	int MENU_XSTART;
	int MENU_YSTART;
	public FloatBuffer MiniGL;
	public FloatBuffer MiniGLSHAD;
	public FloatBuffer MiniTEX;
	public FloatBuffer TEXNoise;
	public int TextureGrid;
	public int TextureNoise;

	public void setScreen(int width, int height){
		FRAMEX=width;
		FRAMEY=height;
		FinalWidth=width;
		// Largest whole scale at which 97×59 fits both ways, at least 1; on a 1024×600 screen that
		// is min(10, 10) = 10.
		PixelPixel=Math.max(1, Math.min(width/97, height/59));
		// Leftover space is split evenly: (1024-970)/2 = 27 per side and (600-590)/2 = 5 on top;
		// on a screen narrower than 97 pixels the scale stays 1 and this goes negative.
		MiniAbstandLinks=(width-97*PixelPixel)/2;
		MiniAbstandOben=(height-59*PixelPixel)/2;
		// With the 1024×600 numbers: TAP_Linie = 5+60 = 65, TAP_Back = 27+50 = 77, TAP_Reset =
		// 27+900 = 927.
		TAP_Linie=MiniAbstandOben+6*PixelPixel;
		TAP_Back=MiniAbstandLinks+5*PixelPixel;
		TAP_Reset=MiniAbstandLinks+90*PixelPixel;
		for (int i = 0; i<5;i++){
			// Five 16-game-pixel slots from column 5, so slot 4 ends at column 85, before
			// TAP_Reset's 90; at scale 10, slot 1 spans 237 to 397.
			TAP_MATSTART[i]=MiniAbstandLinks+(5+16*i)*PixelPixel;
			TAP_MATSTOP[i]=TAP_MATSTART[i]+16*PixelPixel;
		}

		// Same vertex order as GLRenderer's VerticesFullscreen: top left, top right, bottom left,
		// bottom right. The shadow lies one game pixel right and down.
		float left = -1.0f + 2.0f*MiniAbstandLinks/width;
		// Clip space spans 2 across the full width, so left = -1 + 54/1024 and right works out to
		// 1 - 54/1024 on a 1024-wide screen.
		float right = left + 2.0f*97*PixelPixel/width;
		float top = 1.0f - 2.0f*MiniAbstandOben/height;
		float bottom = top - 2.0f*59*PixelPixel/height;
		// One game pixel in clip units, used to offset the shadow quad.
		float dx = 2.0f*PixelPixel/width;
		float dy = 2.0f*PixelPixel/height;
		MiniGL = buffer(new float[]{left,top, right,top, left,bottom, right,bottom});
		MiniGLSHAD = buffer(new float[]{left+dx,top-dy, right+dx,top-dy, left+dx,bottom-dy, right+dx,bottom-dy});
		// The game shaders put image row 0 at texture row 0, so row 0 shows at the top.
		MiniTEX = buffer(new float[]{0.0f,0.0f, 1.0f,0.0f, 0.0f,1.0f, 1.0f,1.0f});

		// The grid texture has 8×8 texels per game pixel, the first row and column of each dark.
		int w = 97*8;
		int h = 59*8;
		// RGBA at 4 bytes per texel in native order: 776×472×4 = 1,465,088 bytes.
		ByteBuffer grid = ByteBuffer.allocateDirect(w*h*4).order(ByteOrder.nativeOrder());
		for (int y = 0; y<h;y++){
			for (int x = 0; x<w;x++){
				boolean line = x%8==0 || y%8==0;
				// The colour is black everywhere; only alpha carries the grid, 60 on line texels
				// and 0 elsewhere.
				grid.put((byte)0).put((byte)0).put((byte)0).put((byte)(line ? 60 : 0));
			}
		}
		// The puts left the position at the end; rewinding lets glTexImage2D read from the first
		// texel.
		grid.position(0);
		// The grid covers the image exactly once, so it clamps rather than repeats.
		TextureGrid = texture(w, h, grid, GLES20.GL_CLAMP_TO_EDGE);

		int n = 64;
		// Unseeded, so each call produces different noise.
		Random random = new Random();
		ByteBuffer noise = ByteBuffer.allocateDirect(n*n*4).order(ByteOrder.nativeOrder());
		for (int i = 0; i<n*n;i++){
			byte grey = (byte)random.nextInt(256);
			noise.put(grey).put(grey).put(grey).put((byte)20);
		}
		noise.position(0);
		TextureNoise = texture(n, n, noise, GLES20.GL_REPEAT);
		// Coordinates above 1 repeat the 64-texel tile so that one noise texel falls on one screen
		// pixel: at 1024×600 the tile repeats 16 times across and 9.375 times down.
		TEXNoise = buffer(new float[]{0.0f,0.0f, (float)width/n,0.0f, 0.0f,(float)height/n, (float)width/n,(float)height/n});
	}

	/**
	 * Direct, native-order storage, as GL needs for client-side vertex arrays; the position is
	 * reset so a reader starts at the first float.
	 */
	private static FloatBuffer buffer(float[] data){
		FloatBuffer buffer = ByteBuffer.allocateDirect(data.length*4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		buffer.put(data).position(0);
		return buffer;
	}

	/**
	 * Leaves the new texture bound. The 776×472 grid is not a power of two, which OpenGL ES 2.0
	 * accepts only with clamped wrapping and no mipmapped minification, as the grid texture is set
	 * up here.
	 */
	private static int texture(int width, int height, ByteBuffer pixels, int wrap){
		int[] handle = new int[1];
		GLES20.glGenTextures(1, handle, 0);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, handle[0]);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_NEAREST);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, wrap);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, wrap);
		GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels);
		return handle[0];
	}
}
