package com.quadebex.common.util;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.sql.Date;
import java.sql.Timestamp;
import java.util.HexFormat;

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

	/** a data request's value, sent as the hex of its UTF-8 bytes, decoded; null stays null */
	public static String F(String value) {
		return value == null ? null : new String(HexFormat.of().parseHex(value), StandardCharsets.UTF_8);
	}

	/**
	 * the value bound for a query parameter of the type given: int, long, double, decimal (BigDecimal), date
	 * (yyyy-MM-dd), timestamp (yyyy-MM-dd HH:mm:ss[.f]); string and any other type the text itself
	 */
	public static Object getValue(String type, String value) {
		switch ( type ) {
			case "int":			return Integer.valueOf(value);
			case "long":		return Long.valueOf(value);
			case "double":		return Double.valueOf(value);
			case "decimal":		return new BigDecimal(value);
			case "date":		return Date.valueOf(value);
			case "timestamp":	return Timestamp.valueOf(value);
			default:			return value;
		}
	}

	/** a column's text for the data stream: "" for null */
	public static String C(String value) {
		return Z(value);
	}

	/** a data url as given: the product's own url encryption is not rebuilt here */
	public static String B(String url) {
		return url;
	}
}
