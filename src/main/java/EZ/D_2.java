package EZ;

/**
 * The engine's log.
 */
public class D_2 {

	/**
	 * Writes an error line to standard error.
	 */
	public static void error(String message) {
		System.err.println(message);
	}
}
