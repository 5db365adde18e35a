package KZ;

/**
 * A loaded data set: its column names and rows of values. The report's parameters are one too, a
 * single row with one column per parameter.
 */
public class C_2 {
	private final String[] columns;

	private final String[][] rows;

	public C_2(String[] columns, String[][] rows) {
		this.columns = columns;
		this.rows = rows;
	}

	/**
	 * The 0-based position of the column, or -1.
	 */
	public int I(String column) {
		for (int i = 0; i < columns.length; i++) {
			if (columns[i].equals(column)) {
				return i;
			}
		}
		return -1;
	}

	public String[][] Z() {
		return rows;
	}

	/**
	 * The column's value in the first row, or null when there is no such row or column.
	 */
	public String getValue(String column) {
		int index = I(column);
		return index < 0 || rows.length == 0 ? null : rows[0][index];
	}
}
