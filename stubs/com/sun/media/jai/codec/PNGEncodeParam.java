// Stand-in: JAI's PNG encoding parameters, which no registry serves; only what SZ.Z_2 calls (new PNGEncodeParam.RGB()).
package com.sun.media.jai.codec;

public abstract class PNGEncodeParam {
	public static class RGB extends PNGEncodeParam {
	}
}
