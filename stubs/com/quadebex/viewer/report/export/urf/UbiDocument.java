// Stand-in: the engine's URF document (the viewer's own page format), which is not rebuilt here.
// It holds its pages as the images drawn for them, with the page size and margins they were drawn
// for.
package com.quadebex.viewer.report.export.urf;

import java.awt.image.BufferedImage;

public class UbiDocument {
	private final BufferedImage[] pages;

	private final double width, height, rightMargin, bottomMargin, leftMargin, topMargin;

	private String option = "";

	public UbiDocument(BufferedImage[] pages, double width, double height, double rightMargin, double bottomMargin,
			double leftMargin, double topMargin) {
		this.pages = pages;
		this.width = width;
		this.height = height;
		this.rightMargin = rightMargin;
		this.bottomMargin = bottomMargin;
		this.leftMargin = leftMargin;
		this.topMargin = topMargin;
	}

	/**
	 * Page n, from 1.
	 */
	public BufferedImage getPage(int n) {
		return pages[n - 1];
	}

	public void I(String option) {
		this.option = option;
	}

	public String C() {
		return option;
	}

	/**
	 * The number of pages.
	 */
	public int N() {
		return pages.length;
	}

	public int i() {
		return pages.length;
	}

	public double K() {
		return leftMargin;
	}

	public double L() {
		return topMargin;
	}

	public double A() {
		return width;
	}

	public double E() {
		return height;
	}

	public double G() {
		return rightMargin;
	}

	public double H() {
		return bottomMargin;
	}

	/**
	 * The option and the orientation, for the page setup.
	 */
	public String W() {
		return option;
	}

	public String V() {
		return width > height ? "Landscape" : "Portrait";
	}
}
