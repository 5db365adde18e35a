package KZ;

import com.quadebex.viewer.report.repository.item.ReportItem;

import java.util.Vector;

/**
 * A band of a component: its items and child components, its height and its place. As the
 * report's main band ("MP") it also keeps the sections that follow its first one and the number
 * of the section being laid out.
 */
public class B_2 {
	private final String name;

	private final int height;

	private final Vector items;

	private final Vector components;

	private final boolean repeatHeader;

	private final boolean repeatColumns;

	private final boolean repeatRows;

	private final Vector sections = new Vector();

	private int y;

	private int section = 1;

	private String sectionName;

	/**
	 * repeatHeader paints a header band on every page; repeatColumns repeats the column headers on
	 * every page, and repeatRows the row headers before every column slice.
	 */
	public B_2(String name, int height, Vector items, Vector components, boolean repeatHeader,
			boolean repeatColumns, boolean repeatRows) {
		this.name = name;
		this.height = height;
		this.items = items;
		this.components = components;
		this.repeatHeader = repeatHeader;
		this.repeatColumns = repeatColumns;
		this.repeatRows = repeatRows;
	}

	public String getName() {
		return name;
	}

	public int D() {
		return height;
	}

	public void I(int y) {
		this.y = y;
	}

	/**
	 * The bottom: top plus height.
	 */
	public int F() {
		return y + height;
	}

	public int K() {
		return items.size();
	}

	public ReportItem B(int index) {
		return (ReportItem) items.elementAt(index);
	}

	/**
	 * Adds the item, or leaves it where it is when the band holds it already.
	 */
	public void I(ReportItem item) {
		if (!items.contains(item)) {
			items.addElement(item);
		}
	}

	public int H() {
		return components.size();
	}

	public LZ.G_2 C(int index) {
		return (LZ.G_2) components.elementAt(index);
	}

	public int X() {
		return components.size();
	}

	public LZ.G_2 A(int index) {
		return (LZ.G_2) components.elementAt(index);
	}

	public boolean S() {
		return repeatHeader;
	}

	public boolean U() {
		return repeatColumns;
	}

	public boolean T() {
		return repeatRows;
	}

	/**
	 * True when the band has sections after its first one.
	 */
	public boolean A() {
		return sections.size() > 0;
	}

	/**
	 * Section index-th after the first; section n is F(n - 2).
	 */
	public Z_2 F(int index) {
		return (Z_2) sections.elementAt(index);
	}

	/**
	 * Adds a section after the last one.
	 */
	public void I(Z_2 section) {
		sections.addElement(section);
	}

	/**
	 * The name of the first section.
	 */
	public String Z() {
		return sectionName;
	}

	public void Z(String name) {
		this.sectionName = name;
	}

	/**
	 * The number of the section being laid out, from 1.
	 */
	public int O() {
		return section;
	}

	public void S(int section) {
		this.section = section;
	}

	/**
	 * The number of sections after the first: the last section is M() + 1.
	 */
	public int M() {
		return sections.size();
	}
}
