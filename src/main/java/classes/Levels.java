/*
 * Field holder; matLIST and matLEFT are parallel arrays, read up to matAnzahl entries.
 */
package classes;

public class Levels {
	int maxLEVELS;
	int WantLoadLevel;
	int welches;
	int LastLevel;
	int SpezialMat;
	int matAnzahl;
	int selectedMat;
	int[] matLIST = new int[40];
	int[] matLEFT = new int[40];
}
