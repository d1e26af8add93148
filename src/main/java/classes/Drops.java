/*
 * Plain holder of package-private fields with no methods or initial values, so every flag starts
 * false and every number at zero.
 */
package classes;

public class Drops {
	boolean bool_isReady;
	boolean bool_isEmpty;
	boolean bool_Swiped;
	boolean bool_SwipeReady;
	boolean bool_SwipeToSide;
	int count;
	int TillReady;
	int TextureRow;
	int x;
	int y;
	int material;
	int MERKPOS;
	int MERKPOSALT;
	long TimePressed;
	float ScrollMINX;
	float ScrollMINY;
	float ScrollMINXHALF;
	float ScrollMINXBORDER;
	float ScrollLASTX;
	float ScrollLASTY;
}
