package I;

/**
 * The wire of the report service.
 */
public class Z_2 {

	/** the end mark of a request to the service; like the separators D_2 writes before it, its text is not known to this build */
	public static final String I = "";
}
