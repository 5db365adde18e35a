// Stand-in: the viewer engine's QR code renderer, not rebuilt here; it keeps what SZ.Z_2 gives it and draws nothing.
package com.quadebex.viewer.report.barcode;

import java.awt.Color;

public class QRCode {
	private final Color color;
	private final int hAlign;
	private final int vAlign;
	private final int width;
	private final int height;
	private final String text;
	private String errorCorrect;
	private int cellSize;
	private boolean autoScale;
	private String encodeMode;

	public QRCode(Color color, int hAlign, int vAlign, int width, int height, String text) {
		this.color = color;
		this.hAlign = hAlign;
		this.vAlign = vAlign;
		this.width = width;
		this.height = height;
		this.text = text;
	}

	public void setQrcodeErrorCorrect(String errorCorrect) {
		this.errorCorrect = errorCorrect;
	}

	public void setCellSize(int cellSize) {
		this.cellSize = cellSize;
	}

	public void setAutoScale(boolean autoScale) {
		this.autoScale = autoScale;
	}

	public void setQrcodeEncodeMode(String encodeMode) {
		this.encodeMode = encodeMode;
	}
}
