package com.quadebex.common.util;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * String helpers shared by the engine and the server.
 */
public class StrUtil {

	/** decodes a Base64 (UTF-8) text */
	public static String base64Decript(String value) {
		return new String(Base64.getDecoder().decode(value), StandardCharsets.UTF_8);
	}

	/** Escapes text for XML content or a quoted attribute value; null gives "". */
	public static String C(String text) {
		if (text == null) {
			return "";
		}
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	/**
	 * The value, or the default when it is null.
	 */
	public static String nvl(String value, String defaultValue) {
		return value == null ? defaultValue : value;
	}

	/** true when value is null or empty */
	public static boolean isNull(String value) {
		return value == null || value.isEmpty();
	}

	/** text read in charset from re-read in charset to (its bytes kept); as is when either is empty or both are one */
	public static String I(String text, String from, String to) {
		if ( text == null || W_2.I(from) || W_2.I(to) || from.equalsIgnoreCase(to) ) return text;
		return new String(text.getBytes(Charset.forName(from)), Charset.forName(to));
	}

	/**
	 * The value padded with spaces on the right to length characters; a longer value is kept whole.
	 */
	public static String rpad(String value, int length) {
		StringBuilder padded = new StringBuilder(value);
		while (padded.length() < length) {
			padded.append(' ');
		}
		return padded.toString();
	}
}
