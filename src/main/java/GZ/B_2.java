package GZ;

/**
 * Helpers that find the parts of an expression's text.
 */
public class B_2 {

	/**
	 * The last position of c, or -1.
	 */
	public static int I(String text, char c) {
		return text.lastIndexOf(c);
	}

	/**
	 * The position of the opening bracket c that is still open at the end of text, skipping
	 * bracket pairs closed with ')' after it; -1 when there is none.
	 */
	public static int Z(String text, char c) {
		int depth = 0;
		for (int i = text.length() - 1; i >= 0; i--) {
			if (text.charAt(i) == ')') {
				depth++;
			} else if (text.charAt(i) == c) {
				if (depth == 0) {
					return i;
				}
				depth--;
			}
		}
		return -1;
	}

	/**
	 * The last position of a character that cannot be part of a name (a letter, digit or '_'), or
	 * -1 when the whole text could be a name.
	 */
	public static int I(String text) {
		for (int i = text.length() - 1; i >= 0; i--) {
			char c = text.charAt(i);
			if (!Character.isLetterOrDigit(c) && c != '_') {
				return i;
			}
		}
		return -1;
	}
}
