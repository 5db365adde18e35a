package LZ;

import java.awt.Graphics2D;
import java.util.Vector;

/**
 * A component of a report: its kind, id and box, and the steps the report runs on it.
 */
public abstract class G_2 implements Cloneable {
	private String kind;

	private String id;

	private int x;

	private int y;

	private int width;

	private int height;

	/**
	 * The component whose band holds this one.
	 */
	G_2 parent;

	protected G_2() {
	}

	protected G_2(String kind, String id, int x1, int y1, int x2, int y2) {
		this.kind = kind;
		this.id = id;
		this.x = x1;
		this.y = y1;
		this.width = x2 - x1;
		this.height = y2 - y1;
	}

	/**
	 * The kind, such as "CROSSTAB".
	 */
	public String X() {
		return kind;
	}

	public G_2 getParent() {
		return parent;
	}

	public int D() {
		return x;
	}

	public int U() {
		return x;
	}

	public int i() {
		return y;
	}

	public int c() {
		return y;
	}

	public int V() {
		return width;
	}

	public void S(int width) {
		this.width = width;
	}

	public int z() {
		return height;
	}

	public void A(int height) {
		this.height = height;
	}

	/**
	 * The same kind, id and box in a component of the same class.
	 */
	public boolean equals(G_2 other) {
		return other != null && other.getClass() == getClass() && kind.equals(other.kind) && id.equals(other.id)
				&& x == other.x && y == other.y && width == other.width && height == other.height;
	}

	/**
	 * Adds the names of the data pools this component and its children read.
	 */
	public abstract void I(Vector pools);

	/**
	 * Runs once the report's data is loaded.
	 */
	public abstract void I(KZ.F_2 context);

	/**
	 * Clears the paging state before the report is laid out again.
	 */
	public abstract void Z(KZ.F_2 context);

	/**
	 * Adds the x start and end of each thing it draws to bound.
	 */
	public abstract int[] I(KZ.F_2 context, int top, int left, int[] bound);

	public abstract void drawPage(KZ.F_2 context, Graphics2D g, int startY, boolean draw, double scale,
			int offsetX, int offsetY);
}
