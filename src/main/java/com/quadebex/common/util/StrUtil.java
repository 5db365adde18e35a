package com.quadebex.common.util;

public class StrUtil {
	/** Escapes text for XML content or a quoted attribute value; null gives "". */
	public static String C(String text) {
		if (text == null) {
			return "";
		}
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
