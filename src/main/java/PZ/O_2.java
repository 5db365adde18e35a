package PZ;

import com.quadebex.viewer.report.repository.item.ReportItem;

/**
 * Evaluates scripts, expressions and items for a component.
 */
public class O_2 {

	public static String I(KZ.F_2 context, LZ.I_2 component, String script) {
		return GZ.D_2.I(context, component, GZ.I_2.I(script));
	}

	public static String I(KZ.F_2 context, LZ.I_2 component, KZ.D_2 expression) {
		return GZ.D_2.I(context, component, expression);
	}

	/**
	 * Applies the item's width ("2") and height ("3") expressions; one that gives no number
	 * leaves the size as it is.
	 */
	public static void I(KZ.F_2 context, LZ.I_2 component, ReportItem item) {
		Object width = item.getExpressions().get("2");
		Object height = item.getExpressions().get("3");
		try {
			if (width != null) {
				item.setWidth((int) Double.parseDouble(I(context, component, (KZ.D_2) width)));
			}
			if (height != null) {
				item.setHeight((int) Double.parseDouble(I(context, component, (KZ.D_2) height)));
			}
		} catch (NumberFormatException e) {
			// the size stays
		}
	}
}
