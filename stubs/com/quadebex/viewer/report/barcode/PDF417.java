// Stand-in: the viewer engine's PDF417 renderer, not rebuilt here; it keeps what SZ.Z_2 gives it and draws nothing.
package com.quadebex.viewer.report.barcode;

import java.awt.Color;

public class PDF417 {
	private final Color color;
	private final int hAlign;
	private final int vAlign;
	private final int width;
	private final int height;
	private final String text;
	private double heightScale;
	private int columns;

	public PDF417(Color color, int hAlign, int vAlign, int width, int height, String text) {
		this.color = color;
		this.hAlign = hAlign;
		this.vAlign = vAlign;
		this.width = width;
		this.height = height;
		this.text = text;
	}

	public void setHeightScale(double heightScale) {
		this.heightScale = heightScale;
	}

	public void setPDFColumns(int columns) {
		this.columns = columns;
	}
}
