/*
 * Each createShader call reads one numbered pair of shader sources from raw resources, compiles
 * both, binds the attributes, links, and fills that number's row in the caller's Prog, UNI and
 * ATRI tables. A compile or link failure is logged and thrown as a RuntimeException, so no program
 * is stored for that number. Calls need a current GL context.
 */
package common;

import android.content.Context;
import android.opengl.GLES20;
import android.util.Log;

import com.nortara.cubistic.R;

import java.io.InputStream;
import java.util.Scanner;

/**
 * Builds the shader programs by number. Attributes are bound to fixed slots before linking, so
 * every program shares ATRI's locations: 0 position, 1 texture coordinate, 2 second texture
 * coordinate. Uniform slots: 0 texture, 1 second texture, 2 atlas size, 3 sprite, 4 offset,
 * 5 colour.
 */
public class ShaderHelper {
	private static final String TAG = "ShaderHelper";
	// 0 draw, 1 drawgrid, 2 drawnoise, 3 drawrandshadow, 4 drawbox, 5 drawgame, 6 drawmini,
	// 7 drawminishadow, 8 drawicon, 9 deletesand, 10 drawschriftrand
	private static final int[] VERTEX = {R.raw.draw_vs, R.raw.drawgrid_vs, R.raw.drawnoise_vs, R.raw.drawrandshadow_vs,
		R.raw.drawbox_vs, R.raw.drawgame_vs, R.raw.drawmini_vs, R.raw.drawminishadow_vs, R.raw.drawicon_vs,
		R.raw.deletesand_vs, R.raw.drawschriftrand_vs};
	/**
	 * Must keep VERTEX's length and order, since both arrays are indexed by the same num.
	 */
	private static final int[] FRAGMENT = {R.raw.draw_fs, R.raw.drawgrid_fs, R.raw.drawnoise_fs, R.raw.drawrandshadow_fs,
		R.raw.drawbox_fs, R.raw.drawgame_fs, R.raw.drawmini_fs, R.raw.drawminishadow_fs, R.raw.drawicon_fs,
		R.raw.deletesand_fs, R.raw.drawschriftrand_fs};
	private static final String[] ATTRIBUTES = {"a_Position", "a_TexCoordinate", "a_TexCoordinate2"};
	private static final String[] UNIFORMS = {"u_Texture", "u_Texture2", "u_Size", "u_Sprite", "u_Offset", "u_Color"};

	/**
	 * Prog needs an entry for num, UNI a row of at least six and ATRI a row of at least three; a
	 * num outside 0 to 10 throws ArrayIndexOutOfBoundsException at VERTEX[num].
	 */
	public static void createShader(int[] Prog, int[][] UNI, int[][] ATRI, Context context, int num){
		int vertex = compile(context, GLES20.GL_VERTEX_SHADER, VERTEX[num]);
		int fragment = compile(context, GLES20.GL_FRAGMENT_SHADER, FRAGMENT[num]);
		int program = GLES20.glCreateProgram();
		GLES20.glAttachShader(program, vertex);
		GLES20.glAttachShader(program, fragment);
		for (int i = 0; i<ATTRIBUTES.length;i++){
			// Bindings take effect only at the next link, so they must come before glLinkProgram.
			GLES20.glBindAttribLocation(program, i, ATTRIBUTES[i]);
			ATRI[num][i] = i;
		}
		GLES20.glLinkProgram(program);
		int[] status = new int[1];
		GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
		if (status[0] == 0){
			String message = "link of program " + num + " failed: " + GLES20.glGetProgramInfoLog(program);
			Log.e(TAG, message);
			GLES20.glDeleteProgram(program);
			throw new RuntimeException(message);
		}
		Prog[num] = program;
		for (int i = 0; i<UNIFORMS.length;i++){
			// A uniform the program does not use gets location -1, which the glUniform calls
			// ignore.
			UNI[num][i] = GLES20.glGetUniformLocation(program, UNIFORMS[i]);
		}
	}

	private static int compile(Context context, int type, int resId){
		InputStream stream = context.getResources().openRawResource(resId);
		// The \A delimiter matches only at the start of input, so next() returns the whole stream
		// as one string; a resource with no content throws NoSuchElementException.
		String source = new Scanner(stream, "UTF-8").useDelimiter("\\A").next();
		int shader = GLES20.glCreateShader(type);
		GLES20.glShaderSource(shader, source);
		GLES20.glCompileShader(shader);
		int[] status = new int[1];
		GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
		if (status[0] == 0){
			String message = "compile of " + context.getResources().getResourceEntryName(resId) + " failed: " + GLES20.glGetShaderInfoLog(shader);
			Log.e(TAG, message);
			GLES20.glDeleteShader(shader);
			throw new RuntimeException(message);
		}
		return shader;
	}
}
