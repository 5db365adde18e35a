package com.quadebex.common.util;

/**
 * String helpers shared by the engine and the server.
 */
public class StrUtil {

	/**
	 * The value, or the default when it is null.
	 */
	public static String nvl(String value, String defaultValue) {
		return value == null ? defaultValue : value;
	}
}
