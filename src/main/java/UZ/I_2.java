package UZ;

/**
 * Thrown when a report has more pages than the viewer may show.
 */
public class I_2 extends Exception {

	public I_2(String message) {
		super(message);
	}
}
