// Stand-in: the viewer engine's Data Matrix renderer, not rebuilt here; it keeps what SZ.Z_2 gives it and draws nothing.
package com.quadebex.viewer.report.barcode;

import java.awt.Color;

/**
 * Keeps seven constructor values in final fields; setters just overwrite theirs, leaving unset
 * options 0, false or null.
 */
public class DataMatrix {
	private final String subtype;
	private final Color color;
	private final int hAlign;
	private final int vAlign;
	private final int width;
	private final int height;
	private final String text;
	private int dotPixels;
	private boolean autoScale;
	private String encodeMode;
	private boolean gs1;

	public DataMatrix(String subtype, Color color, int hAlign, int vAlign, int width, int height, String text) {
		this.subtype = subtype;
		this.color = color;
		this.hAlign = hAlign;
		this.vAlign = vAlign;
		this.width = width;
		this.height = height;
		this.text = text;
	}

	public void setDotPixels(int dotPixels) {
		this.dotPixels = dotPixels;
	}

	public void setAutoScale(boolean autoScale) {
		this.autoScale = autoScale;
	}

	public void setEncodeMode(String encodeMode) {
		this.encodeMode = encodeMode;
	}

	public void setGS1(boolean gs1) {
		this.gs1 = gs1;
	}
}
