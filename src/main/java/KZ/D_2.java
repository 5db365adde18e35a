package KZ;

/**
 * A compiled expression (GZ.I_2.I): a literal, a reference, or a function applied to one argument.
 * GZ.D_2 binds it to the component that evaluates its references.
 */
public class D_2 {
	public static final int LITERAL = 0;

	public static final int REFERENCE = 1;

	public static final int FUNCTION = 2;

	public final int kind;

	/**
	 * The literal's value, the reference's name or the function's name.
	 */
	public final String text;

	public final D_2 argument;

	public LZ.I_2 component;

	public D_2(int kind, String text, D_2 argument) {
		this.kind = kind;
		this.text = text;
		this.argument = argument;
	}
}
