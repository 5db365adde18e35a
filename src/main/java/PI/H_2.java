/*
 * Holds a report's page setup and derives the laid-out page size once, in the constructor:
 * "Portrait" keeps the paper's width and height, and any other orientation swaps them. For
 * example, paper of 210 by 297 set to "Landscape" gives width 297 and height 210. After that the
 * setters change the orientation, left, top, width, height and option each on its own. The paper
 * size, right and bottom stay fixed.
 */
package PI;

/**
 * A report's page setup: the orientation, the paper size, the margins, the width and height of
 * the page as laid out (the paper turned by the orientation) and an output option.
 */
public class H_2 {
	private String orientation;

	private final double paperWidth;

	private final double paperHeight;

	private double left;

	private double top;

	private final double right;

	private final double bottom;

	private double width;

	private double height;

	private String option = "";

	public H_2(String orientation, double paperWidth, double paperHeight, double left, double top, double right,
			double bottom) {
		this.orientation = orientation;
		this.paperWidth = paperWidth;
		this.paperHeight = paperHeight;
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
		// The match is case-sensitive and null-safe, so "portrait" or null counts as not portrait
		// and swaps the sizes.
		boolean portrait = "Portrait".equals(orientation);
		this.width = portrait ? paperWidth : paperHeight;
		this.height = portrait ? paperHeight : paperWidth;
	}

	public String I() {
		return orientation;
	}

	/**
	 * Only stores the text; width and height keep the values derived at construction.
	 */
	public void I(String orientation) {
		this.orientation = orientation;
	}

	public double S() {
		return paperWidth;
	}

	public double A() {
		return paperHeight;
	}

	public double O() {
		return left;
	}

	public void C(double left) {
		this.left = left;
	}

	public double M() {
		return top;
	}

	public void I(double top) {
		this.top = top;
	}

	public double F() {
		return right;
	}

	public double J() {
		return bottom;
	}

	public double B() {
		return width;
	}

	public void B(double width) {
		this.width = width;
	}

	public double D() {
		return height;
	}

	public void Z(double height) {
		this.height = height;
	}

	public String R() {
		return option;
	}

	public void Z(String option) {
		this.option = option;
	}
}
