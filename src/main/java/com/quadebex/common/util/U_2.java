package com.quadebex.common.util;

import java.nio.ByteBuffer;

/**
 * Byte helpers.
 */
public class U_2 {

	/** the value as 4 bytes, big-endian */
	public static byte[] I(int value) {
		return ByteBuffer.allocate(4).putInt(value).array();
	}
}
