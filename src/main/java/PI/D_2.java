package PI;

import com.quadebex.common.util.N_2;

import java.util.Vector;

/**
 * One level of a cross tab axis, or one data item: its expression, the value it gives on each
 * row (F) and the distinct values the axis shows (J).
 */
public class D_2 {
	private String expression;

	private final boolean empty;

	private final boolean hasSum;

	private final boolean sumFirst;

	private final String sort;

	private Vector values;

	private Vector distinct;

	/**
	 * empty: the level is not shown; hasSum: it has a subtotal; sumFirst: the subtotal comes
	 * before its group; sort: "ASC", "DESC" or "NONE" (first seen first).
	 */
	public D_2(String expression, boolean empty, boolean hasSum, boolean sumFirst, String sort) {
		this.expression = expression;
		this.empty = empty;
		this.hasSum = hasSum;
		this.sumFirst = sumFirst;
		this.sort = sort;
	}

	public String I() {
		return expression;
	}

	public void I(String expression) {
		this.expression = expression;
	}

	public String D() {
		return sort;
	}

	public boolean Z() {
		return empty;
	}

	public boolean C() {
		return hasSum;
	}

	public boolean B() {
		return sumFirst;
	}

	public Vector F() {
		return values;
	}

	public void I(Vector values) {
		this.values = values;
	}

	public Vector J() {
		return distinct;
	}

	public void Z(Vector distinct) {
		this.distinct = distinct;
	}

	/**
	 * Sets J to the distinct values of F in the order of the sort.
	 */
	public void S() {
		distinct = new Vector();
		for (int i = 0; i < values.size(); i++) {
			if (!distinct.contains(values.elementAt(i))) {
				distinct.addElement(values.elementAt(i));
			}
		}
		if (!"NONE".equals(sort)) {
			distinct = N_2.I(distinct, sort);
		}
	}

	/**
	 * The 1-based place in J of the value on the given row.
	 */
	public int Z(int row) {
		return distinct.indexOf(values.elementAt(row)) + 1;
	}
}
