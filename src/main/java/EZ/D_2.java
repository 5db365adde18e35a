package EZ;

import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The engine's log.
 */
public class D_2 {

	private static String target;

	/**
	 * Writes an error line to standard error.
	 */
	public static void error(String message) {
		System.err.println(message);
	}

	/**
	 * The head of a log line, its time and tag. What is logged next goes to the file logTarget.
	 */
	public static synchronized String format(String logTarget, String tag) {
		target = logTarget;
		return new SimpleDateFormat("[yyyy-MM-dd HH:mm:ss]").format(new Date()) + "[" + tag + "]";
	}

	/**
	 * Appends the lines to the file named by the last format call, or writes them to standard error
	 * when that file cannot be written.
	 */
	public static synchronized void log(StringBuffer lines) {
		try (FileWriter out = new FileWriter(target, true)) {
			out.write(lines + System.lineSeparator());
		} catch (IOException e) {
			System.err.println(lines);
		}
	}
}
