// Stand-in: JAI's image codec, which no registry serves; only the members SZ.Z_2 calls, handing the encoding on to javax.imageio.
package com.sun.media.jai.codec;

import java.io.OutputStream;

public abstract class ImageCodec {
	/** Returns an encoder that writes an image in the named format (e.g. "PNG") to dst. */
	public static ImageEncoder createImageEncoder(String name, OutputStream dst, PNGEncodeParam param) {
		return image -> javax.imageio.ImageIO.write(image, name, dst);
	}
}
