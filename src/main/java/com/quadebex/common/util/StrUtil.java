package com.quadebex.common.util;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * String helpers.
 */
public class StrUtil {

	/** decodes a Base64 (UTF-8) text */
	public static String base64Decript(String value) {
		return new String(Base64.getDecoder().decode(value), StandardCharsets.UTF_8);
	}
}
