/*
 * Holds six parallel int arrays of 231 cells each; delete sets every cell of all six back to zero
 * in one pass.
 */
package classes;

public class BOXES {
	int[] WHAT = new int[231];
	int[] ANI = new int[231];
	int[] ANIBOOL = new int[231];
	int[] COUNT = new int[231];
	int[] AUDIO = new int[231];
	int[] MIRROR = new int[231];

	public void delete(){
		for (int wo = 0; wo<WHAT.length;wo++){
			WHAT[wo]=0;
			ANI[wo]=0;
			ANIBOOL[wo]=0;
			COUNT[wo]=0;
			AUDIO[wo]=0;
			MIRROR[wo]=0;
		}
	}
}
