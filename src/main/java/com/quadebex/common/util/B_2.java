package com.quadebex.common.util;

/**
 * String replacing.
 */
public class B_2 {

	/** every from in value replaced by to; null stays null */
	public static String replace(String value, String from, String to) {
		return value == null ? null : value.replace(from, to);
	}
}
