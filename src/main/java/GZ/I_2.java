package GZ;

import KZ.D_2;

import java.util.Arrays;

/**
 * Compiles and evaluates expressions. An expression is a number, a text in single quotes, a name
 * (a column or a component's value, such as "AMOUNT"), a reference (":DATA"), or a function name
 * with one expression in brackets ("sum(AMOUNT)"). Anything else stands for itself.
 */
public class I_2 {
	private static final String[] AGGREGATES = {"sum", "count", "max", "min", "avg"};

	public static D_2 I(String script) {
		String text = script == null ? "" : script.trim();
		int close = B_2.I(text, ')');
		if (close > 0 && close == text.length() - 1) {
			int open = B_2.Z(text.substring(0, close), '(');
			if (open > 0 && B_2.I(text.substring(0, open)) == -1) {
				return new D_2(D_2.FUNCTION, text.substring(0, open), I(text.substring(open + 1, close)));
			}
		}
		if (text.length() > 2 && text.startsWith("'") && text.endsWith("'")) {
			return new D_2(D_2.LITERAL, text.substring(1, text.length() - 1), null);
		}
		if (text.startsWith(":") && text.length() > 1) {
			return new D_2(D_2.REFERENCE, text.substring(1), null);
		}
		try {
			Double.parseDouble(text);
			return new D_2(D_2.LITERAL, text, null);
		} catch (NumberFormatException e) {
			// not a number
		}
		if (text.length() > 0 && B_2.I(text) == -1) {
			return new D_2(D_2.REFERENCE, text, null);
		}
		return new D_2(D_2.LITERAL, text, null);
	}

	/**
	 * The value of the expression. References are answered by the component it is bound to. The
	 * aggregates sum, count, max, min and avg (types 1 to 5) of a cross tab are answered by the
	 * cross tab; elsewhere they give their argument's value. Another function gives the
	 * argument's value too.
	 */
	public static String getValue(KZ.F_2 context, D_2 expression) {
		LZ.I_2 component = expression.component;
		if (expression.kind == D_2.LITERAL) {
			return expression.text;
		}
		if (expression.kind == D_2.REFERENCE) {
			return component == null ? "" : component.getValue(context, expression.text);
		}
		int type = Arrays.asList(AGGREGATES).indexOf(expression.text) + 1;
		if (type > 0 && component instanceof LZ.B_2) {
			return ((LZ.B_2) component).I(context, expression.argument, type);
		}
		return getValue(context, expression.argument);
	}
}
