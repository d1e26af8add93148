/*
 * Both methods go through loadTextureSIZE. It makes a handle, decodes the drawable at its stored
 * pixel size, optionally records that size, uploads it into the new texture, and frees the bitmap.
 * Calls need a current GL context and leave the new texture bound.
 */
package common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.GLUtils;

/**
 * Loads drawables as GL textures, unscaled, with nearest filtering and clamped edges.
 */
public class TextureHelper {

	/**
	 * Passing null records no size, and the slot is then ignored.
	 */
	public static int loadTexture(Context context, int resId){
		return loadTextureSIZE(context, null, 0, resId);
	}

	/**
	 * Like loadTexture; also stores the bitmap's width and height in TEXSIZE[slot] when TEXSIZE
	 * is given.
	 */
	public static int loadTextureSIZE(Context context, int[][] TEXSIZE, int slot, int resId){
		int[] handle = new int[1];
		GLES20.glGenTextures(1, handle, 0);
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Without this the decoder scales by screen density, and the texel counts would differ
		// from the image file.
		options.inScaled = false;
		// A resource that cannot be decoded yields null, and the next use of bitmap throws
		// NullPointerException.
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId, options);
		if (TEXSIZE != null){
			TEXSIZE[slot][0] = bitmap.getWidth();
			TEXSIZE[slot][1] = bitmap.getHeight();
		}
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, handle[0]);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_NEAREST);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
		GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
		// texImage2D has already copied the pixels to GL, so the bitmap can be freed straight
		// away.
		bitmap.recycle();
		return handle[0];
	}
}
