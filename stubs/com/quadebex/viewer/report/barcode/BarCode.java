// Stand-in: the viewer engine's linear barcode renderer, not rebuilt here; it keeps what SZ.Z_2 gives it and draws nothing.
package com.quadebex.viewer.report.barcode;

import java.awt.Color;
import java.awt.Font;

/**
 * Keeps twelve constructor values in final fields and three setter values in plain ones; an option
 * never set stays false, 0.0 or 0.
 */
public class BarCode {
	private final int type;
	private final String subtype;
	private final Color barColor;
	private final Color backColor;
	private final Color fontColor;
	private final Font font;
	private final int hAlign;
	private final int vAlign;
	private final int width;
	private final int height;
	private final String text;
	private final boolean textVisible;
	private boolean checkCharacter;
	private double barWidthScale;
	private int barHeightOption;

	public BarCode(int type, String subtype, Color barColor, Color backColor, Color fontColor, Font font, int hAlign, int vAlign, int width, int height,
			String text, boolean textVisible) {
		this.type = type;
		this.subtype = subtype;
		this.barColor = barColor;
		this.backColor = backColor;
		this.fontColor = fontColor;
		this.font = font;
		this.hAlign = hAlign;
		this.vAlign = vAlign;
		this.width = width;
		this.height = height;
		this.text = text;
		this.textVisible = textVisible;
	}

	public void setCheckCharacter(boolean checkCharacter) {
		this.checkCharacter = checkCharacter;
	}

	public void setBarWidthScale(double barWidthScale) {
		this.barWidthScale = barWidthScale;
	}

	public void setBarHeightOption(int barHeightOption) {
		this.barHeightOption = barHeightOption;
	}
}
