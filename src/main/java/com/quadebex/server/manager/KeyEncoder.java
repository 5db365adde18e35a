package com.quadebex.server.manager;

import java.util.HexFormat;

/**
 * Encodes the name of a data request's parameter as the client sends it: its bytes in lower-case hex.
 */
public class KeyEncoder {

	public String encode(byte[] key) {
		return HexFormat.of().formatHex(key);
	}
}
