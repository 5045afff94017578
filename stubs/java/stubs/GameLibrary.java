/* Stand-in access to libgame, the game's native code (stubs/native/game.c): what it received. */
package stubs;

public class GameLibrary {

	static {
		System.loadLibrary("game");
	}

	/** The JSON texts that JniBridge.jsonToCpp handed to native code, in order; they are forgotten. */
	public static native String[] take();
}
