/*
 * Text holder: GamesTest reads the first lang chars of message.
 */
package classes;

public class Messages {
	char[] message = new char[20];
	int lang;
	int x;
	int y;
	int pixel;
	boolean bool_Border;
	boolean bool_Show;
}
