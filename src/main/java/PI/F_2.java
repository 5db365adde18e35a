package PI;

import com.quadebex.common.util.N_2;

import java.util.Hashtable;
import java.util.Vector;

/**
 * A node of the value tree of a grouped cross tab axis: the root, a value of one level under a
 * value of the level before, or a leaf (a value of the last level). Each node is one line of the
 * axis, placed after the lines of its children: a leaf is a value line, any other node the
 * subtotal line of its group (the root's is the grand total).
 */
public class F_2 {
	/**
	 * The line counter of I(int[][], ...); callers zero it before each tree.
	 */
	public static int B;

	/**
	 * A leaf's index, given by the caller; -1 until then.
	 */
	public int I = -1;

	/**
	 * Set on the root by I(String[]): the number of lines less one, and that times the span.
	 */
	public int Z;

	public int C;

	/**
	 * Set by I(): per line, its level (the number of levels for a value line) followed by the
	 * lines it sums, or for a value line its leaf index; and the number of nodes per level.
	 */
	public int[][] D;

	public int[] F;

	private final String name;

	private final int span;

	private final int levels;

	private final Vector children = new Vector();

	private final Hashtable byName = new Hashtable();

	private int[][] lines;

	/**
	 * span is the number of grid lines each line of the axis takes.
	 */
	public F_2(String name, int span, int levels) {
		this.name = name;
		this.span = span;
		this.levels = levels;
	}

	/**
	 * The child with this value, added when it is new.
	 */
	public F_2 I(String value) {
		F_2 child = (F_2) byName.get(value);
		if (child == null) {
			child = new F_2(value, span, levels);
			byName.put(value, child);
			children.addElement(child);
		}
		return child;
	}

	/**
	 * Sorts the children of every node by the order of their level ("NONE" keeps them as added),
	 * then counts the lines.
	 */
	public void I(String[] orders) {
		sort(orders, 0);
		Z = count();
		C = Z * span;
	}

	private void sort(String[] orders, int level) {
		if (children.size() == 0) {
			return;
		}
		if (!"NONE".equals(orders[level])) {
			Vector names = N_2.I(new Vector(byName.keySet()), orders[level]);
			children.removeAllElements();
			for (int i = 0; i < names.size(); i++) {
				children.addElement(byName.get(names.elementAt(i)));
			}
		}
		for (int i = 0; i < children.size(); i++) {
			((F_2) children.elementAt(i)).sort(orders, level + 1);
		}
	}

	private int count() {
		int count = children.size();
		for (int i = 0; i < children.size(); i++) {
			count += ((F_2) children.elementAt(i)).count();
		}
		return count;
	}

	/**
	 * Fills lines (one entry per line of the axis, from line B on) as described for D. values and
	 * axis are the caller's and are not needed here.
	 */
	public void I(int[][] lines, Vector values, int levels, String axis) {
		this.lines = lines;
		place(lines, 0, levels);
	}

	private int place(int[][] lines, int level, int levels) {
		int[] line;
		if (children.size() == 0) {
			line = new int[] {levels, I};
		} else {
			line = new int[children.size() + 1];
			line[0] = level;
			for (int i = 0; i < children.size(); i++) {
				line[i + 1] = ((F_2) children.elementAt(i)).place(lines, level + 1, levels);
			}
		}
		lines[B] = line;
		return B++;
	}

	/**
	 * Sets D from the lines filled by I(int[][], ...) and F from the tree.
	 */
	public void I() {
		D = lines;
		F = new int[levels];
		countLevels(F, 0);
	}

	private void countLevels(int[] counts, int level) {
		if (level < levels) {
			counts[level] += children.size();
			for (int i = 0; i < children.size(); i++) {
				((F_2) children.elementAt(i)).countLevels(counts, level + 1);
			}
		}
	}

	/**
	 * Adds "level value" for every node below this one, each before its children.
	 */
	public void I(Vector out) {
		add(out, 0);
	}

	private void add(Vector out, int level) {
		for (int i = 0; i < children.size(); i++) {
			F_2 child = (F_2) children.elementAt(i);
			out.addElement(level + " " + child.name);
			child.add(out, level + 1);
		}
	}
}
