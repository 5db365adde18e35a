package GZ;

/**
 * Evaluates an expression for a component.
 */
public class D_2 {

	/**
	 * Binds the expression (with its arguments) to the component, then evaluates it.
	 */
	public static String I(KZ.F_2 context, LZ.I_2 component, KZ.D_2 expression) {
		for (KZ.D_2 part = expression; part != null; part = part.argument) {
			part.component = component;
		}
		return I_2.getValue(context, expression);
	}
}
