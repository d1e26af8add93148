/*
 * Field holder with no methods; GamesTest reads wo as a grid cell index, 21*y+x.
 */
package classes;

public class OBJ {
	int x;
	int y;
	int xnext;
	int ynext;
	int wo;
	int wohin;
	int animationWho;
	int animationWhere;
	int animationFrames;
	int animationCount;
	int MoveSpeed;
	boolean bool_FoundDoor;
	boolean bool_Moving;
	boolean bool_StopMoving;
	boolean bool_Direction;
	boolean bool_IsFalling;
	boolean bool_IsAllive;
}
