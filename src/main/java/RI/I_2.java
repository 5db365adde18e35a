package RI;

/**
 * Constants shared by the server's jobs.
 */
public interface I_2 {

	/** the line separator, between the lines of one log message */
	String I_3 = System.getProperty("line.separator");
}
