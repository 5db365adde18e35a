package com.quadebex.common.util;

import java.util.Collections;
import java.util.Vector;

/**
 * Sorting of value lists.
 */
public class N_2 {

	/**
	 * A sorted copy of the values: descending for "DESC", otherwise ascending. Two numbers compare
	 * as numbers, anything else as text.
	 */
	public static Vector I(Vector values, String order) {
		Vector sorted = new Vector(values);
		Collections.sort(sorted, (a, b) -> {
			String x = String.valueOf(a);
			String y = String.valueOf(b);
			int result;
			try {
				result = Double.compare(Double.parseDouble(x), Double.parseDouble(y));
			} catch (NumberFormatException e) {
				result = x.compareTo(y);
			}
			return "DESC".equals(order) ? -result : result;
		});
		return sorted;
	}
}
