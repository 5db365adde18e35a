package PI;

import java.util.Vector;

/**
 * The layout of a cross tab: the column levels, row levels and data items (each a D_2), whether
 * data titles are shown, and whether the data items run along the columns or the rows.
 */
public class B_2 {
	private Vector columns;

	private Vector rows;

	private Vector data;

	private boolean title;

	private boolean dataOnColumns;

	private boolean dataOnRows;

	public Vector I() {
		return columns;
	}

	public void I(Vector columns) {
		this.columns = columns;
	}

	public Vector getRow() {
		return rows;
	}

	public void Z(Vector rows) {
		this.rows = rows;
	}

	public Vector Z() {
		return data;
	}

	public void C(Vector data) {
		this.data = data;
	}

	public boolean C() {
		return title;
	}

	public void I(boolean title) {
		this.title = title;
	}

	public boolean D() {
		return dataOnColumns;
	}

	public void C(boolean dataOnColumns) {
		this.dataOnColumns = dataOnColumns;
	}

	public boolean B() {
		return dataOnRows;
	}

	public void Z(boolean dataOnRows) {
		this.dataOnRows = dataOnRows;
	}

	/**
	 * The level of type "CRCOLUMN" or "CRROW".
	 */
	public D_2 I(String type, int level) {
		return (D_2) (type.equals("CRCOLUMN") ? columns : rows).elementAt(level);
	}

	/**
	 * The number of values the level shows.
	 */
	public int Z(String type, int level) {
		return I(type, level).J().size();
	}

	/**
	 * The level's index-th value.
	 */
	public String getValue(String type, int level, int index) {
		return (String) I(type, level).J().elementAt(index);
	}
}
