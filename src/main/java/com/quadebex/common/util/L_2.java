package com.quadebex.common.util;

/**
 * Value conversions.
 */
public class L_2 {

	/**
	 * The text of a value; null stays null.
	 */
	public static String getString(Object value) {
		return value == null ? null : value.toString();
	}
}
