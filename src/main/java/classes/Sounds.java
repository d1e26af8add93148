/*
 * Loads every raw sound into one SoundPool of up to eight streams and plays a sound by its index
 * in RAW; setup must run before play, or Pool is still null.
 */
package classes;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.nortara.cubistic.R;

public class Sounds {
	private static final int[] RAW = {R.raw.select_touch, R.raw.death, R.raw.drop, R.raw.falldown, R.raw.deathscream, R.raw.applaus,
		R.raw.falldownleiter, R.raw.fallseitesandleise, R.raw.explode, R.raw.drop2, R.raw.transform, R.raw.fall,
		R.raw.congrats2, R.raw.drop3, R.raw.dooropen, R.raw.doorclose, R.raw.congrats, R.raw.scroll};
	SoundPool Pool;
	int[] SoundID = new int[RAW.length];

	public void setup(Context context){
		Pool = new SoundPool(8, AudioManager.STREAM_MUSIC, 0);
		for (int i = 0; i<RAW.length;i++){
			// SoundPool loads in the background, so a play issued straight after setup may be
			// silent.
			SoundID[i] = Pool.load(context, RAW[i], 1);
		}
	}
	public void play(int n){
		// Full volume on both sides, priority 1, no loop, normal rate; an n outside RAW's range
		// throws.
		Pool.play(SoundID[n], 1.0f, 1.0f, 1, 0, 1.0f);
	}
}
