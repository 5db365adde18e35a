package com.quadebex.common.util;

/**
 * Null-safe string helpers.
 */
public class W_2 {

	/** def when value is null or empty */
	public static String nvl(String value, String def) {
		return I(value) ? def : value;
	}

	/** "" for null */
	public static String Z(String value) {
		return value == null ? "" : value;
	}

	/** true when value is null or empty */
	public static boolean I(String value) {
		return value == null || value.isEmpty();
	}

	/** def when value is null or empty */
	public static String I(String value, String def) {
		return nvl(value, def);
	}

	/** true for success: an empty (or null) result message */
	public static boolean D(String message) {
		return I(message);
	}
}
