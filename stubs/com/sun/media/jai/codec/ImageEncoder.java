// Stand-in: JAI's image encoder, which no registry serves; only the member SZ.Z_2 calls.
package com.sun.media.jai.codec;

import java.awt.image.RenderedImage;
import java.io.IOException;

public interface ImageEncoder {
	void encode(RenderedImage image) throws IOException;
}
