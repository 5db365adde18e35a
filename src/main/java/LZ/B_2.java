/*
 * Pivots data rows fetched with the script from b() into a cross tab grid of column and row header
 * values, data cells and subtotal lines, and paints that grid over pages. addElement(context)
 * loads all rows once and puts a "BND" vector before each group. drawPage turns the current group
 * values into a cache key, size() copies that group's rows, and addExpression either restores the
 * grid, headers, data indexes and sizes cached under the key or rebuilds them through
 * append(context), sortAxisValues and buildCrossData. The grouped builder works from rowTree and
 * columnTree and moves subtotal lines into place; the other builder places values by slot
 * arithmetic shared by clear, axisPosition, dataCellPosition and setHeight. getValue reads the
 * cursors append, currentRow and currentColumn, so each is set before an item is evaluated, and
 * put, remove, append, savedRowIndex and columnIndex carry over between drawPage calls to record
 * where the previous page stopped.
 */
package LZ;

import com.quadebex.common.util.StrUtil;
import com.quadebex.viewer.report.repository.item.CRColumnItem;
import com.quadebex.viewer.report.repository.item.CRDataItem;
import com.quadebex.viewer.report.repository.item.CRHeaderItem;
import com.quadebex.viewer.report.repository.item.CRRowItem;
import com.quadebex.viewer.report.repository.item.CRSumHeaderItem;
import com.quadebex.viewer.report.repository.item.CRSumItem;
import com.quadebex.viewer.report.repository.item.CRTitleItem;
import com.quadebex.viewer.report.repository.item.ColumnItem;
import com.quadebex.viewer.report.repository.item.ReportItem;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class B_2 extends I_2 {
	/**
	 * All rows loaded by addElement(context). Data vectors hold "DA" followed by dataWidth
	 * strings, and one-element "BND" vectors mark group starts. The list is kept across groups,
	 * and size() copies rows out of it.
	 */
	protected Vector addElement;

	/**
	 * Rows of the group being built, filled by size(). append(context) evaluates only its "DA"
	 * vectors, and getValue reads column values from it at the row cursor append.
	 */
	protected Vector addExpression;

	/**
	 * Shared row cursor. append(context) walks addExpression with it, buildCrossData sets it
	 * before evaluating a height expression, drawPage walks grid rows with it, and getValue
	 * answers RINDEX and column reads from it. Both branches of addExpression reset it to 0.
	 */
	protected int append;

	private Vector fieldList;

	private Vector groupColumns;

	/**
	 * Cell grid of the current key, indexed [grid row][grid column], where null marks an empty
	 * cell. It is cached in getIndex under getWidth.
	 */
	protected String[][] clone;

	/**
	 * Grouped mode only. Holds one row per evaluated "DA" vector: column values, then row values,
	 * then data values. get, doubleValue and getBackground give the slot of each value.
	 */
	protected String[][] containsKey;

	/**
	 * Slot of each row level's value inside a containsKey row.
	 */
	protected int[] doubleValue;

	/**
	 * Slot of each column level's value inside a containsKey row.
	 */
	protected int[] get;

	/**
	 * Slot of each data expression's value inside a containsKey row.
	 */
	protected int[] getBackground;

	/**
	 * Width of each grid column, taken as the largest width over its cells; cached in
	 * getStartYPos.
	 */
	protected int[] getCRefitem = null;

	/**
	 * Height of each grid row, taken as the largest height over its cells; cached in getType.
	 */
	protected int[] getColumnName = null;

	/**
	 * Width of each row header level, taken as the widest value header of that level; cached in
	 * getStartXPos.
	 */
	protected int[] getEndPoint = null;

	/**
	 * Height of each column header level, taken as the tallest value header of that level; cached
	 * in getStartPoint.
	 */
	protected int[] getExpressions = null;

	/**
	 * Width of the data title column, measured when crossLayout.C() and crossLayout.B() hold. It
	 * is cached as a string in getValue and added to the corner header width.
	 */
	protected int getFont = 0;

	/**
	 * Height of the data title row, measured when crossLayout.C() holds and B() does not. It is
	 * cached as a string in getVisible and added to the corner header height.
	 */
	protected int getForeground = 0;

	/**
	 * Grouped mode only. Rebuilt on each grouped build: every evaluated row's row values are
	 * passed level by level through I(value).
	 */
	private PI.F_2 rowTree;

	/**
	 * Grouped mode only. Built the same way as rowTree, but from the column values of each
	 * evaluated row.
	 */
	private PI.F_2 columnTree;

	/**
	 * Grid cache, holding clone per key getWidth. It is filled at the end of buildCrossData and
	 * read back by addExpression on a later call with the same key.
	 */
	protected Hashtable getIndex;

	/**
	 * Cache of columnHeaders per key.
	 */
	protected Hashtable getMessage;

	/**
	 * Cache of rowHeaders per key.
	 */
	protected Hashtable getProperty;

	/**
	 * Cache of columnDataIndex per key.
	 */
	protected Hashtable getRRefitem;

	/**
	 * Cache of rowDataIndex per key.
	 */
	protected Hashtable getRefitem;

	/**
	 * Cache of crossLayout per key, so drawPage can reuse the layout of a group it has seen.
	 */
	protected Hashtable getSort;

	/**
	 * Cache of the column level heights (getExpressions) per key.
	 */
	protected Hashtable getStartPoint;

	/**
	 * Cache of the row level widths (getEndPoint) per key.
	 */
	protected Hashtable getStartXPos;

	/**
	 * Cache of the grid column widths (getCRefitem) per key. Its keys also drive the bound pass in
	 * I(context, top, left, bound).
	 */
	protected Hashtable getStartYPos;

	/**
	 * Cache of the grid row heights (getColumnName) per key.
	 */
	protected Hashtable getType;

	/**
	 * Cache of getFont per key, kept as a decimal string.
	 */
	protected Hashtable getValue;

	/**
	 * Cache of getForeground per key, kept as a decimal string.
	 */
	protected Hashtable getVisible;

	/**
	 * Cache key: the group values concatenated, each after its length and ":", or "ALL" without
	 * groups.
	 */
	protected String getWidth;

	/**
	 * Written by buildAxisHeaders: for each level, the header positions of its subtotal lines,
	 * with a single slot for level 0. The next call overwrites it, so buildCrossData copies it out
	 * between the column call and the row call.
	 */
	private int[][] groupPositions;

	/**
	 * Fill count per level of groupPositions while buildAxisHeaders runs.
	 */
	private int[] groupCounters;

	/**
	 * Written by buildAxisHeaders. Holds 1 at header positions of subtotal lines whose level's
	 * sort has C() false; buildCrossData drops those lines.
	 */
	private int[] hiddenFlags;

	/**
	 * Number of positions flagged in hiddenFlags. The != 1 check before each increment makes a
	 * position count only once.
	 */
	private int hiddenCount = 0;

	/**
	 * Sort order per column level, taken from crossLayout in append(context). The value "NONE"
	 * leaves that level's values in first-seen order.
	 */
	private String[] columnSortOrders = null;

	/**
	 * Sort order per row level, handled the same way as columnSortOrders.
	 */
	private String[] rowSortOrders = null;

	/**
	 * Vertical offset inside the component during painting, added to baseY. It is reset to 0 at a
	 * page break and returned by A().
	 */
	private int y;

	/**
	 * Next grid column for drawColumnHeaders. It survives between drawPage calls while put is
	 * true, so the next page carries on with the columns that did not fit.
	 */
	private int columnIndex;

	/**
	 * Row cursor at the start of the current page. When put is true, drawPage rewinds append to it
	 * so the remaining columns are painted for the same rows.
	 */
	private int savedRowIndex;

	/**
	 * First grid column painted on the current page, copied from columnIndex before
	 * drawColumnHeaders advances it.
	 */
	private int startColumn;

	/**
	 * Horizontal paint position. It starts at D() plus offsetX, moves past the corner header, and
	 * is set to 0 when columns overflow the page.
	 */
	private int posX;

	/**
	 * Page y of the component's top: startY plus c().
	 */
	private int baseY;

	/**
	 * x of the "CH" band; the "CF" band items and components are drawn at it too.
	 */
	private int headerX;

	/**
	 * While true the footer is not drawn. It is set from put, so a column continuation pass skips
	 * the footer.
	 */
	private boolean footerSkipped;

	/**
	 * True while columns remain for another page. drawColumnHeaders sets it when the next column
	 * does not fit and clears it once all columns are painted.
	 */
	boolean put = false;

	/**
	 * Set when painting stops for a page break or a column overflow. resetCrossState clears it,
	 * and drawPage rebuilds data only when both this flag and put are false.
	 */
	boolean remove = false;

	/**
	 * Column, row and data sorts together with the layout flags B(), C() and D(). Built by
	 * getVisible and cached per key in getSort.
	 */
	private PI.B_2 crossLayout;

	/**
	 * Number of CRColumnItem items in the "CM" band, set by getVisible.
	 */
	private int columnLevels;

	/**
	 * Number of CRRowItem items in the "CM" band, set by getVisible.
	 */
	private int rowLevels;

	/**
	 * Number of CRDataItem items in the "CM" band, set by getVisible; each one repeats every line
	 * of the data axis.
	 */
	private int dataCount;

	/**
	 * 1-based slot positions per column level, from clear("COLUMN"). The last vector holds value
	 * slots and the others hold the subtotal slots of their level.
	 */
	Vector[] substring;

	/**
	 * 1-based slot positions per row level, from clear("ROW"), laid out like substring.
	 */
	Vector[] toString;

	/**
	 * Grid row whose cell getValue("DATA") returns. It is set before sum, title and cell items are
	 * evaluated.
	 */
	private int currentRow;

	/**
	 * Grid column used by getValue for DATA, CINDEX, CDINDEX and COLUMNn.
	 */
	private int currentColumn;

	/**
	 * Column header reference per level and header position. "nCl" is the n-th value at level l,
	 * and "Hl" is a subtotal line of level l.
	 */
	private String[][] columnHeaders;

	/**
	 * Row header references in the same form, with "R" in place of "C".
	 */
	private String[][] rowHeaders;

	/**
	 * Slots spanned by one value of each column level, subtotal slots included. Set by
	 * clear("COLUMN") and read by setHeight.
	 */
	private int[] columnSpans;

	/**
	 * Slots spanned by one value of each row level, set by clear("ROW").
	 */
	private int[] rowSpans;

	/**
	 * Data expression index of each grid column. It cycles 0..dataCount-1 when crossLayout.D()
	 * holds and is 0 otherwise.
	 */
	private int[] columnDataIndex;

	/**
	 * Data expression index of each grid row. It cycles 0..dataCount-1 when crossLayout.B() holds
	 * and is 0 otherwise.
	 */
	private int[] rowDataIndex;

	/**
	 * True once drawCornerHeader has placed the corner in the current pass, even with draw false.
	 * drawColumnHeaders then lifts its top by the corner height and does not add the title height
	 * to y.
	 */
	boolean A = false;

	/**
	 * Number of grid columns, counting subtotal columns and one column per data expression on the
	 * data axis.
	 */
	int E;

	/**
	 * Number of grid rows, counted the same way as E.
	 */
	int G;

	/**
	 * Flag set through setWidth and read through H(). drawPage sets it when painting finishes, and
	 * at a break inside an E_2 parent.
	 */
	protected transient boolean H;

	private Vector titleItems = new Vector();

	/**
	 * Column count of the loaded rows, taken from the first row.
	 */
	private int dataWidth = 0;

	/**
	 * Selects the tree-based builder in append(context) and buildCrossData; set by C(boolean).
	 */
	private boolean grouped = false;

	/**
	 * Non-empty member cells of the subtotal line that the grouped builder is computing.
	 */
	private ArrayList collectedValues = new ArrayList();

	/**
	 * While true, I(context, expression, type) answers from collectedValues instead of evaluating
	 * its argument.
	 */
	private boolean useCollected = false;

	/**
	 * Limit for y on this page. A row or footer that would pass it starts a page break.
	 */
	int P;

	public B_2() {
	}

	/**
	 * kind, id, the two corner points, option, text and children go to the superclass. fieldList
	 * and groupColumns are kept for J(), S() and the grouping of loaded rows.
	 */
	public B_2(String kind, String id, int x1, int y1, int x2, int y2, int option,
			String text, Vector children, Vector fieldList, Vector groupColumns) {
		super(kind, id, x1, y1, x2, y2, option, text, children);
		this.fieldList = fieldList;
		this.groupColumns = groupColumns;

		// Both row vectors start empty, so size() and append(context) can run before any load.
		addElement = new Vector();
		addExpression = new Vector();
	}

	@Override
	public final Vector J() {
		return fieldList;
	}

	@Override
	public final Vector S() {
		return groupColumns;
	}

	/**
	 * Applies the vector to this component through Z, then to every child component of every band.
	 */
	@Override
	public final void I(Vector vector) {
		Z(vector);
		for (int j = 0; j < C(); j++) {
			KZ.B_2 band = I(j);
			for (int k = 0; k < band.H(); k++) {
				band.C(k).I(vector);
			}
		}
	}

	/**
	 * Loads this component's rows first, then handles each band and its child components in band
	 * order. context.O is checked before every step, and the walk returns as soon as it is set.
	 */
	@Override
	public final void I(KZ.F_2 context) {
		this.addElement(context);

		for (int j = 0; j < C(); j++) {
			if (context.O)
				return;

			KZ.B_2 band = I(j);
			this.I(context, band);

			for (int k = 0; k < band.H(); k++) {
				if (context.O)
					return;

				band.C(k).I(context);
			}
		}
	}

	/**
	 * Clears the paging state, then passes the context to every child component, stopping once
	 * context.O is set.
	 */
	@Override
	public final void Z(KZ.F_2 context) {
		resetCrossState(context);

		for (int j = 0; j < C(); j++) {
			if (context.O)
				return;

			KZ.B_2 band = I(j);

			for (int k = 0; k < band.H(); k++) {
				if (context.O)
					return;

				band.C(k).Z(context);
			}
		}
	}

	/**
	 * Resets the row cursor, column cursor, saved row, continuation flags, A, and the flags behind
	 * E() and H(). The next drawPage then rebuilds data from the first row.
	 */
	private void resetCrossState(KZ.F_2 context) {
		append = 0;
		columnIndex = 0;
		savedRowIndex = 0;
		put = false;
		remove = false;
		A = false;

		this.I(false);
		setWidth(false);
	}

	/**
	 * Loads the data rows. Rows are stored as vectors starting with "DA";
	 * a vector holding only "BND" marks the start of a new group.
	 */
	public final void addElement(KZ.F_2 context) {
		// Replaced on every load, so rows from an earlier load never mix in, even when the script
		// is empty.
		addElement = new Vector();

		String script = b();

		if (script == null || script.equals(""))
			return;

		// Sorts by every group column ascending, using its 1-based position. Rows of one group
		// then arrive together, and a single pass can mark where groups change.
		Vector sortKeys = new Vector();
		for (int i = 0; i < groupColumns.size(); i++) {
			int position = getExpressions(context, (String) groupColumns.elementAt(i));

			String key[] = new String[2];
			key[0] = position + "";
			key[1] = "ASC";

			sortKeys.addElement(key);
		}

		try {
			String[][] rows = new F_2().I(Y(), context, script, sortKeys);

			// With grouping the list starts with a marker, so size() finds a "BND" before the
			// first group as well.
			if (groupColumns.size() > 0) {
				Vector boundary = new Vector();
				boundary.addElement("BND");
				addElement.addElement(boundary);
			}

			// With no rows the list keeps only the leading marker, or stays empty when there is no
			// grouping.
			if (rows == null || rows.length < 1)
				return;

			dataWidth = rows[0].length;

			for (int n = 0; n < rows.length; n++) {
				if (context.O)
					return;

				// Only a data row (size dataWidth + 1, with "DA" first) can be compared; a marker
				// vector has size 1.
				if (addElement.size() > 0) {
					Vector last = (Vector) addElement.lastElement();

					if (last.size() == dataWidth + 1) {
						for (int j = 0; j < groupColumns.size(); j++) {
							String column = (String) groupColumns.elementAt(j);
							// getExpressions is 1-based. rows[n] is 0-based, so it takes position
							// - 1; the stored vector has "DA" at index 0, so it takes the position
							// as is. Example: a group column at position 3 compares rows[n][2]
							// with last.elementAt(3). The first group column that differs adds one
							// marker and ends the check.
							if (!com.quadebex.common.util.L_2.getString(
									rows[n][getExpressions(context, column) - 1]).equals(
											last.elementAt(getExpressions(context, column)))) {

								Vector boundary = new Vector();
								boundary.addElement("BND");
								addElement.addElement(boundary);
								break;
							}
						}
					}
				}

				Vector h = new Vector();
				h.addElement("DA");
				for (int n1 = 0; n1 < dataWidth; n1++) {
					// Null values become "", so every stored data row holds dataWidth strings.
					String temp = com.quadebex.common.util.L_2.getString(rows[n][n1]);
					if (temp == null)
						temp = "";
					h.addElement(temp);
				}
				addElement.addElement(h);
			}
		} catch (Exception exception) {
			EZ.D_2.error("CrossTabComponent: " + exception.getMessage());
		}
	}

	/**
	 * Fills the grid, headers, data indexes and sizes for the key in getWidth. A key seen before
	 * is restored from the caches. Otherwise the rows in addExpression are evaluated and the grid
	 * is built, which also stores the result under the key.
	 */
	public final void addExpression(boolean z, KZ.F_2 context) {
		if (getIndex != null && getIndex.get(getWidth) != null) {
			append = 0;
			crossLayout = (PI.B_2) getSort.get(getWidth);
			rowDataIndex = (int[]) getRefitem.get(getWidth);
			columnDataIndex = (int[]) getRRefitem.get(getWidth);
			rowHeaders = (String[][]) getProperty.get(getWidth);
			columnHeaders = (String[][]) getMessage.get(getWidth);
			clone = (String[][]) getIndex.get(getWidth);

			// Row and column counts come from the lengths of the cached data index arrays, which
			// buildCrossData sized to the grid.
			G = rowDataIndex == null ? 0 : rowDataIndex.length;
			E = columnDataIndex == null ? 0 : columnDataIndex.length;

			getCRefitem = (int[]) getStartYPos.get(getWidth);
			getColumnName = (int[]) getType.get(getWidth);
			getEndPoint = (int[]) getStartXPos.get(getWidth);
			getExpressions = (int[]) getStartPoint.get(getWidth);

			// The title sizes are cached as strings, so they are parsed back here; a missing entry
			// leaves the current value.
			if (getValue.get(getWidth) != null) {
				getFont = new Integer(getValue.get(getWidth).toString())
						.intValue();
			}

			if (getVisible.get(getWidth) != null) {
				getForeground = new Integer(getVisible.get(getWidth).toString())
						.intValue();
			}

		} else {
			append(context);
			sortAxisValues();
			try {
				// A failure is logged, and any arrays set before it keep their values.
				buildCrossData(context);
			} catch (Exception e) {
				EZ.D_2.error("[CrossTab] Generate data Error");
			}

			// Reset because buildCrossData moves the cursor while evaluating height expressions,
			// and painting must start at row 0.
			append = 0;
		}
	}

	/**
	 * Evaluates every column, row and data expression once per "DA" row of addExpression,
	 * appending each result to the sort's F() vector in row order. The i-th entry of every sort
	 * therefore belongs to the i-th data row. append is the row cursor during evaluation, and
	 * getValue reads column values there when context.Y is -1. Grouped mode also keeps the results
	 * in containsKey.
	 */
	public final void append(KZ.F_2 context) {

		// Each sort's value vector is emptied, or created, first, so a rebuild for another group
		// starts from nothing.
		Vector columnSorts = crossLayout.I();
		columnSortOrders = new String[columnSorts.size()];
		for (int x1 = 0; x1 < columnSorts.size(); x1++) {
			PI.D_2 sort = (PI.D_2) columnSorts.elementAt(x1);
			columnSortOrders[x1] = sort.D();
			if (sort.F() != null) {
				sort.F().removeAllElements();
			} else {
				sort.I(new Vector());
			}
		}

		Vector rowSorts = crossLayout.getRow();
		rowSortOrders = new String[rowSorts.size()];
		for (int x1 = 0; x1 < crossLayout.getRow().size(); x1++) {
			PI.D_2 sort = (PI.D_2) rowSorts.elementAt(x1);
			rowSortOrders[x1] = sort.D();
			if (sort.F() != null) {
				sort.F().removeAllElements();
			} else {
				sort.I(new Vector());
			}
		}

		Vector dataSorts = crossLayout.Z();
		for (int x1 = 0; x1 < crossLayout.Z().size(); x1++) {
			PI.D_2 sort = (PI.D_2) dataSorts.elementAt(x1);
			if (sort.F() != null) {
				sort.F().removeAllElements();
			} else {
				sort.I(new Vector());
			}
		}

		if (grouped) {
			int columnCount = columnSorts.size();
			int rowCount = rowSorts.size();
			int dataSize = dataSorts.size();
			int lastRow = -1;

			get = new int[columnCount];
			doubleValue = new int[rowCount];
			getBackground = new int[dataSize];

			// Sized for all vectors including markers. Only the first lastRow + 1 rows are filled,
			// and only those are copied into containsKey.
			String evaluated[][] = new String[addExpression.size()][columnCount + rowCount
					+ dataSize];

			append = 0;

			while (append < addExpression.size()) {
				String tag = (String) ((Vector) addExpression
						.elementAt(append)).elementAt(0);
				int slot = 0;
				// Markers and other non-"DA" vectors are skipped and take no row of evaluated.
				if (tag.equals("DA")) {
					lastRow++;

					for (int z = 0; z < columnCount; z++) {
						PI.D_2 sort = (PI.D_2) columnSorts.elementAt(z);
						evaluated[lastRow][slot] = PZ.O_2.I(context, this, sort.I());
						sort.F().addElement(evaluated[lastRow][slot]);
						// Slots run columns first, then rows, then data. Example: 2 column levels,
						// 1 row level and 1 data expression give get = {0, 1}, doubleValue = {2}
						// and getBackground = {3}.
						get[z] = slot;
						slot++;
					}
					for (int z = 0; z < rowCount; z++) {
						PI.D_2 sort = (PI.D_2) rowSorts.elementAt(z);
						evaluated[lastRow][slot] = PZ.O_2.I(context, this, sort.I());
						sort.F().addElement(evaluated[lastRow][slot]);

						doubleValue[z] = slot;
						slot++;
					}
					for (int z = 0; z < dataSize; z++) {
						PI.D_2 sort = (PI.D_2) dataSorts.elementAt(z);
						evaluated[lastRow][slot] = PZ.O_2.I(context, this, sort.I());
						sort.F().addElement(evaluated[lastRow][slot]);
						getBackground[z] = slot;
						slot++;
					}
				}

				append++;
			}

			int width = columnCount + rowCount + dataSize;

			// Copies only the filled rows. With no data rows lastRow stays -1 and containsKey has
			// length 0, which buildCrossData treats as empty.
			containsKey = new String[lastRow + 1][width];
			for (int x2 = 0; x2 < lastRow + 1; x2++) {
				containsKey[x2] = new String[width];

				System.arraycopy(evaluated[x2], 0, containsKey[x2], 0, width);
			}
		} else {

			append = 0;

			while (append < addExpression.size()) {
				String tag = (String) ((Vector) addExpression
						.elementAt(append)).elementAt(0);
				// Ungrouped mode keeps values only in the sort vectors; buildCrossData places each
				// value by its index in those vectors.
				if (tag.equals("DA")) {

					for (int z = 0; z < columnSorts.size(); z++) {
						PI.D_2 sort = (PI.D_2) columnSorts.elementAt(z);
						sort.F().addElement(PZ.O_2.I(context, this, sort.I()));
					}

					for (int z = 0; z < crossLayout.getRow().size(); z++) {
						PI.D_2 sort = (PI.D_2) rowSorts.elementAt(z);
						sort.F().addElement(PZ.O_2.I(context, this, sort.I()));
					}

					for (int z = 0; z < crossLayout.Z().size(); z++) {
						PI.D_2 sort = (PI.D_2) dataSorts.elementAt(z);
						sort.F().addElement(PZ.O_2.I(context, this, sort.I()));
					}
				}

				append++;
			}

		}
		append = 0;
	}

	/**
	 * Calls S() on every column and row sort, but not on data sorts. It runs after append(context)
	 * fills the value vectors and before buildCrossData reads them.
	 */
	private void sortAxisValues() {

		Vector columnSorts = crossLayout.I();
		for (int x = 0; x < columnSorts.size(); x++) {
			((PI.D_2) columnSorts.elementAt(x)).S();
		}

		Vector rowSorts = crossLayout.getRow();
		for (int x = 0; x < crossLayout.getRow().size(); x++) {
			((PI.D_2) rowSorts.elementAt(x)).S();
		}
	}

	/**
	 * Computes the header positions per level of the given axis and returns
	 * the total number of cells on that axis.
	 */
	public final int clear(String axis) {

		// count is the number of slots one value of the current level spans, including subtotal
		// slots. positions[n] collects 1-based slot positions: positions[sorts.size()] holds
		// those of value cells, and positions[x] those of level x's subtotals. axis must be
		// "COLUMN" or "ROW".
		int count = 1;
		Vector sorts = null;

		if (axis.equals("COLUMN")) {
			sorts = crossLayout.I();

			columnSpans = new int[columnLevels];
		} else if (axis.equals("ROW")) {
			sorts = crossLayout.getRow();

			rowSpans = new int[rowLevels];
		}

		Vector positions[] = new Vector[sorts.size() + 1];
		for (int n = 0; n < positions.length; n++) {
			positions[n] = new Vector();
		}

		// The value slot starts at 1. Each outer level then copies the existing slots once per
		// extra value, shifted by count. Example: one level with 3 values and its subtotal after
		// them fills value slots 1, 2 and 3; count becomes 4 and the subtotal takes slot 4.
		positions[positions.length - 1].addElement(new Integer(1));

		for (int x = sorts.size() - 1; x >= 0; x--) {

			PI.D_2 sort = (PI.D_2) sorts.elementAt(x);

			// Levels whose J() is null are skipped and leave count unchanged.
			if (sort.J() != null) {
				for (int level = positions.length - 1; level > x; level--) {
					Vector levelPositions = positions[level];

					int sz = levelPositions.size();

					for (int w = 1; w < sort.J().size(); w++) {
						for (int k = 0; k < sz; k++) {

							levelPositions.addElement(new Integer(
									((Integer) levelPositions.elementAt(k)).intValue()
									+ count * w));
						}

					}
				}

				// A shown subtotal (Z() false, C() true) adds one slot per value group. With B()
				// the subtotal comes first: it takes slot 1 and every deeper slot moves up by one.
				// Example: two levels of 2 values each, with subtotals after, give values 1, 2, 4,
				// 5, inner subtotals 3 and 6, the grand subtotal 7, and a return of 7.
				if (!sort.Z() && sort.C()) {
					count = count * sort.J().size() + 1;

					if (sort.B()) {
						positions[x].addElement(new Integer(1));
						for (int level = positions.length - 1; level > x; level--) {
							Vector levelPositions = positions[level];
							int sz = levelPositions.size();
							for (int k = 0; k < sz; k++) {

								levelPositions.setElementAt(
										new Integer(
												((Integer) levelPositions.elementAt(k))
												.intValue() + 1),
												k);
							}
						}
					} else {
						positions[x].addElement(new Integer(count));
					}
				} else {

					// Without a shown subtotal the span is just the product of the value counts.
					count = count * sort.J().size();
				}

				if (axis.equals("COLUMN")) {
					columnSpans[x] = count;
				} else if (axis.equals("ROW")) {
					rowSpans[x] = count;
				}
			}
		}
		if (axis.equals("COLUMN")) {
			substring = positions;
		} else if (axis.equals("ROW")) {
			toString = positions;
		}
		// count is the total number of slots on the axis before data expressions repeat;
		// buildCrossData multiplies it by dataCount on the data axis.
		return count;
	}

	/**
	 * Turns the rowIndex-th evaluated row into a 0-based slot on the axis, using the same stride
	 * rules as clear(), so the two must change together. sort.Z(rowIndex) is used as a 1-based
	 * index: the innermost level adds it as it is, and outer levels add
	 * (sort.Z(rowIndex) - 1) * count.
	 */
	private int axisPosition(String axis, int rowIndex) {
		int sum = 0;
		Vector sorts = null;
		if (axis.equals("COLUMN")) {
			sorts = crossLayout.I();
		} else if (axis.equals("ROW")) {
			sorts = crossLayout.getRow();
		}

		int count = 1;

		// Walks from the innermost level outward with the same count as clear(). Example with two
		// levels of 2 values and subtotals after: outer value 2 and inner value 1 add 1, then (2 -
		// 1) * 3, so sum is 4. The 0-based result 3 is the slot clear() gave that cell.
		for (int x = sorts.size() - 1; x >= 0; x--) {
			PI.D_2 sort = (PI.D_2) sorts.elementAt(x);

			if (x == sorts.size() - 1) {
				sum += sort.Z(rowIndex);
			} else {
				sum += (sort.Z(rowIndex) - 1) * count;
			}

			if (!sort.Z() && sort.C()) {
				// A leading subtotal moves every value position of this level and deeper up by
				// one.
				if (sort.B()) {
					sum++;
				}

				count = count * sort.J().size() + 1;
			} else {

				count *= sort.J().size();
			}
		}

		// buildCrossData skips any result below 0.
		return sum - 1;
	}

	/**
	 * The same walk as axisPosition, then spread by data index: slot * dataCount + dataIndex.
	 */
	private int dataCellPosition(String axis, int rowIndex, int dataIndex) {
		int sum = 0;
		Vector sorts = null;
		if (axis.equals("COLUMN")) {
			sorts = crossLayout.I();
		} else if (axis.equals("ROW")) {
			sorts = crossLayout.getRow();
		}

		int count = 1;

		for (int x = sorts.size() - 1; x >= 0; x--) {
			PI.D_2 sort = (PI.D_2) sorts.elementAt(x);

			if (x == sorts.size() - 1) {
				sum += sort.Z(rowIndex);
			} else {
				sum += (sort.Z(rowIndex) - 1) * count;
			}

			if (!sort.Z() && sort.C()) {
				if (sort.B()) {
					sum++;
				}

				count = count * sort.J().size() + 1;
			} else {
				count *= sort.J().size();
			}
		}

		// Example: slot 3 with dataCount 2 and data index 1 gives 3 * 2 + 1 = 7.
		return expandDataIndex(sum - 1, dataIndex);
	}

	/**
	 * Adds value to the vector of its level unless an equal string is already there, keeping
	 * first-seen order. Callers create all level vectors up front.
	 */
	private void addDistinctValue(Vector levelValues, int level, String value) {
		Vector set;
		if (levelValues.size() <= level) {
			set = new Vector();
			levelValues.addElement(set);
		} else {
			set = (Vector) levelValues.elementAt(level);
		}
		if (set.indexOf(value) < 0)
			set.addElement(value);
	}

	/**
	 * Replaces each level's vector with N_2.I(vector, order) unless its order is "NONE". orders
	 * needs an entry for every vector.
	 */
	public final void drawAtPrint(Vector levelValues, String orders[]) {
		for (int x = 0; x < levelValues.size(); x++) {
			if (!orders[x].equals("NONE"))
				levelValues.setElementAt(com.quadebex.common.util.N_2.I(
						(Vector) levelValues.elementAt(x), orders[x]), x);
		}
	}

	/**
	 * Builds the grid for the rows just evaluated, then the header references, data indexes and
	 * all sizes, and stores each under getWidth. When crossLayout.B() holds, every row line
	 * repeats once per data expression; with D() every column line does, and the data index arrays
	 * record which expression each grid line shows. The grouped branch works from containsKey and
	 * the two trees, while the other places values from the sort vectors by slot arithmetic. Sizes
	 * are computed last by evaluating items against the finished grid, which moves currentRow,
	 * currentColumn and append.
	 */
	private void buildCrossData(KZ.F_2 context) {
		if (grouped) {
			// With no evaluated rows, the counts drop to 0 and every array becomes empty, so
			// painting finds no grid rows.
			if (containsKey.length < 1) {
				clone = null;
				G = 0;
				E = 0;
				rowDataIndex = new int[G];
				columnDataIndex = new int[E];
				columnHeaders = new String[columnLevels][G];
				rowHeaders = new String[rowLevels][E];

				clone = new String[G][E];
			} else {
				// rs != 0: data items are laid out along the rows
				int rs = 1;
				int rowSpan = 1;
				int columnSpan = 1;

				String[] dataScripts = new String[dataCount];

				Vector dataSorts = crossLayout.Z();
				for (int m = 0; m < dataCount; m++) {
					dataScripts[m] = ((PI.D_2) dataSorts.elementAt(m)).I();
				}
				// B() puts the data expressions on the row axis, so the row root gets span
				// dataCount; D() puts them on the column axis. With neither, rs stays 1 and both
				// spans stay 1.
				if (crossLayout.B()) {
					rs = 1;
					rowSpan = dataCount;
				} else if (crossLayout.D()) {
					rs = 0;
					columnSpan = dataCount;
				}

				rowTree = new PI.F_2("root", rowSpan, rowLevels);

				columnTree = new PI.F_2("root", columnSpan, columnLevels);

				PI.F_2 rowNode = null;
				PI.F_2 columnNode = null;

				int columnIdx = -1;
				int rowIdx = -1;

				Hashtable cellValues = new Hashtable();

				Vector columnRef = new Vector();

				Vector rowRef = new Vector();

				for (int m = 0; m < columnLevels; m++)
					columnRef.addElement(new Vector());
				for (int m = 0; m < rowLevels; m++)
					rowRef.addElement(new Vector());

				for (int m = 0; m < containsKey.length; m++) {

					for (int m1 = 0; m1 < rowLevels; m1++) {
						if (m1 == 0) {
							rowNode = rowTree.I(containsKey[m][doubleValue[m1]]);
						} else {
							rowNode = rowNode.I(containsKey[m][doubleValue[m1]]);
						}

						addDistinctValue(rowRef, m1, containsKey[m][doubleValue[m1]]);
					}

					for (int m1 = 0; m1 < columnLevels; m1++) {
						if (m1 == 0) {
							columnNode = columnTree.I(containsKey[m][get[m1]]);
						} else {
							columnNode = columnNode.I(containsKey[m][get[m1]]);
						}

						addDistinctValue(columnRef, m1, containsKey[m][get[m1]]);
					}

					// A node whose index is still negative gets the next one, so indexes follow
					// first appearance. Values are grouped under the key "row-column-data", e.g.
					// "3-0-1", and rows that land in the same cell add to the same vector.
					if (rowNode != null && columnNode != null) {
						if (rowNode.I < 0) {
							rowIdx++;
							rowNode.I = rowIdx;
						}

						if (columnNode.I < 0) {
							columnIdx++;
							columnNode.I = columnIdx;
						}

						for (int m1 = 0; m1 < dataCount; m1++) {

							String cellKey = Integer.toString(rowNode.I)
									+ "-" + columnNode.I + "-" + m1;
							String cellValue = containsKey[m][getBackground[m1]];

							if (cellValues.containsKey(cellKey)) {
								((Vector) cellValues.get(cellKey)).addElement(cellValue);
							} else {
								Vector valueV = new Vector();

								valueV.addElement(cellValue);

								cellValues.put(cellKey, valueV);
							}
						}
					}
				}
				// The per-level value lists and both trees receive the same per-level orders
				// before any positions are read from them.
				drawAtPrint(rowRef, rowSortOrders);
				drawAtPrint(columnRef, columnSortOrders);
				rowTree.I(rowSortOrders);
				columnTree.I(columnSortOrders);

				// reduce the collected values of every cell with its data expression
				Enumeration enums = cellValues.keys();
				while (enums.hasMoreElements()) {
					String key = enums.nextElement().toString();

					// The data index is the text after the last "-", so "3-0-1" uses
					// dataScripts[1]. The cell's values are reduced by getForeground with that
					// script; for example, "4" and "6" under a sum(...) script give "10".
					cellValues.put(key, getForeground((Vector) cellValues.get(key),
							dataScripts[Integer.parseInt(key.substring(key.lastIndexOf("-") + 1))]));
				}

				G = rowTree.Z + 1;
				E = columnTree.Z + 1;
				int maxRowLength = rowTree.C + rowSpan;
				int maxColumnLength = columnTree.C + columnSpan;

				// PI.F_2.B is a static field shared by both trees, so it is zeroed before each
				// tree's walk.
				PI.F_2.B = 0;
				int rowSlots[][] = new int[G][];
				rowTree.I(rowSlots, rowRef, rowLevels, "R");
				rowTree.I();
				int[][] rowGroups = rowTree.D;

				int columnSlots[][] = new int[E][];
				PI.F_2.B = 0;
				columnTree.I(columnSlots, columnRef, columnLevels, "C");
				columnTree.I();
				int[][] columnGroups = columnTree.D;

				Vector sortedColumns = new Vector();

				Vector sortedRows = new Vector();

				int[] columnNodeCounts = columnTree.F;
				columnTree.I(sortedColumns);
				// buildAxisHeaders writes groupPositions, hiddenFlags and hiddenCount for the axis
				// it builds. The column results are therefore copied to locals before the row call
				// overwrites them.
				columnHeaders = buildAxisHeaders("C", columnRef, sortedColumns,
						columnLevels, E, columnNodeCounts);

				int[][] columnGroupPositions = groupPositions;

				int[] columnHidden = hiddenFlags;

				int columnHiddenCount = hiddenCount;

				int[] rowNodeCounts = rowTree.F;

				rowTree.I(sortedRows);

				rowHeaders = buildAxisHeaders("R", rowRef, sortedRows,
						rowLevels, G, rowNodeCounts);

				int[][] rowGroupPositions = groupPositions;

				int[] rowHidden = hiddenFlags;

				int rowHiddenCount = hiddenCount;

				// One full grid per data expression, built in tree order; the visible order and
				// the data interleave are applied afterwards.
				String[][][] cellsPerData = new String[dataCount][G][E];

				for (int n = 0; n < dataCount; n++) {

					clone = new String[G][E];

					for (int k = 0; k < rowGroups.length; k++) {
						// A row whose first group entry is below rowLevels is a subtotal line, and
						// its cells aggregate the grid rows listed in rowGroups[k][1..]. Only
						// non-empty member cells are collected, and while useCollected is true
						// this component's I(context, expression, type) answers from them. A cell
						// with no CRSumItem falls back to "sum(:DATA)".
						if (rowGroups[k][0] < rowLevels) {
							for (int j = 0; j < columnGroups.length; j++) {
								CRSumItem inner = (CRSumItem) keys(
										rowHeaders[rowLevels - 1][k],
										columnHeaders[columnLevels - 1][j], n);
								String ref;
								if (inner == null) {
									ref = "sum(:DATA)";
								} else {
									ref = inner.getColumnName();
								}

								getMessage(ref);

								int sub = rowGroups[k].length;
								collectedValues = new ArrayList();
								for (int j1 = 1; j1 < sub; j1++) {
									if (clone[rowGroups[k][j1]][j] != null
											&& !clone[rowGroups[k][j1]][j].equals(""))
										collectedValues.add(clone[rowGroups[k][j1]][j]);
								}

								useCollected = true;
								String tmp = GZ.D_2.I(context, this, GZ.I_2.I(ref));
								useCollected = false;

								clone[k][j] = tmp;

								for (int j1 = 1; j1 < sub; j1++) {
									if (clone[rowGroups[k][j1]][j] != null
											&& !clone[rowGroups[k][j1]][j].equals("")) {
										currentRow = k;
										currentColumn = j;
									}
								}
							}
						} else {
							// Value rows use the leaf indexes in rowGroups[k][1..] for their cell
							// keys. Column subtotal cells aggregate the columns listed in
							// columnGroups[j] the same way. Value cells read the reduced value
							// stored under "row-column-data", and a combination that no row
							// produced stays null.
							for (int m = 1; m < rowGroups[k].length; m++) {

								String rowKey = Integer.toString(rowGroups[k][m]);
								for (int j = 0; j < columnGroups.length; j++) {
									if (columnGroups[j][0] < columnLevels) {

										CRSumItem inner = (CRSumItem) keys(
												rowHeaders[rowLevels - 1][k],
												columnHeaders[columnLevels - 1][j], n);
										String ref;
										if (inner == null) {
											ref = "sum(:DATA)";
										} else {
											ref = inner.getColumnName();
										}

										getMessage(ref);

										int sub = columnGroups[j].length;
										collectedValues = new ArrayList();
										for (int j1 = 1; j1 < sub; j1++) {
											if (clone[k][columnGroups[j][j1]] != null
													&& !clone[k][columnGroups[j][j1]].equals(""))
												collectedValues.add(clone[k][columnGroups[j][j1]]);
										}

										useCollected = true;
										String tmp = GZ.D_2.I(context, this, GZ.I_2.I(ref));
										useCollected = false;
										clone[k][j] = tmp;

										for (int j1 = 1; j1 < sub; j1++) {
											if (clone[k][columnGroups[j][j1]] != null
													&& !clone[k][columnGroups[j][j1]].equals("")) {
												currentRow = k;
												currentColumn = j;
											}
										}
									} else {
										clone[k][j] = (String) cellValues.get(rowKey + "-"
												+ columnGroups[j][1] + "-" + n);
									}
								}
							}
						}
					}

					cellsPerData[n] = clone;
				}

				int columnGrouped = 0;
				int rowGrouped = 0;

				// Identity orders. The loops below move subtotal lines, and the hidden flags move
				// with them.
				int[] rowOrder = new int[G];
				int[] columnOrder = new int[E];
				for (int k = G - 1; k >= 0; k--) {
					rowOrder[k] = k;
				}
				for (int k = E - 1; k >= 0; k--) {
					columnOrder[k] = k;
				}

				int visibleRows = 0;

				// move the row subtotal lines to their grouped positions
				Vector rowSorts = crossLayout.getRow();
				int rowOrderLength = rowOrder.length;
				int[][] rowInsertAt = headerInsertPositions(rowGroupPositions, rowLevels);

				// Only levels whose sort has B() set move, innermost level first and each level's
				// lines last to first. A line is taken out at source and put in at the target from
				// headerInsertPositions, and its hidden flag makes the same move. Example: order
				// {0, 1, 2, 3} with source 2 and target 0 becomes {2, 0, 1, 3}.
				for (int j = rowLevels - 1; j >= 0; j--) {
					if (((PI.D_2) rowSorts.elementAt(j)).B()) {

						rowGrouped = 1;

						for (int k = rowGroupPositions[j].length - 1; k >= 0; k--) {
							int target = rowInsertAt[j][k];
							int source = rowGroupPositions[j][k];

							// The removal copy is skipped for the last line, since nothing lies
							// after it.
							if (source + 1 < rowOrderLength) {
								System.arraycopy(rowOrder, source + 1, rowOrder, source,
										rowOrderLength - source - 1);
							}

							System.arraycopy(rowOrder, target, rowOrder, target + 1,
									rowOrderLength - target - 1);
							rowOrder[target] = source;

							int flag = rowHidden[source];

							System.arraycopy(rowHidden, source + 1, rowHidden, source,
									rowOrderLength - source - 1);
							System.arraycopy(rowHidden, target, rowHidden, target + 1,
									rowOrderLength - target - 1);
							rowHidden[target] = flag;
						}
					}
				}

				// Hidden lines are dropped, and visibleRowOrder keeps the moved order of the rest.
				G -= rowHiddenCount;

				int[] visibleRowOrder = new int[G];
				for (int k = 0; k < rowOrder.length; k++) {
					if (rowHidden[k] == 0) {
						visibleRowOrder[visibleRows++] = rowOrder[k];
					}
				}

				// move the column subtotal lines to their grouped positions
				int[][] columnInsertAt = headerInsertPositions(columnGroupPositions, columnLevels);
				int columnOrderLength = columnOrder.length;

				Vector columnSorts = crossLayout.I();
				for (int j = columnLevels - 1; j >= 0; j--) {
					if (((PI.D_2) columnSorts.elementAt(j)).B()) {

						columnGrouped = 1;

						for (int k = columnGroupPositions[j].length - 1; k >= 0; k--) {
							int target = columnInsertAt[j][k];
							int source = columnGroupPositions[j][k];

							if (source + 1 < columnOrderLength) {
								System.arraycopy(columnOrder, source + 1, columnOrder, source,
										columnOrderLength - source - 1);
							}

							System.arraycopy(columnOrder, target, columnOrder, target + 1,
									columnOrderLength - target - 1);
							columnOrder[target] = source;

							int flag = columnHidden[source];

							System.arraycopy(columnHidden, source + 1, columnHidden, source,
									columnOrderLength - source - 1);
							System.arraycopy(columnHidden, target, columnHidden, target + 1,
									columnOrderLength - target - 1);
							columnHidden[target] = flag;
						}
					}
				}

				E -= columnHiddenCount;

				int[] visibleColumnOrder = new int[E];
				int visibleColumns = 0;
				for (int k = 0; k < columnOrder.length; k++) {
					if (columnHidden[k] == 0) {
						visibleColumnOrder[visibleColumns++] = columnOrder[k];
					}
				}

				// Header references are rebuilt only when lines moved or were hidden; otherwise
				// the tree order already matches.
				if (rowGrouped != 0 || rowHiddenCount > 0) {
					String previous[][] = rowHeaders;
					rowHeaders = new String[rowLevels][G];
					for (int x1 = 0; x1 < rowLevels; x1++) {
						for (int m = 0; m < visibleRowOrder.length; m++) {
							rowHeaders[x1][m] = previous[x1][visibleRowOrder[m]];
						}
					}
				}

				if (columnGrouped != 0 || columnHiddenCount > 0) {
					String previous[][] = columnHeaders;
					columnHeaders = new String[columnLevels][E];
					for (int x1 = 0; x1 < columnLevels; x1++) {
						for (int m = 0; m < visibleColumnOrder.length; m++) {
							columnHeaders[x1][m] = previous[x1][visibleColumnOrder[m]];
						}
					}
				}

				// Grid size comes from the tree totals. On the data axis every hidden line removes
				// dataCount grid lines; on the other axis it removes one. Example: maxRowLength
				// 10, dataCount 2, data on rows and 1 hidden row give G = 8.
				G = maxRowLength - (rs != 0 ? dataCount : 1) * rowHiddenCount;
				E = maxColumnLength - (rs == 0 ? dataCount : 1) * columnHiddenCount;

				clone = new String[G][E];
				// With one data expression and nothing moved, the tree grid is reused. If only
				// rows changed, whole row arrays are taken; otherwise each cell is mapped through
				// both visible orders.
				if (dataCount == 1) {
					if (rowGrouped == 0 && columnGrouped == 0 && rowHiddenCount == 0
							&& columnHiddenCount == 0) {
						clone = cellsPerData[0];
					} else if (rowGrouped == 0 && rowHiddenCount <= 0 || columnGrouped != 0
							|| columnHiddenCount > 0) {
						for (int x1 = 0; x1 < G; x1++)
							for (int k1 = 0; k1 < E; k1++)
								clone[x1][k1] = cellsPerData[0][visibleRowOrder[x1]][visibleColumnOrder[k1]];
					} else {
						for (int x1 = 0; x1 < visibleRowOrder.length; x1++)
							clone[x1] = cellsPerData[0][visibleRowOrder[x1]];
					}

				} else if (rs != 0) {

					// With data on rows, visible row x1 and data k land on grid row x1 * dataCount
					// + k; for example, row 3 and data 1 with dataCount 2 give row 7. The else
					// branch runs the same interleave along columns.
					for (int x1 = 0; x1 < visibleRowOrder.length; x1++)
						for (int k = 0; k < dataCount; k++)
							for (int m = 0; m < visibleColumnOrder.length; m++)
								clone[x1 * dataCount + k][m] = cellsPerData[k][visibleRowOrder[x1]][visibleColumnOrder[m]];
				} else {
					for (int x1 = 0; x1 < G; x1++)
						for (int m = 0; m < visibleColumnOrder.length; m++) {
							for (int k = 0; k < dataCount; k++) {
								clone[x1][m * dataCount + k] = cellsPerData[k][visibleRowOrder[x1]][visibleColumnOrder[m]];
							}
						}
				}

				rowDataIndex = new int[G];
				columnDataIndex = new int[E];

				// Data indexes cycle 0..dataCount-1 along the data axis and are 0 on the other
				// axis; dataCount 3 gives 0, 1, 2, 0, 1, 2. headerIndexOf uses them to map grid
				// lines back to header positions.
				if (dataCount > 1) {
					if (crossLayout.B()) {
						for (int x1 = 0; x1 < columnDataIndex.length; x1++) {
							columnDataIndex[x1] = 0;
						}

						int sizeIdx = 0;
						for (int x1 = 0; x1 < rowDataIndex.length; x1++) {
							if (sizeIdx == dataCount) {
								sizeIdx = 0;
							}

							rowDataIndex[x1] = sizeIdx;

							sizeIdx++;
						}
					} else if (crossLayout.D()) {
						int sizeIdx = 0;

						for (int x1 = 0; x1 < columnDataIndex.length; x1++) {
							if (sizeIdx == dataCount) {
								sizeIdx = 0;
							}

							columnDataIndex[x1] = sizeIdx;

							sizeIdx++;
						}

						for (int x1 = 0; x1 < rowDataIndex.length; x1++) {
							rowDataIndex[x1] = 0;
						}
					}
				} else {

					for (int x1 = 0; x1 < rowDataIndex.length; x1++) {
						rowDataIndex[x1] = 0;
					}

					for (int x1 = 0; x1 < columnDataIndex.length; x1++) {
						columnDataIndex[x1] = 0;
					}
				}
			}

		} else {
			// Ungrouped: clear() fills substring and toString and returns the slot count per axis,
			// which is then multiplied by dataCount on the data axis.
			G = clear("ROW");
			E = clear("COLUMN");

			if (crossLayout.B()) {
				G *= dataCount;
			} else if (crossLayout.D()) {
				E *= dataCount;
			}

			rowDataIndex = new int[G];
			columnDataIndex = new int[E];

			if (dataCount > 1) {
				if (crossLayout.B()) {

					for (int i = 0; i < columnDataIndex.length; i++) {
						columnDataIndex[i] = 0;
					}

					int s = 0;
					for (int i = 0; i < rowDataIndex.length; i++) {
						if (s == dataCount) {
							s = 0;
						}

						rowDataIndex[i] = s;

						s++;
					}
				} else if (crossLayout.D()) {

					int s = 0;
					for (int i = 0; i < columnDataIndex.length; i++) {
						if (s == dataCount) {
							s = 0;
						}

						columnDataIndex[i] = s;

						s++;
					}
					for (int i = 0; i < rowDataIndex.length; i++) {
						rowDataIndex[i] = 0;
					}
				}
			} else {
				for (int i = 0; i < rowDataIndex.length; i++) {
					rowDataIndex[i] = 0;
				}

				for (int i = 0; i < columnDataIndex.length; i++) {
					columnDataIndex[i] = 0;
				}
			}

			clone = new String[G][E];

			// setHeight needs the substring and toString vectors made by the clear() calls above.
			setHeight();

			Vector dataSorts = crossLayout.Z();

			// Each data expression places its i-th value at the cell given by the i-th row's row
			// and column slots. The data axis uses dataCellPosition, so each expression gets its
			// own line. Several rows in one cell are joined with "#", e.g. "5#7", and reduced
			// next.
			for (int m = 0; m < dataCount; m++) {

				PI.D_2 dataSort = (PI.D_2) dataSorts.elementAt(m);

				Vector values = dataSort.F();
				for (int i = 0; i < values.size(); i++) {
					int row = 0;
					int column = 0;
					if (crossLayout.B()) {
						row = dataCellPosition("ROW", i, m);
						column = axisPosition("COLUMN", i);
					} else if (crossLayout.D()) {
						row = axisPosition("ROW", i);
						column = dataCellPosition("COLUMN", i, m);
					}

					if (row >= 0 && column >= 0) {
						if (clone[row][column] == null)
							clone[row][column] = values.elementAt(i).toString();
						else
							clone[row][column] = clone[row][column] + "#" + values.elementAt(i).toString();
					}
				}

				// Reduces only the lines of this expression, which are rows m, m + dataCount, and
				// so on when data are on rows. Example: "5#7" under a sum(...) script becomes
				// "12".
				if (crossLayout.B()) {
					for (int i = m; i < G; i += dataCount) {
						for (int j = 0; j < E; j++) {
							String str = clone[i][j];

							if (str != null) {
								clone[i][j] = getFont(str, dataSort.I());
							}
						}
					}
				} else if (crossLayout.D()) {
					for (int i = 0; i < G; i++) {
						for (int j = m; j < E; j += dataCount) {
							String str = clone[i][j];

							if (str != null) {
								clone[i][j] = getFont(str, dataSort.I());
							}
						}
					}
				}

				// Column subtotal slots are filled level by level, innermost first, from
				// substring[length - 2] down to 0. k numbers the subtotals within a level and
				// selects the group that getIndex aggregates. Grid rows are turned back into
				// header rows with collapseDataIndex; for example, row 5 with m 1 and dataCount 2
				// gives 2.
				for (int i = substring.length - 2; i >= 0; i--) {
					Vector v = substring[i];

					int k = 0;
					for (int j = 0; j < v.size(); j++) {
						if (crossLayout.B()) {
							for (int n = m; n < G; n += dataCount) {
								clone[n][((Integer) v.elementAt(j)).intValue() - 1] = getId(
										context, "COLUMN", collapseDataIndex(n, m),
										((Integer) v.elementAt(j)).intValue() - 1, i, k, m);
							}
						} else if (crossLayout.D()) {
							for (int n = 0; n < G; n++) {
								clone[n][expandDataIndex(((Integer) v.elementAt(j)).intValue() - 1, m)] = getId(
										context, "COLUMN", n,
										((Integer) v.elementAt(j)).intValue() - 1, i, k, m);
							}
						}

						k++;
					}
				}

				// Row subtotal slots are filled the same way. This pass runs second, so where a
				// row subtotal line crosses a column subtotal line, its result is the one kept.
				for (int i = toString.length - 2; i >= 0; i--) {
					Vector v = toString[i];
					int k = 0;
					for (int j = 0; j < v.size(); j++) {
						if (crossLayout.B()) {
							for (int n = 0; n < E; n++) {
								clone[expandDataIndex(((Integer) v.elementAt(j)).intValue() - 1, m)][n] = getId(
										context, "ROW",
										((Integer) v.elementAt(j)).intValue() - 1, n, i, k, m);
							}

						} else if (crossLayout.D()) {

							for (int n = m; n < E; n += dataCount) {
								clone[((Integer) v.elementAt(j)).intValue() - 1][n] = getId(
										context, "ROW",
										((Integer) v.elementAt(j)).intValue() - 1,
										collapseDataIndex(n, m), i, k, m);
							}
						}

						k++;
					}

				}
			}
		}

		// Grid results are stored under the current key before sizes are computed, so
		// addExpression can restore them for the same group values.
		if (getIndex == null)
			getIndex = new Hashtable();
		if (getProperty == null)
			getProperty = new Hashtable();
		if (getMessage == null)
			getMessage = new Hashtable();
		if (getRefitem == null)
			getRefitem = new Hashtable();
		if (getRRefitem == null)
			getRRefitem = new Hashtable();
		if (getSort == null)
			getSort = new Hashtable();

		getSort.put(getWidth, crossLayout);
		getRefitem.put(getWidth, rowDataIndex);
		getRRefitem.put(getWidth, columnDataIndex);
		getProperty.put(getWidth, rowHeaders);
		getMessage.put(getWidth, columnHeaders);
		getIndex.put(getWidth, clone);

		// Sizes are recomputed from scratch for this grid.
		getCRefitem = null;
		getColumnName = null;
		getEndPoint = null;
		getExpressions = null;
		getFont = 0;
		getForeground = 0;

		int isRow = 0;

		if (crossLayout.B())
			isRow = 1;
		else if (crossLayout.D())
			isRow = 0;

		// heights of the column header levels
		getExpressions = new int[columnHeaders.length];

		for (int m = columnHeaders.length - 1; m >= 0; m--) {
			String refs[] = columnHeaders[m];

			int maxHeight = 0;

			String previous = "";

			// Consecutive equal references form one spanning header and are measured once. Only
			// value references (those with 'C') are evaluated, and the level height is the tallest
			// of them. The item value index is taken modulo crossLayout.Z("CRCOLUMN", level).
			for (int m1 = 0; m1 < refs.length; m1++) {
				if (!previous.equals(columnHeaders[m][m1])) {
					previous = columnHeaders[m][m1];
					int valueIndex = parseDouble(columnHeaders[m][m1]);
					int level = printStackTrace(columnHeaders[m][m1]);

					currentColumn = m1;
					if (columnHeaders[m][m1].indexOf('C') >= 0) {
						ReportItem item = nextElement("CRCOLUMN", level);
						item.setValue(crossLayout.getValue("CRCOLUMN", level, valueIndex % crossLayout.Z("CRCOLUMN", level)));
						PZ.O_2.I(context, this, item);
						maxHeight = Math.max(maxHeight, item.getHeight());
					}
				}
			}

			getExpressions[m] = maxHeight;
		}

		// widths of the row header levels
		getEndPoint = new int[rowHeaders.length];

		for (int m = rowHeaders.length - 1; m >= 0; m--) {
			String refs[] = rowHeaders[m];

			int maxWidth = 0;

			String previous = "";

			// Row levels are measured the same way, taking the value index from parseInt and
			// keeping the widest item.
			for (int m1 = 0; m1 < refs.length; m1++) {
				if (!previous.equals(rowHeaders[m][m1])) {
					previous = rowHeaders[m][m1];

					parseDouble(rowHeaders[m][m1]);
					int level = printStackTrace(rowHeaders[m][m1]);

					currentRow = m1;
					if (rowHeaders[m][m1].indexOf('R') >= 0) {
						ReportItem item = nextElement("CRROW", level);

						item.setValue(crossLayout.getValue("CRROW", ((CRRowItem) item).getIndex(),
								parseInt(rowHeaders[m][m1], ((CRRowItem) item).getIndex())));

						PZ.O_2.I(context, this, item);

						maxWidth = Math.max(maxWidth, item.getWidth());
					}
				}
			}

			getEndPoint[m] = maxWidth;
		}

		// Each grid cell's item gets the cell text and a size: the result of its "2" width or "3"
		// height expression when present, else the item's own size. Each column takes its widest
		// cell and each row its tallest.
		if (clone != null && clone.length > 0 && clone[0] != null && clone[0].length > 0) {
			try {
				getCRefitem = new int[clone[0].length];

				getColumnName = new int[clone.length];

				for (int m2 = 0; m2 < clone.length; m2++) {

					for (int m3 = 0; m3 < clone[m2].length; m3++) {
						ReportItem item = keys(
								rowHeaders[rowLevels - 1][headerIndexOf(m2, rowDataIndex[m2], "ROW")],
								columnHeaders[columnLevels - 1][headerIndexOf(m3, columnDataIndex[m3], "COLUMN")],
								columnDataIndex[m3]);

						item.setValue("" + clone[m2][m3]);

						Hashtable properties = item.getExpressions();

						currentRow = m2;
						currentColumn = m3;

						Object widthExpr = properties.get("2");
						int width;
						if (widthExpr != null) {
							width = Integer.valueOf(PZ.O_2.I(context, this, (KZ.D_2) widthExpr));
						} else {
							width = item.getWidth();
						}

						getCRefitem[m3] = Math.max(getCRefitem[m3], width);

						Object heightExpr = properties.get("3");
						int height;
						if (heightExpr != null) {
							// append is set to the grid row only before a height expression, so
							// getValue sees this row for RINDEX and for column reads.
							append = m2;
							height = Integer.valueOf(PZ.O_2.I(context, this, (KZ.D_2) heightExpr));
						} else {
							height = item.getHeight();
						}

						getColumnName[m2] = Math.max(getColumnName[m2], height);

						// With a title and data on columns, the first grid row also measures the
						// data title over each column. Items that are neither data nor sum cells
						// are skipped.
						if (crossLayout.C() && m2 == 0 && isRow == 0) {
							String titleRef;
							if (item instanceof CRDataItem) {
								titleRef = ((CRDataItem) item).getCRefitem();
							} else {
								if (!(item instanceof CRSumItem)) {
									continue;
								}
								titleRef = ((CRSumItem) item).getCRefitem() + "CRCOLUMN0";
							}

							ReportItem title = intValue(titleRef, columnDataIndex[m3]);

							if (title.getVisible()) {
								PZ.O_2.I(context, this, title);

								getForeground = Math.max(getForeground, title.getHeight());
							}
						}
					}

					// With a title and data on rows, every grid row measures the title beside it,
					// looked up by the row header item's type and level plus the row's data index.
					if (crossLayout.C() && isRow != 0) {
						ReportItem item = nvl("CRROW",
								rowHeaders[rowLevels - 1][headerIndexOf(m2, rowDataIndex[m2], "ROW")]);

						String idx = item.getType();
						if (idx.equals("CRSUMHEADER"))
							idx = idx + ((CRSumHeaderItem) item).getIndex()
									+ ((CRSumHeaderItem) item).getRefitem();
						else if (idx.equals("CRROW"))
							idx = idx + ((CRRowItem) item).getIndex();
						else if (idx.equals("CRCOLUMN"))
							idx = idx + ((CRColumnItem) item).getIndex();
						ReportItem title = intValue(idx, rowDataIndex[m2]);

						if (title.getVisible()) {
							PZ.O_2.I(context, this, title);

							getFont = Math.max(getFont, title.getWidth());
						}
					}

				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		if (getStartPoint == null)
			getStartPoint = new Hashtable();
		if (getStartXPos == null)
			getStartXPos = new Hashtable();
		if (getStartYPos == null)
			getStartYPos = new Hashtable();
		if (getType == null)
			getType = new Hashtable();

		if (getValue == null)
			getValue = new Hashtable();
		if (getVisible == null)
			getVisible = new Hashtable();

		// Title sizes are cached as strings. The per-cell arrays are cached only when the grid was
		// non-empty.
		getStartPoint.put(getWidth, getExpressions);
		getStartXPos.put(getWidth, getEndPoint);
		if (getCRefitem != null)
			getStartYPos.put(getWidth, getCRefitem);
		if (getColumnName != null)
			getType.put(getWidth, getColumnName);

		getValue.put(getWidth, "" + getFont);
		getVisible.put(getWidth, "" + getForeground);
	}

	/**
	 * Gives, for each subtotal line at each level, the position it moves to when its sort has B().
	 * Level 0 always gets 0. Level 1 sends its first line to 0 and each later line just past the
	 * previous level 1 line, so lines at {2, 5} go to {0, 3}. A deeper level sends each line just
	 * past the largest subtotal position of levels 0 to refLength - 2 found between its previous
	 * line and itself; the level 1 block afterwards overwrites level 1.
	 */
	private int[][] headerInsertPositions(int[][] dataRefer, int refLength) {
		int[][] convertRef = new int[refLength][];

		convertRef[0] = new int[1];

		convertRef[0][0] = 0;
		if (refLength > 2) {
			for (int k = refLength - 1; k >= 1; k--) {
				convertRef[k] = new int[dataRefer[k].length];

				int tmpFirst = 0;
				for (int m = 0; m < convertRef[k].length; m++) {
					int loopBig = dataRefer[k][m];
					if (m > 0)
						tmpFirst = dataRefer[k][m - 1];
					for (int m1 = refLength - 2; m1 >= 0; m1--) {
						for (int d = 0; d < dataRefer[m1].length; d++) {

							int minIdx = dataRefer[m1][d];

							if (minIdx > tmpFirst && minIdx < loopBig) {
								tmpFirst = minIdx;
							}
						}
					}

					// The first line with no earlier subtotal stays at 0; otherwise the line goes
					// one past the subtotal found.
					convertRef[k][m] = tmpFirst + ((m == 0 && tmpFirst == 0) ? 0 : 1);
				}

			}

		}
		if (refLength > 1) {

			convertRef[1] = new int[dataRefer[1].length];
			for (int m = 0; m < convertRef[1].length; m++) {
				if (m == 0) {
					convertRef[1][m] = 0;
				} else {
					convertRef[1][m] = dataRefer[1][m - 1] + 1;
				}
			}

		}

		return convertRef;
	}

	/**
	 * Builds the header references of one axis: "nC2" / "nR2" for values,
	 * "H2" for subtotal lines of the given level.
	 */
	private String[][] buildAxisHeaders(String axis, Vector values,
			Vector sorted, int levels, int length,
			int[] groupSizes) {
		String[][] headers = new String[levels][length];

		int position = 0;
		int previousLevel = 0;
		Vector[] levelValues = new Vector[levels];
		int[] afterCount = new int[levels];
		int[] valueCounts = new int[levels];

		for (int x = 0; x < values.size(); x++) {

			levelValues[x] = (Vector) values.elementAt(x);
			valueCounts[x] = levelValues[x].size();
		}
		groupPositions = new int[levels][];

		// Level 0 has a single grand subtotal, and level x has one slot per group of level x - 1,
		// sized from groupSizes[x - 1].
		groupPositions[0] = new int[1];
		for (int x = 1; x < levels; x++) {
			groupPositions[x] = new int[groupSizes[x - 1]];
		}
		groupCounters = new int[levels];
		for (int x = 0; x < levels; x++) {
			groupCounters[x] = 0;
			afterCount[x] = 0;
		}

		// Levels whose sort has C() false are hidden, and their subtotal positions are flagged in
		// hiddenFlags.
		boolean[] hiddenLevel;
		if (axis.equals("C")) {
			hiddenLevel = new boolean[columnLevels];
			Vector sorts = crossLayout.I();
			for (int x = columnLevels - 1; x >= 0; x--) {
				hiddenLevel[x] = !((PI.D_2) sorts.elementAt(x)).C();
			}
		} else {
			hiddenLevel = new boolean[rowLevels];
			Vector sorts = crossLayout.getRow();
			for (int x = rowLevels - 1; x >= 0; x--) {
				hiddenLevel[x] = !((PI.D_2) sorts.elementAt(x)).C();
			}
		}
		hiddenFlags = new int[length];
		hiddenCount = 0;

		Vector refE[] = new Vector[levels];
		for (int x = 0; x < levels; x++)
			refE[x] = new Vector();

		// Each sorted entry has the form "level value" and is split at the first space, so "1 X"
		// is level 1, value "X". refE[level] gathers a level's values in entry order, and a
		// value's index there becomes the n in its reference.
		for (int x = 0; x < sorted.size(); x++) {
			String obj = sorted.elementAt(x).toString();
			int space = obj.indexOf(" ");
			int level = Integer.parseInt(obj.substring(0, space));

			String value = obj.substring(space + 1);

			refE[level].add(value);

			int last = refE[level].size() - 1;

			if (level != previousLevel)
				afterCount[level]++;

			if (levels == 1) {
				headers[0][position] = last + axis + "0";
				position++;
			} else {
				// A deepest-level entry is a value line, and every level gets its current last
				// index. Example for rows with refE sizes 2 and 3: "1R0" and "2R1".
				if (level == levels - 1) {
					for (int x1 = 0; x1 < levels; x1++)
						headers[x1][position] = refE[x1].size() - 1 + axis + x1;
					position++;
				} else if (previousLevel > level) {
					for (int x1 = 0; x1 < previousLevel - level; x1++) {
						int groupLevel = previousLevel - x1;
						for (int x3 = groupLevel; x3 < levels; x3++) {
							headers[x3][position] = "H" + groupLevel;
							if (x3 == groupLevel) {
								groupPositions[groupLevel][groupCounters[groupLevel]++] = position;
							}
							if (hiddenLevel[groupLevel] && hiddenFlags[position] != 1) {
								hiddenFlags[position] = 1;
								hiddenCount++;
							}
						}

						for (int x2 = 0; x2 < groupLevel; x2++) {
							headers[x2][position] = refE[x2].size()
									- (level == x2 ? 2 : 1) + axis + x2;
						}
						position++;
					}
				}
				previousLevel = level;
			}
		}

		// At the end the remaining groups are closed down to level 0, ending with the grand
		// subtotal "H0". A one-level axis gets only "H0".
		if (levels == 1) {
			headers[0][position] = "H0";
			groupPositions[0][0] = position;

			if (hiddenLevel[0] && hiddenFlags[position] != 1) {
				hiddenFlags[position] = 1;
				hiddenCount++;
			}

		} else if (previousLevel > 0) {
			for (int x = 0; x <= previousLevel; x++) {
				int groupLevel = previousLevel - x;
				for (int x2 = groupLevel; x2 < levels; x2++) {
					headers[x2][position] = "H" + groupLevel;
					if (x2 == groupLevel) {
						groupPositions[groupLevel][groupCounters[groupLevel]++] = position;
					}
					if (hiddenLevel[groupLevel] && hiddenFlags[position] != 1) {
						hiddenFlags[position] = 1;
						hiddenCount++;
					}
				}

				for (int k2 = 0; k2 < groupLevel; k2++) {
					headers[k2][position] = refE[k2].size() - 1 + axis + k2;
				}
				position++;
			}

		}

		// Once all indexes are final, each level's values in header index order are passed to Z()
		// of that level's sort in crossLayout.
		if (axis.equals("C")) {
			for (int x = 0; x < levels; x++) {
				crossLayout.I("CRCOLUMN", x).Z(refE[x]);
			}
		} else {
			for (int x = 0; x < levels; x++) {
				crossLayout.I("CRROW", x).Z(refE[x]);
			}
		}
		return headers;
	}

	/**
	 * Data index of a grid cell: taken from its row under B(), from its column under D(), and 0
	 * otherwise.
	 */
	private int dataIndexAt(int row, int column) {
		int index = 0;
		if (crossLayout.B()) {
			index = rowDataIndex[row];
		} else if (crossLayout.D()) {
			index = columnDataIndex[column];
		}
		return index;
	}

	/**
	 * Maps a grid line to its header position by removing the data interleave: (position -
	 * dataIndex) / step. step is dataCount on the data axis and 1 elsewhere. Example: data on
	 * rows, dataCount 3, grid row 7 with data index 1 gives header row 2.
	 */
	private int headerIndexOf(int position, int dataIndex, String axis) {
		int step = 1;
		if (axis.equals("COLUMN")) {
			if (crossLayout.D()) {
				step = dataCount;
			}
		} else if (axis.equals("ROW") && crossLayout.B()) {
			step = dataCount;
		}
		return (position - dataIndex) / step;
	}

	/**
	 * Grid line for a header position and data index; collapseDataIndex reverses it. With
	 * dataCount 3, position 2 and index 1 give 7, and 7 maps back to 2.
	 */
	private int expandDataIndex(int position, int dataIndex) {
		return position * dataCount + dataIndex;
	}

	private int collapseDataIndex(int position, int dataIndex) {
		return (position - dataIndex) / dataCount;
	}

	@Override
	public final int A() {
		return y;
	}

	@Override
	public final void C(int y) {
		this.y = y;
	}

	@Override
	public final void I(KZ.B_2 band) {
		super.I(band);
	}

	@Override
	public final void I(boolean z) {
		LI = z;
	}

	@Override
	public final boolean E() {
		return LI;
	}

	public final boolean G() {
		return put;
	}

	public final void Z(boolean remove) {
		this.remove = remove;
	}

	@Override
	public final void B() {
		for (int i = 0; i < C(); i++) {
			KZ.B_2 band = I(i);
			if (i == 0) {
				band.I(0);
			} else {
				band.I(I(i - 1).F());
			}
		}
	}

	/**
	 * A failing super.clone() is logged, and null is returned.
	 */
	@Override
	public final Object clone() {
		B_2 copy = null;
		try {
			copy = (B_2) super.clone();
		} catch (Exception e) {
			EZ.D_2.error("CrossTabComponent: " + e.getMessage());
		}
		return copy;
	}

	/**
	 * 1-based position of the column in the data set named by b(). Any failure gives 0, which
	 * getValue reads as not a column.
	 */
	public final int getExpressions(KZ.F_2 context, String column) {
		try {
			return context.D(b()).I(column) + 1;
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * Cell text, with null shown as "". An index outside the grid is logged and gives "0".
	 */
	public final String Z(int row, int column) {
		try {
			return StrUtil.nvl(clone[row][column], "");
		} catch (Exception e) {
			EZ.D_2.error("Error(Expr : getValue(" + row + "," + column + ") - " + e.getMessage());
			return "0";
		}
	}

	/**
	 * Resolves a name used in item expressions. For a name passing M(s), context.A on the text
	 * after its first 3 characters gives an owner, and an owner of one of the listed types other
	 * than this component answers instead. The H(s), K(s) and L(s) forms go to the context, MI.D
	 * properties or a nested F_2 lookup, and fixed names read the paint cursors. Anything else is
	 * read as a column of a row of addExpression. Every failure gives "".
	 */
	@Override
	public final String getValue(KZ.F_2 context, String s) {
		try {
			if (M(s)) {
				G_2 owner = context.A(s.substring(3));
				if (this != owner) {
					if (owner instanceof D_2) {
						return ((D_2) owner).getValue(context, s);
					}
					if (owner instanceof L_2) {
						return ((L_2) owner).getValue(context, s);
					}
					if (owner instanceof B_2) {
						return ((B_2) owner).getValue(context, s);
					}
					if (owner instanceof C_2) {
						return ((C_2) owner).getValue(context, s);
					}
					if (owner instanceof I_2) {
						return ((I_2) owner).getValue(context, s);
					}
				}
				String expression = context.E(s.substring(3));
				// When the expression is neither a column of this component's data nor an H or K
				// form, it is evaluated. If evaluation returns the expression unchanged, the
				// context.S(...) text is returned instead.
				if (getExpressions(context, expression) == 0 && !H(s) && !K(s)) {
					String text = context.S(s.substring(3));
					String result = GZ.D_2.I(context, this, GZ.I_2.I(expression));
					return expression.equals(result) ? text : result;
				}
				s = expression;
			}
			String value;
			if (H(s)) {
				value = context.B().getValue(s.substring(3));
			} else if (K(s)) {
				value = MI.D.getProperty(s.substring(4));
			} else if (L(s)) {
				int end = s.indexOf("]");
				String name = s.substring(3, end);
				end++;
				value = new F_2().I(context, name, s.substring(end)).toString();
			} else if (s.equals("DATA")) {
				value = clone[currentRow][currentColumn];
			} else if (s.equals("CINDEX")) {
				value = Integer.toString(currentColumn);
			} else if (s.equals("RINDEX")) {
				value = Integer.toString(this.append);
			} else if (s.equals("CDINDEX")) {
				value = Integer.toString(headerIndexOf(currentColumn, columnDataIndex[currentColumn], "COLUMN"));
			} else if (s.equals("RDINDEX")) {
				value = Integer.toString(headerIndexOf(this.append, rowDataIndex[this.append], "ROW"));
			} else if (s.length() > 6 && s.substring(0, 6).equals("COLUMN")) {
				int level = new Integer(s.substring(6, s.length())).intValue() - 1;
				value = crossLayout.getValue("CRCOLUMN", level,
						parseInt(columnHeaders[level][headerIndexOf(currentColumn, columnDataIndex[currentColumn], "COLUMN")], level));
			} else if (s.length() > 3 && s.substring(0, 3).equals("ROW")) {
				int level = new Integer(s.substring(3, s.length())).intValue() - 1;
				value = crossLayout.getValue("CRROW", level,
						parseInt(rowHeaders[level][headerIndexOf(this.append, rowDataIndex[this.append], "ROW")], level));
			} else {
				// The data row is context.Y, or the row cursor append when context.Y is -1. The
				// column's 1-based position matches the row vector because "DA" sits at index 0.
				int row;
				if (context.Y == -1) {
					row = this.append;
					String first = (String) ((Vector) addExpression.elementAt(row)).elementAt(0);
					while (!((String) ((Vector) addExpression.elementAt(row)).elementAt(0)).equals("DA")) {
						if (first.length() > 2 && first.substring(0, 2).equals("GF")) {
							row--;
							continue;
						}
						row++;
					}
				} else {
					row = context.Y;
				}
				value = (String) ((Vector) addExpression.elementAt(row)).elementAt(getExpressions(context, s));
			}
			return value;
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * Splits a "#"-joined cell text into trimmed values and reduces them with the script. A null
	 * text gives "".
	 */
	public final String getFont(String s, String script) {
		if (s == null) {
			return "";
		}
		com.quadebex.common.util.P_2 tokenizer = new com.quadebex.common.util.P_2(s, "#");
		int count = tokenizer.C();
		String[] values = new String[count];
		for (int i = 0; i < count; i++) {
			values[i] = tokenizer.Z().trim();
		}
		return getHeight(values, script);
	}

	/**
	 * Copies the collected values into an array as strings and reduces them with the script
	 * through getHeight.
	 */
	public final String getForeground(Vector vector, String script) {
		String[] values = new String[vector.size()];
		for (int i = 0; i < vector.size(); i++) {
			values[i] = vector.elementAt(i).toString();
		}
		return getHeight(values, script);
	}

	/**
	 * Reduces the values with the aggregate function named in the script
	 * (sum, count, max, min, avg); other scripts join the values with spaces.
	 */
	public final String getHeight(String[] values, String script) {
		int length = values.length;
		int type = -1;
		double d = 0.0;
		int close = GZ.B_2.I(script, ')');
		String function = "";
		if (close != -1) {
			int open = GZ.B_2.Z(script.substring(0, close), '(');
			if (open > 0) {
				int start = GZ.B_2.I(script.substring(0, open));
				if (start != -1) {
					function = script.substring(start + 1, open);
				} else {
					function = script.substring(0, open);
				}
			}
		}
		if (function.equals("sum")) {
			type = 1;
		} else if (function.equals("count")) {
			type = 2;
		} else if (function.equals("max")) {
			type = 3;
		} else if (function.equals("min")) {
			type = 4;
		} else if (function.equals("avg")) {
			type = 5;
		}
		// Non-numeric values count as 0.0 in an aggregate. Example: "3", "x" and "4" give 7 under
		// sum, and 7 / 3 under avg, since the divisor is the number of values.
		String text = "";
		double total = 0.0;
		for (int i = 0; i < length; i++) {
			String value = values[i].trim();
			if (type != -1) {
				try {
					d = Double.valueOf(value);
				} catch (Exception e) {
					d = 0.0;
				}
			}
			switch (type) {
			case 1:
				if (i > 0) {
					total += d;
					break;
				}
				total = d;
				break;
			case 2:
				if (i > 0) {
					total += d;
					break;
				}
				total = d;
				break;
			case 3:
				if (i > 0) {
					total = Math.max(total, d);
					break;
				}
				total = d;
				break;
			case 4:
				if (i > 0) {
					total = Math.min(total, d);
					break;
				}
				total = d;
				break;
			case 5:
				if (i > 0) {
					total += d;
					break;
				}
				total = d;
				break;
			default:
				if (i > 0) {
					text = text + " " + value;
					break;
				}
				text = value;
				break;
			}
		}
		if (type == 5) {
			total /= length;
		}
		String result;
		if (type != -1) {
			// A whole total prints without decimals: 7.0 gives "7" and 2.5 gives "2.5". Without an
			// aggregate, the values are joined with single spaces.
			if (total - (int) total == 0.0) {
				result = Integer.toString((int) total);
			} else {
				result = Double.toString(total);
			}
		} else {
			result = text;
		}
		return result;
	}

	/**
	 * row and column are header positions here. The CRSumItem found for that header pair and data
	 * index drives getIndex.
	 */
	public final String getId(KZ.F_2 context, String axis, int row, int column, int level,
			int group, int dataIndex) {
		return getIndex(context, axis, (CRSumItem) keys(
				rowHeaders[rowLevels - 1][row], columnHeaders[columnLevels - 1][column], dataIndex), row, column,
				level, group, dataIndex);
	}

	/**
	 * Computes a subtotal cell by aggregating the cells that belong to the
	 * given header group.
	 */
	public final String getIndex(KZ.F_2 context, String axis, CRSumItem item,
			int row, int column, int level, int group, int dataIndex) {

		// Stays "" if anything below throws, unless the grouped rule at the end makes it null.
		String result = "";
		int found = 0;
		try {
			double total = 0.0;
			int refType = getMessage(item.getColumnName());
			Vector positions = null;
			int matchLimitCount = 1;

			// Members come from the next deeper level that has any slots, and matchLimitCount
			// multiplies the value counts of the levels passed to give the members per group.
			// Example with two column levels of 2 values and subtotals after (slots 1, 2, 4, 5;
			// inner subtotals 3, 6): an inner subtotal uses slots {1, 2} for group 0 and {4, 5}
			// for group 1, and the grand subtotal uses {3, 6}.
			if (axis.equals("COLUMN")) {
				Vector columnSorts = crossLayout.I();
				for (int z1 = level; z1 < substring.length - 1; z1++) {
					positions = substring[z1 + 1];
					matchLimitCount *= ((PI.D_2) columnSorts.elementAt(z1)).J().size();

					if (positions.size() != 0) {
						break;
					}
				}
			} else if (axis.equals("ROW")) {
				Vector rowSorts = crossLayout.getRow();
				for (int z1 = level; z1 < toString.length - 1; z1++) {
					positions = toString[z1 + 1];
					matchLimitCount *= ((PI.D_2) rowSorts.elementAt(z1)).J().size();

					if (positions.size() != 0) {
						break;
					}
				}
			}

			int offset = matchLimitCount * group;

			// The fixed coordinate is turned into a grid line here. The member coordinate is
			// recomputed per member below, including the data interleave on the data axis.
			if (crossLayout.B()) {
				row = expandDataIndex(row, dataIndex);
			} else if (crossLayout.D()) {
				column = expandDataIndex(column, dataIndex);
			}

			int counted = 0;
			for (int z1 = 0; z1 < matchLimitCount; z1++) {
				if (axis.equals("COLUMN")) {
					column = ((Integer) positions.elementAt(offset + z1)).intValue() - 1;
					if (crossLayout.D()) {
						column = expandDataIndex(column, dataIndex);
					}
				} else if (axis.equals("ROW")) {
					row = ((Integer) positions.elementAt(offset + z1)).intValue() - 1;
					if (crossLayout.B()) {
						row = expandDataIndex(row, dataIndex);
					}
				}

				double value;
				try {
					// Each member is evaluated with the cursors on its cell, so DATA in the sum
					// item's expression reads that cell. Members that fail to evaluate or parse
					// count as 0.0.
					this.currentRow = row;
					this.currentColumn = column;
					if (grouped) {
						if (clone[row][column] == null) {
							int hasValue = 0;
							for (int x1 = 0; x1 < E; x1++) {
								if (clone[row][x1] != null) {
									hasValue = 1;
									break;
								}
							}
							if (hasValue != 0) {
								counted++;
							}
						} else {
							found = 1;
							counted++;
						}
					} else {
						counted++;
					}
					value = Double.parseDouble(PZ.O_2.I(context, this, item.getColumnName()));
				} catch (Exception exception) {
					value = 0.0;
				}

				// avg is folded as a sum and then divided by the number of members counted.
				if (refType == 5) {
					total = getProperty(total, value, 1, z1);
				} else {
					total = getProperty(total, value, refType, z1);
				}
			}

			if (refType == 5) {
				total /= counted;
			}

			if (total - (int) total == 0.0) {
				result = Integer.toString((int) total);
			} else {
				result = Double.toString(total);
			}

		} catch (Exception exception1) {
		}

		// In grouped mode, a subtotal with no non-null member stays empty (null).
		if (grouped && found == 0) {
			result = null;
		}

		return result;
	}

	/**
	 * Aggregate code of the first function found, tested in this order: sum 1, count 2, max 3, min
	 * 4, avg 5, else 0. Example: "max(sum(x))" gives 1, because sum is tested first.
	 */
	public final int getMessage(String script) {
		if (script.indexOf("sum(") != -1) {
			return 1;
		}
		if (script.indexOf("count(") != -1) {
			return 2;
		}
		if (script.indexOf("max(") != -1) {
			return 3;
		}
		if (script.indexOf("min(") != -1) {
			return 4;
		}
		return script.indexOf("avg(") == -1 ? 0 : 5;
	}

	/**
	 * Folds one value into the running total. index 0 marks the first value, which replaces total.
	 * For count, a positive value adds 1 and any other value adds itself. Example: 5, 0, 3 give 2.
	 */
	public final double getProperty(double total, double value,
			int refType, int index) {

		double folded;
		switch (refType) {
		case 1:
			if (index > 0) {
				folded = total + value;
				break;
			}
			folded = value;
			break;
		case 2: {
			double one = value > 0.0 ? 1.0 : value;
			if (index > 0) {
				folded = total + one;
				break;
			}
			folded = one;
			break;
		}
		case 3:
			if (index > 0) {
				folded = Math.max(total, value);
				break;
			}
			folded = value;
			break;
		case 4:
			if (index > 0) {
				folded = Math.min(total, value);
				break;
			}
			folded = value;
			break;
		case 5:
			if (index > 0) {
				folded = total + value;
				break;
			}
			folded = value;
			break;
		// Unknown codes give 0.0.
		default:
			folded = 0.0;
			break;
		}

		return folded;
	}

	/**
	 * Evaluates one expression value as a double string for the given aggregate code. count gives
	 * "1.0" for any non-null value, and the other codes parse the value, so "5" gives "5.0". A
	 * parse failure gives "0" and an unknown code gives "". While useCollected is true the
	 * expression is not evaluated at all.
	 */
	public final String I(KZ.F_2 context, KZ.D_2 expression, int type) {
		if (useCollected) {
			return aggregateCollected(type);
		}
		double count = 0.0;
		String result = "";

		try {
			String value = GZ.I_2.getValue(context, expression);

			switch (type) {
			case 1: {
				double parsed = Double.parseDouble(value);
				result = new Double(parsed).toString();
				break;
			}
			case 2:
				if (value != null)
					count = 1.0;
				result = new Double(count).toString();
				break;
			case 3: {
				double parsed = Double.parseDouble(value);
				result = new Double(parsed).toString();
				break;
			}
			case 4: {
				double parsed = Double.parseDouble(value);
				result = new Double(parsed).toString();
				break;
			}
			case 5: {
				double parsed = Double.parseDouble(value);
				result = new Double(parsed).toString();
				break;
			}
			default:
				break;
			}
		} catch (Exception e) {
			result = "0";
		}
		return result;
	}

	/**
	 * Aggregates collectedValues by code and returns the double as text, e.g. "12.0". An empty
	 * list gives "", a bad number gives "0.0", and count returns the list size.
	 */
	private String aggregateCollected(int refType) {
		double s = 0.0;
		if (collectedValues.size() < 1) {
			return "";
		}
		try {
			switch (refType) {
			case 1:
				for (int i = 0; i < collectedValues.size(); i++) {
					s += new Double(collectedValues.get(i).toString());
				}
				break;
			case 2:
				s = collectedValues.size();
				break;
			case 3:
				for (int i = 0; i < collectedValues.size(); i++) {
					if (i == 0) {
						s = new Double(collectedValues.get(i).toString());
					} else {
						s = Math.max(s, new Double(collectedValues.get(i).toString()).doubleValue());
					}
				}
				break;
			case 4:
				for (int i = 0; i < collectedValues.size(); i++) {
					if (i == 0) {
						s = new Double(collectedValues.get(i).toString());
					} else {
						s = Math.min(s, new Double(collectedValues.get(i).toString()).doubleValue());
					}
				}
				break;
			case 5:
				for (int i = 0; i < collectedValues.size(); i++) {
					s += new Double(collectedValues.get(i).toString());
				}
				s /= collectedValues.size();
				break;
			default:
				s = 0.0;
				break;
			}
		} catch (Exception e) {
			s = 0.0;
		}
		return "" + s;
	}

	/**
	 * Paints the grid for one set of group values from append onward and returns how far y ran
	 * past z(), or 0. put, remove, append, savedRowIndex and columnIndex carry over between calls.
	 * A row that does not fit ends the call at a page break, and columns that do not fit set put
	 * so the next call paints the remaining columns for the same rows. When both put and remove
	 * are false, the data for the key are built first.
	 */
	public final int drawPage(KZ.F_2 context, Graphics2D g, int startY,
			boolean draw, Vector groupValues, double scale, int offsetX,
			int offsetY, boolean isChart, int upHeight) {

		boolean clearExpr = false;

		// Cache key in which each value is preceded by its length and ":". Values "ab", "c" give
		// "2:ab1:c" while "a", "bc" give "1:a2:bc", so the two cannot collide.
		if (groupValues != null && groupValues.size() >= 1) {
			getWidth = "";
			for (int i = 0; i < groupValues.size(); i++) {
				String v = (String) groupValues.elementAt(i);
				getWidth = getWidth + v.length() + ":" + v;
			}
		} else {
			getWidth = "ALL";
		}
		// original item sizes, restored after painting
		Hashtable width = new Hashtable();
		Hashtable height = new Hashtable();
		KZ.B_2 band = I("CM");
		for (int x = 0; x < band.K(); x++) {
			ReportItem item = band.B(x);
			width.put(item.getId(), "" + item.getWidth());
			height.put(item.getId(), "" + item.getHeight());
		}
		// The layout saved for this key is reused; otherwise hasMoreElements rebuilds it from the
		// band items.
		if (getSort != null && getSort.get(getWidth) != null) {
			crossLayout = (PI.B_2) getSort.get(getWidth);
		} else {
			crossLayout = null;
			hasMoreElements();
		}
		// On a fresh start only, rows restart at 0, both completion flags are cleared, and size()
		// selects and builds the group's data. Continuation calls keep the grid already built.
		if (!remove && !put) {
			append = 0;
			I(false);
			setWidth(false);
			size(context, groupValues, draw, clearExpr);
		}
		// Creates the data title items if the "CM" band holds none yet.
		if (!setVisible()) {
			indexOf(context);
		}

		this.y = offsetY;
		baseY = startY + c();
		// P bounds y. For a normal component it is z(). For a chart it is upHeight less the
		// distance from the parent's i() to baseY; when mainBand.A() holds and its count exceeds
		// 1, it is recomputed from the top of that band's first item instead.
		if (!isChart) {
			P = z();
		} else {
			P = upHeight - (baseY - ((G_2) getParent()).i());

			KZ.B_2 mainBand = context.H().I(1);
			if (mainBand != null && mainBand.A()) {
				int pages = mainBand.O();
				int count;
				if (pages > 1) {
					count = mainBand.F(pages - 2).A();
				} else {
					count = mainBand.X();
				}
				if (count > 1) {
					int top;
					if (pages > 1) {
						top = mainBand.F(pages - 2).B(0).c();
					} else {
						top = mainBand.A(0).c();
					}
					P = upHeight + top - baseY;
				}
			}
		}
		posX = D() + offsetX;

		// A column continuation rewinds append to the rows of the page it continues; any other
		// call records its starting row.
		if (put)
			append = savedRowIndex;
		else
			savedRowIndex = append;

		// With context.k set and no continuation pending, the call returns before painting while
		// append is below rowLevels + 2.
		if (!put && context.k && append < rowLevels + 2) {
			return this.y > z() ? this.y - z() : 0;
		}

		CRHeaderItem header = (CRHeaderItem) nextElement("CRHEADER", -1);
		A = false;
		int oriStartPointX = posX;

		int oriStartPointY[] = new int[rowLevels];
		int oriStartHeight[] = new int[rowLevels];
		for (int x = 0; x < oriStartPointY.length; x++) {
			oriStartHeight[x] = 0;
		}
		ReportItem ridx[] = new ReportItem[rowLevels];

		// The footer is skipped while a column continuation is pending.
		footerSkipped = put;
		int titleWidth = 0;
		int titleHeight = 0;
		for (int x = 0; x < getEndPoint.length; x++) {
			titleWidth += getEndPoint[x];
		}
		for (int x = 0; x < getExpressions.length; x++) {
			titleHeight += getExpressions[x];
		}
		// The corner header spans all row level widths plus the title width, and all column level
		// heights plus the title height.
		header.setWidth(titleWidth + getFont);
		header.setHeight(titleHeight + getForeground);

		int isRow = 0;
		if (crossLayout.B()) {
			isRow = 1;
		} else if (crossLayout.D()) {
			isRow = 0;
		}
		// size expressions are removed while painting and put back afterwards
		Hashtable widthExpressions = new Hashtable();
		Hashtable heightExpressions = new Hashtable();
		KZ.B_2 cellBand = I("CM");
		for (int x = 0; x < cellBand.K(); x++) {
			ReportItem item = cellBand.B(x);
			Object obj;
			if ((obj = item.getExpressions().get("2")) != null) {
				widthExpressions.put(item.getId(), obj);
			}

			if ((obj = item.getExpressions().get("3")) != null) {
				heightExpressions.put(item.getId(), obj);
			}

			// A column sum header spans the heights of its own level and every deeper level;
			// heights {20, 15, 10} at level 1 give 25. Row sum headers span widths the same way.
			// Titles and headers also take the computed sizes, and their size expressions are
			// removed so the forced sizes hold while painting.
			String type = item.getType();
			if (type.equals("CRSUMHEADER")) {
				CRSumHeaderItem headerItem = (CRSumHeaderItem) item;
				int pos = headerItem.getIndex();
				if (headerItem.getRefitem().indexOf("CRCOLUMN") != -1) {
					int size = 0;
					for (int v1 = getExpressions.length - 1; v1 >= pos; v1--) {
						size += getExpressions[v1];
					}
					item.setHeight(size);
					item.getExpressions().remove("3");
				} else if (headerItem.getRefitem().indexOf("CRROW") != -1) {
					int size = 0;
					for (int v1 = getEndPoint.length - 1; v1 >= pos; v1--) {
						size += getEndPoint[v1];
					}
					item.setWidth(size);
					item.getExpressions().remove("2");
				}
			} else if (type.equals("CRTITLE")) {

				if (isRow != 0) {
					item.setWidth(getFont);
					item.getExpressions().remove("2");
				} else {
					item.setHeight(getForeground);
					item.getExpressions().remove("3");
				}
			} else if (type.equals("CRROW")) {
				item.setWidth(getEndPoint[((CRRowItem) item).getIndex()]);
				item.getExpressions().remove("2");
			} else if (type.equals("CRCOLUMN")) {
				item.setHeight(getExpressions[((CRColumnItem) item).getIndex()]);
				item.getExpressions().remove("3");
			}
		}

		// One pass per grid row, plus one more for the footer at append == G.
		while (append < G + 1) {
			A = false;
			if (append < G) {
				// Column headers are painted on the first row and again at the top of each page,
				// where y is 0.
				if (this.y == 0 || append == 0) {
					if (append == 0) {
						drawCrossHeaderBand(context, g, draw, scale, true);
						if (!put)
							columnIndex = 0;
						if (columnIndex == 0) {
							drawCornerHeader(context, g, draw, scale, true);
						} else {
							drawCornerHeader(context, g, draw, scale, false);
						}
						drawColumnHeaders(context, g, draw, scale, true);
					} else {
						drawCrossHeaderBand(context, g, draw, scale, false);
						if (!put)
							columnIndex = 0;
						drawCornerHeader(context, g, draw, scale, false);
						drawColumnHeaders(context, g, draw, scale, false);
					}
				}

				// The row title is found from the deepest row header item's type and level plus
				// the row's data index, and it takes the computed row height.
				ReportItem rowItem = nvl("CRROW",
						rowHeaders[rowLevels - 1][headerIndexOf(append, rowDataIndex[append], "ROW")]);

				String type = rowItem.getType();
				if (type.equals("CRSUMHEADER")) {
					type = type + ((CRSumHeaderItem) rowItem).getIndex()
							+ ((CRSumHeaderItem) rowItem).getRefitem();
				} else if (type.equals("CRROW")) {
					type = type + ((CRRowItem) rowItem).getIndex();
				} else if (type.equals("CRCOLUMN")) {
					type = type + ((CRColumnItem) rowItem).getIndex();
				}
				ReportItem title = intValue(type, rowDataIndex[append]);
				title.setHeight(getColumnName[append]);

				// When the row does not fit, y restarts at 0 and the flags record the break;
				// inside an E_2 parent both completion flags are set and put and remove are
				// cleared instead. Open row header spans are drawn with the height gathered so
				// far. break leaves append on this row for the next call.
				if (this.y + title.getHeight() > P) {
					this.y = 0;
					if (!isChart) {
						if (getParent() instanceof E_2) {
							setWidth(true);
							I(true);
							remove = false;
							put = false;
						} else
							remove = true;
					} else {
						remove = true;
					}
					for (int z1 = 0; z1 < oriStartPointY.length; z1++) {

						if (ridx[z1] != null) {

							if (ridx[z1] instanceof CRRowItem) {
								ridx[z1].setValue(crossLayout.getValue(ridx[z1].getType(),
										((CRRowItem) ridx[z1]).getIndex(),
										parseInt(rowHeaders[z1][headerIndexOf(append, rowDataIndex[append], "ROW")],
												((CRRowItem) ridx[z1]).getIndex())));
							}

							if (ridx[z1].getType().equals("COMMONTEXT")
									|| ridx[z1].getType().equals("COMMONIMAGE")
									|| ridx[z1].getType().equals("ARGUMENT"))
								ridx[z1] = (ReportItem) ridx[z1].clone();

							PZ.O_2.I(context, this, ridx[z1]);

							int x1 = 0;
							if (ridx[z1] instanceof CRRowItem) {
								x1 = setValue(((CRRowItem) ridx[z1]).getIndex());
							} else if (ridx[z1] instanceof CRSumHeaderItem) {
								x1 = setValue(((CRSumHeaderItem) ridx[z1]).getIndex());
							}

							ridx[z1].setHeight(oriStartHeight[z1]);
							ridx[z1].drawAtPrint(g, oriStartPointX + x1, oriStartPointY[z1], scale);

							oriStartHeight[z1] = 0;
							ridx[z1] = null;
						}

					}
					break;
				}
				if (draw) {
					int column = startColumn;
					int x = oriStartPointX;
					KZ.B_2 cells = I("CM");

					// The columns from startColumn up to columnIndex are the ones
					// drawColumnHeaders placed on this page.
					for (; column < columnIndex; column++) {

						// The row title and the row header spans are drawn before the grid's first
						// column, or before the first column of a continuation page when cells.T()
						// holds.
						if (column == 0 || column == startColumn && cells.T()) {
							if (title.getType().equals("COMMONTEXT")
									|| title.getType().equals("COMMONIMAGE")
									|| title.getType().equals("ARGUMENT"))
								title = (ReportItem) title.clone();

							currentColumn = column;
							PZ.O_2.I(context, this, title);

							int rowTitleX = setValue(rowLevels);
							title.drawAtPrint(g, x + rowTitleX, baseY + this.y, scale);
							x += rowTitleX + title.getWidth();
							for (int z1 = 0; z1 < oriStartPointY.length; z1++) {

								// ridx[z1] keeps one open header per row level. It opens where
								// getStartXPos allows and grows by each row's height. Once getType
								// says the span ends, it is drawn with the total height; while
								// getStartYPos holds it stays open, and otherwise it is dropped.
								if (ridx[z1] == null
										&& getStartXPos("R", rowHeaders[z1], z1,
												headerIndexOf(append, rowDataIndex[append], "ROW"),
												rowDataIndex[append])) {
									ridx[z1] = nvl("CRROW",
											rowHeaders[z1][headerIndexOf(append, rowDataIndex[append], "ROW")]);
									oriStartPointY[z1] = baseY + this.y;
								}

								if (ridx[z1] != null
										&& getType("R", rowHeaders[z1], z1,
												headerIndexOf(append, rowDataIndex[append], "ROW"),
												rowDataIndex[append])) {

									oriStartHeight[z1] += title.getHeight();

									if (ridx[z1] instanceof CRRowItem) {
										ridx[z1].setValue(crossLayout.getValue(ridx[z1].getType(),
												((CRRowItem) ridx[z1]).getIndex(),
												parseInt(rowHeaders[z1][headerIndexOf(append, rowDataIndex[append], "ROW")],
														((CRRowItem) ridx[z1]).getIndex())));
									}

									if (ridx[z1].getType().equals("COMMONTEXT")
											|| ridx[z1].getType().equals("COMMONIMAGE")
											|| ridx[z1].getType().equals("ARGUMENT")) {
										ridx[z1] = (ReportItem) ridx[z1].clone();
									}
									PZ.O_2.I(context, this, ridx[z1]);

									int x21 = 0;
									if (ridx[z1] instanceof CRRowItem) {
										x21 = setValue(((CRRowItem) ridx[z1]).getIndex());
									} else if (ridx[z1] instanceof CRSumHeaderItem) {
										x21 = setValue(((CRSumHeaderItem) ridx[z1]).getIndex());
									}

									ridx[z1].setHeight(oriStartHeight[z1]);
									ridx[z1].drawAtPrint(g, oriStartPointX + x21, oriStartPointY[z1], scale);

									oriStartHeight[z1] = 0;
									ridx[z1] = null;

								} else if (ridx[z1] != null
										&& getStartYPos("R", rowHeaders[z1], z1,
												headerIndexOf(append, rowDataIndex[append], "ROW"),
												rowDataIndex[append])) {

									oriStartHeight[z1] += title.getHeight();
								} else {
									oriStartHeight[z1] = 0;

									ridx[z1] = null;
								}

							}
						}

						ReportItem cell = keys(
								rowHeaders[rowLevels - 1][headerIndexOf(append, rowDataIndex[append], "ROW")],
								columnHeaders[columnLevels - 1][headerIndexOf(column, columnDataIndex[column], "COLUMN")],
								dataIndexAt(append, column));
						// When context.t is 6, a CRSUM cell gets the expression text built by
						// toString, or the cell value when that text is empty.
						if (context.t == 6 && cell.getType().equals("CRSUM")) {
							String value = toString(cell.getColumnName(),
									rowHeaders[rowLevels - 1][headerIndexOf(append, rowDataIndex[append], "ROW")],
									columnHeaders[columnLevels - 1][headerIndexOf(column, columnDataIndex[column], "COLUMN")],
									column, append, dataIndexAt(append, column));
							cell.setValue(value.equals("") ? clone[append][column] : value);
						} else {
							cell.setValue(clone[append][column]);
						}

						if (cell.getType().equals("COMMONTEXT")
								|| cell.getType().equals("COMMONIMAGE")
								|| cell.getType().equals("ARGUMENT"))
							cell = (ReportItem) cell.clone();

						currentColumn = column;

						PZ.O_2.I(context, this, cell);

						// Cells take the computed column width and row height, not their own
						// sizes.
						cell.setWidth(getCRefitem[column]);
						cell.setHeight(getColumnName[append]);

						cell.drawAtPrint(g, x, baseY + this.y, scale);

						x += cell.getWidth();
					}
				}

				this.y += title.getHeight();
			} else if (append == G) {
				KZ.B_2 footer = I("CF");

				// A footer that does not fit breaks the page before it, in the same way as a row.
				if (this.y + footer.D() > P) {
					this.y = 0;

					if (!isChart) {
						if (getParent() instanceof E_2) {
							setWidth(true);
							I(true);
							remove = false;
							put = false;
						} else
							remove = true;
					} else {
						remove = true;
					}
					break;
				}

				if (draw && !footerSkipped) {
					for (int z2 = 0; z2 < footer.K(); z2++) {
						ReportItem item = footer.B(z2);
						if (item.getType().equals("COMMONTEXT")
								|| item.getType().equals("COMMONIMAGE")
								|| item.getType().equals("ARGUMENT")) {
							item = (ReportItem) item.clone();
						}

						PZ.O_2.I(context, this, item);

						item.drawAtPrint(g, headerX, baseY + this.y, scale);
					}
					drawBandComponents(context, g, footer, draw, scale, headerX - D(), 0);
				}

				this.y += footer.D();

				footerSkipped = put;
			}

			append++;
		}

		// All rows and the footer are done. The main band's page count is advanced, or context.N
		// is set when O() exceeds M(), only when no sibling E_2 or B_2 reports E() false, the
		// parent is not an E_2, and no continuation is pending.
		if (append > G) {
			setWidth(true);
			if (!isChart) {
				if (getParent() instanceof E_2) {
					I(true);
					remove = false;
					put = false;
				} else if (!put) {
					I(true);
				}
			} else if (!put) {
				I(true);
				remove = false;
			}

			boolean print = true;
			KZ.B_2 mainBand = context.H().I("MP");

			int pages = mainBand.O();
			int compCount;
			if (pages > 1) {
				compCount = mainBand.F(pages - 2).D();
			} else {
				compCount = mainBand.H();
			}

			for (int i = 0; i < compCount; i++) {

				G_2 comp;

				if (pages > 1) {
					comp = mainBand.F(pages - 2).Z(i);
				} else {
					comp = mainBand.C(i);
				}

				if (comp instanceof E_2) {
					if (!((E_2) comp).E())
						print = false;
				} else if (comp instanceof B_2 && !((B_2) comp).E()) {
					print = false;
				}
			}

			if (getParent() instanceof E_2) {
				print = false;
			}

			if (put)
				print = false;

			if (print) {
				if (mainBand.O() > mainBand.M()) {
					context.N = true;
				} else {
					mainBand.S(mainBand.O() + 1);
				}
			}
		}

		// The size expressions removed above are restored, then every item that was in the band
		// before painting gets back the size it had; title items made by indexOf keep theirs.
		if (widthExpressions.size() > 0 || heightExpressions.size() > 0) {
			for (int i = 0; i < cellBand.K(); i++) {
				ReportItem item = cellBand.B(i);
				KZ.D_2 widthExpr = (KZ.D_2) widthExpressions.get(item.getId());
				if (widthExpr != null) {
					item.addExpression("2", widthExpr);
				}
				KZ.D_2 heightExpr = (KZ.D_2) heightExpressions.get(item.getId());
				if (heightExpr != null) {
					item.addExpression("3", heightExpr);
				}
			}
		}

		// The sizes saved at the start are put back, so the forced sizes last only for this call.
		if (width.size() > 0) {
			for (int i = 0; i < cellBand.K(); i++) {
				ReportItem item = cellBand.B(i);
				if (width.get(item.getId()) == null)
					continue;
				item.setWidth(Integer.parseInt(width.get(item.getId()).toString()));
				item.setHeight(Integer.parseInt(height.get(item.getId()).toString()));
			}
		}

		return this.y <= z() ? 0 : this.y - z();
	}

	/**
	 * Draws the "CH" band items and child components at posX on the first row, or on later pages
	 * when header.S() holds. A continuation pass skips the drawing but still moves y down by the
	 * band height.
	 */
	private void drawCrossHeaderBand(KZ.F_2 context, Graphics2D g, boolean draw,
			double scale, boolean first) {

		KZ.B_2 header = I("CH");
		headerX = posX;

		if (first || header.S()) {

			if (draw && !put) {

				for (int z1 = 0; z1 < header.K(); z1++) {
					ReportItem item = header.B(z1);
					if (item.getType().equals("COMMONTEXT")
							|| item.getType().equals("COMMONIMAGE")
							|| item.getType().equals("ARGUMENT")) {
						item = (ReportItem) item.clone();
					}

					PZ.O_2.I(context, this, item);

					item.drawAtPrint(g, headerX, baseY + y, scale);
				}

				drawBandComponents(context, g, header, draw, scale, headerX - D(), 0);

			}

			y += header.D();
		}
	}

	/**
	 * When first, or when the "CM" band's U() and T() flags allow it again, draws the corner
	 * header and moves y and posX past it, recording this in A. Otherwise only a fresh column run
	 * (columnIndex 0) moves posX past the corner width.
	 */
	private void drawCornerHeader(KZ.F_2 context, Graphics2D g, boolean draw,
			double scale, boolean first) {
		CRHeaderItem item = (CRHeaderItem) nextElement("CRHEADER", -1);

		KZ.B_2 band = I("CM");

		if (!first && (columnIndex != 0 || !band.U())
				&& (!put || !band.U() || !band.T())
				&& (append != 0 || !band.T())) {
			if (columnIndex == 0) {
				posX += item.getWidth();
			}
		} else {
			if (draw) {
				ReportItem corner = item;

				if (corner.getType().equals("COMMONTEXT")
						|| corner.getType().equals("COMMONIMAGE")
						|| corner.getType().equals("ARGUMENT")) {
					corner = (ReportItem) corner.clone();
				}
				PZ.O_2.I(context, this, corner);

				corner.drawAtPrint(g, posX, baseY + y, scale);
			}

			A = true;

			y += item.getHeight();
			posX += item.getWidth();
		}
	}

	/**
	 * Paints column titles from columnIndex while each fits within U() + V(), together with
	 * spanning headers per column level, kept open as the row headers are in drawPage. Titles are
	 * drawn only on the first pass or when band.U() holds; otherwise columns are only counted
	 * through. The first column that does not fit sets posX to 0, sets put and remove, and draws
	 * open spans as far as they got. put is cleared once every column is painted.
	 */
	private void drawColumnHeaders(KZ.F_2 context, Graphics2D g, boolean draw,
			double scale, boolean first) {
		int x = posX;
		int top = baseY + y;

		startColumn = columnIndex;

		CRHeaderItem header = (CRHeaderItem) nextElement("CRHEADER", -1);

		if (A)
			top -= header.getHeight();

		int oriStartPointX[] = new int[columnLevels];

		int oriStartWidth[] = new int[columnLevels];
		for (int z1 = 0; z1 < oriStartPointX.length; z1++) {
			oriStartWidth[z1] = 0;
		}
		ReportItem ridx[] = new ReportItem[columnLevels];

		while (columnIndex < E) {
			currentColumn = columnIndex;
			ReportItem columnItem = nvl("CRCOLUMN",
					columnHeaders[columnLevels - 1][headerIndexOf(columnIndex, columnDataIndex[columnIndex], "COLUMN")]);

			String type = columnItem.getType();
			if (type.equals("CRSUMHEADER")) {
				type = type + ((CRSumHeaderItem) columnItem).getIndex()
						+ ((CRSumHeaderItem) columnItem).getRefitem();
			} else if (type.equals("CRROW")) {
				type = type + ((CRRowItem) columnItem).getIndex();
			} else if (type.equals("CRCOLUMN")) {
				type = type + ((CRColumnItem) columnItem).getIndex();
			}
			ReportItem title = intValue(type, columnDataIndex[columnIndex]);

			if (title.getType().equals("COMMONTEXT")
					|| title.getType().equals("COMMONIMAGE")
					|| title.getType().equals("ARGUMENT"))
				title = (ReportItem) title.clone();

			PZ.O_2.I(context, this, title);

			title.setWidth(getCRefitem[columnIndex]);

			if (x + title.getWidth() <= U() + V()) {
				KZ.B_2 band = I("CM");
				if (first || band.U()) {
					int rowOffset = setStartPoint(columnLevels);
					if (draw) {
						title.drawAtPrint(g, x, top + rowOffset, scale);

						for (int z1 = 0; z1 < oriStartPointX.length; z1++) {

							if (ridx[z1] == null
									&& getStartXPos("C", columnHeaders[z1], z1,
											headerIndexOf(columnIndex, columnDataIndex[columnIndex], "COLUMN"),
											columnDataIndex[columnIndex])) {
								ridx[z1] = nvl("CRCOLUMN",
										columnHeaders[z1][headerIndexOf(columnIndex, columnDataIndex[columnIndex], "COLUMN")]);
								oriStartPointX[z1] = x;
							}

							if (ridx[z1] != null
									&& getType("C", columnHeaders[z1], z1,
											headerIndexOf(columnIndex, columnDataIndex[columnIndex], "COLUMN"),
											columnDataIndex[columnIndex])) {

								oriStartWidth[z1] += title.getWidth();

								if (ridx[z1] instanceof CRColumnItem) {
									ridx[z1].setValue(crossLayout.getValue(ridx[z1].getType(),
											((CRColumnItem) ridx[z1]).getIndex(),
											parseInt(columnHeaders[z1][headerIndexOf(columnIndex, columnDataIndex[columnIndex], "COLUMN")],
													((CRColumnItem) ridx[z1]).getIndex())));
								}

								if (ridx[z1].getType().equals("COMMONTEXT")
										|| ridx[z1].getType().equals("COMMONIMAGE")
										|| ridx[z1].getType().equals("ARGUMENT")) {
									ridx[z1] = (ReportItem) ridx[z1].clone();
								}
								PZ.O_2.I(context, this, ridx[z1]);

								int y1 = 0;
								if (ridx[z1] instanceof CRColumnItem) {
									y1 = setStartPoint(((CRColumnItem) ridx[z1]).getIndex());
								} else if (ridx[z1] instanceof CRSumHeaderItem) {
									y1 = setStartPoint(((CRSumHeaderItem) ridx[z1]).getIndex());
								}

								ridx[z1].setWidth(oriStartWidth[z1]);
								ridx[z1].drawAtPrint(g, oriStartPointX[z1], top + y1, scale);

								oriStartWidth[z1] = 0;
								ridx[z1] = null;

							} else if (ridx[z1] != null
									&& getStartYPos("C", columnHeaders[z1], z1,
											headerIndexOf(columnIndex, columnDataIndex[columnIndex], "COLUMN"),
											columnDataIndex[columnIndex])) {
								oriStartWidth[z1] += title.getWidth();
							} else {
								oriStartWidth[z1] = 0;

								ridx[z1] = null;
							}
						}
					}
					// y grows by one title height plus the header offset only at the page's first
					// column, and not when the corner has already added its height.
					if (columnIndex == startColumn && !A) {
						y += title.getHeight() + rowOffset;
					}
				}
				x += title.getWidth();
				columnIndex++;
				continue;
			}

			// the page is full: continue the remaining columns on the next page
			posX = 0;
			put = true;
			remove = true;

			for (int z1 = 0; z1 < oriStartPointX.length; z1++) {
				if (ridx[z1] != null) {
					if (ridx[z1] instanceof CRColumnItem) {
						ridx[z1].setValue(crossLayout.getValue(ridx[z1].getType(),
								((CRColumnItem) ridx[z1]).getIndex(),
								parseInt(columnHeaders[z1][headerIndexOf(columnIndex, columnDataIndex[columnIndex], "COLUMN")],
										((CRColumnItem) ridx[z1]).getIndex())));
					}
					if (ridx[z1].getType().equals("COMMONTEXT")
							|| ridx[z1].getType().equals("COMMONIMAGE")
							|| ridx[z1].getType().equals("ARGUMENT"))
						ridx[z1] = (ReportItem) ridx[z1].clone();
					PZ.O_2.I(context, this, ridx[z1]);

					int y1 = 0;
					if (ridx[z1] instanceof CRColumnItem) {
						y1 = setStartPoint(((CRColumnItem) ridx[z1]).getIndex());
					} else if (ridx[z1] instanceof CRSumHeaderItem) {
						y1 = setStartPoint(((CRSumHeaderItem) ridx[z1]).getIndex());
					}

					ridx[z1].setWidth(oriStartWidth[z1]);
					ridx[z1].drawAtPrint(g, oriStartPointX[z1], top + y1, scale);

					oriStartWidth[z1] = 0;
					ridx[z1] = null;
				}
			}
			break;
		}

		if (columnIndex >= E) {
			put = false;
		}
	}

	/**
	 * A span opens at the deepest level, or at a value reference of this axis ("C" or "R").
	 */
	public final boolean getStartXPos(String axis, String refs[], int level,
			int position, int dataIndex) {

		int k = 0;
		if (axis.equals("C")) {
			k = columnLevels;
		} else if (axis.equals("R")) {
			k = rowLevels;
		}
		String stemp = refs[position];

		if (level == k - 1) {
			return true;
		}
		if (stemp.indexOf(axis) != -1) {
			return true;
		}
		return false;
	}

	/**
	 * A span stays open on any grid line before the last data index, or when this reference and
	 * the next are values with the same index. Example: with dataCount 2 on this axis, a line with
	 * data index 0 keeps it open.
	 */
	public final boolean getStartYPos(String axis, String refs[], int level,
			int position, int dataIndex) {

		String stemp = refs[position];

		int k = 1;
		if (axis.equals("C")) {
			if (crossLayout.D()) {
				k = dataCount;
			}
		} else if (axis.equals("R") && crossLayout.B()) {
			k = dataCount;
		}

		if (k - 1 != dataIndex) {
			return true;
		}
		if (stemp.indexOf(axis) != -1 && position < refs.length - 1) {
			String next = refs[position + 1];
			if (next.indexOf(axis) != -1 && parseDouble(stemp) == parseDouble(next)) {
				return true;
			}
		}

		return false;
	}

	/**
	 * A value span ends on its last data index when it is at the last position, when the next
	 * reference is a subtotal, or when the next value index differs. A subtotal reference ends a
	 * span only at the deepest level.
	 */
	public final boolean getType(String axis, String refs[], int level, int position,
			int dataIndex) {

		int levels = 0;
		String stemp = refs[position];

		int k = 1;

		if (axis.equals("C")) {
			if (crossLayout.D()) {
				k = dataCount;
			}
			levels = columnLevels;
		} else if (axis.equals("R")) {
			if (crossLayout.B()) {
				k = dataCount;
			}
			levels = rowLevels;
		}

		if (stemp.indexOf(axis) != -1) {
			if (position == refs.length - 1) {
				if (k - 1 == dataIndex) {
					return true;
				}
			} else {
				String next = refs[position + 1];

				if (next.indexOf("H") != -1) {
					if (k - 1 == dataIndex) {
						return true;
					}
				} else if (parseDouble(stemp) != parseDouble(next) && k - 1 == dataIndex) {
					return true;
				}
			}
		} else if (level == levels - 1 && k - 1 == dataIndex) {
			return true;
		}

		return false;
	}

	/**
	 * Paints every child component of a band at baseY + y. C_2 charts get an empty vector when
	 * their J() is non-empty, else null. L_2 lists are painted and their d() and f() are copied
	 * back through S() and A(). Any other component uses its plain drawPage.
	 */
	private void drawBandComponents(KZ.F_2 context, Graphics2D g, KZ.B_2 band, boolean draw,
			double scale, int offsetX, int offsetY) {
		for (int i = 0; i < band.H(); i++) {
			G_2 comp = band.C(i);
			if (comp instanceof C_2) {
				C_2 chart = (C_2) comp;
				if (chart.J().size() > 0) {
					chart.drawPage(context, g, baseY + y, draw, new Vector(), scale, offsetX, offsetY);
				} else {
					chart.drawPage(context, g, baseY + y, draw, null, scale, offsetX, offsetY);
				}
			} else if (comp instanceof L_2) {
				L_2 list = (L_2) comp;
				list.drawPage(context, g, baseY + y, draw, null, scale, offsetX, offsetY, false);
				comp.S(list.d());
				comp.A(list.f());
			} else {
				comp.drawPage(context, g, baseY + y, draw, scale, 0, 0);
			}
		}
	}

	/**
	 * Equal when the superclass says so and grouped, fieldList and groupColumns all match; other
	 * is cast to B_2 only after the superclass check.
	 */
	@Override
	public final boolean equals(G_2 other) {

		if (!super.equals(other))
			return false;

		B_2 ccomp = (B_2) other;

		if (grouped != ccomp.grouped)
			return false;

		if (!fieldList.equals(ccomp.fieldList))
			return false;

		return groupColumns.equals(ccomp.groupColumns);
	}

	/**
	 * Builds the cross tab layout (column, row and data sorts) from the
	 * items of the "CM" band.
	 */
	public final void getVisible() {
		boolean hasTitle = false;
		boolean differentX = true;
		boolean sameX = false;
		int dataItems = 0;
		int firstX = 0;
		int titleX = 0;
		Point headerEnd = null;
		crossLayout = new PI.B_2();
		Vector columnSorts = new Vector();
		Vector rowSorts = new Vector();
		Vector dataSorts = new Vector();
		KZ.B_2 band = I("CM");
		String columnName = "";
		String sort = "";
		for (int i = 0; i < band.K(); i++) {
			ReportItem item = band.B(i);
			// columnName carries over from the last ColumnItem seen, and sort from the last column
			// or row item, so each new sort takes the values current at its item.
			if (item instanceof ColumnItem) {
				columnName = ((ColumnItem) item).getColumnName();
			}
			boolean empty = true;
			boolean hasSum = false;
			boolean sumFirst = false;
			if (item instanceof CRColumnItem) {
				CRColumnItem column = (CRColumnItem) item;
				sort = column.getSort();
				// A sized header item makes its level non-empty. Its sum header counts when sized,
				// and sumFirst is set when the header starts after it: further right for columns,
				// lower for rows.
				if (column.getHeight() > 0) {
					empty = false;
					CRSumHeaderItem sum = (CRSumHeaderItem) put(column.getType() + column.getIndex());
					if (sum != null && sum.getWidth() > 0) {
						hasSum = true;
						if (column.getStartXPos() > sum.getStartXPos()) {
							sumFirst = true;
						}
					}
				}
				// Each header item adds one sort in band order, so sort x belongs to level x.
				columnSorts.add(new PI.D_2(columnName, empty, hasSum, sumFirst, sort));
			} else if (item instanceof CRRowItem) {
				CRRowItem row = (CRRowItem) item;
				sort = row.getSort();
				if (row.getWidth() > 0) {
					empty = false;
					CRSumHeaderItem sum = (CRSumHeaderItem) put(row.getType() + row.getIndex());
					if (sum != null && sum.getHeight() > 0) {
						hasSum = true;
						if (row.getStartYPos() > sum.getStartYPos()) {
							sumFirst = true;
						}
					}
				}
				rowSorts.add(new PI.D_2(columnName, empty, hasSum, sumFirst, sort));
			} else if (item instanceof CRDataItem) {
				dataSorts.add(new PI.D_2(columnName, empty, hasSum, sumFirst, sort));
				// A later data item at a different x from the first sets differentX, and one at
				// the same x sets sameX; the last comparison wins. With one data item and a title,
				// the choice is made by the title's x against the header's end x.
				if (dataItems == 0) {
					firstX = item.getStartPoint().x;
				} else if (firstX != item.getStartPoint().x) {
					differentX = true;
					sameX = false;
				} else {
					sameX = true;
					differentX = false;
				}
				dataItems++;
			} else if (item instanceof CRTitleItem) {
				if (item.getWidth() > 0 && item.getHeight() > 0) {
					hasTitle = true;
					titleX = item.getStartPoint().x;
				} else {
					// A title with no area loses its expressions.
					item.getExpressions().clear();
				}
			} else if (item instanceof CRHeaderItem) {
				headerEnd = item.getEndPoint();
			}
		}
		if (hasTitle && dataItems == 1) {
			if (titleX < headerEnd.x) {
				sameX = true;
				differentX = false;
			} else {
				sameX = false;
				differentX = true;
			}
		}
		crossLayout.I(columnSorts);
		crossLayout.Z(rowSorts);
		crossLayout.C(dataSorts);
		crossLayout.I(hasTitle);
		crossLayout.C(differentX);
		crossLayout.Z(sameX);
		columnLevels = removeAllElements();
		rowLevels = setBorder();
		dataCount = setElementAt();
	}

	/**
	 * Without a layout, getVisible builds one. Otherwise each sort's I() is reset from the column
	 * name of the item at its type and level.
	 */
	public final void hasMoreElements() {
		if (crossLayout == null) {
			getVisible();
		} else {
			Vector columns = crossLayout.I();
			for (int i = 0; i < columns.size(); i++) {
				((PI.D_2) columns.get(i)).I(nextElement("CRCOLUMN", i).getColumnName());
			}
			Vector rows = crossLayout.getRow();
			for (int i = 0; i < rows.size(); i++) {
				((PI.D_2) rows.get(i)).I(nextElement("CRROW", i).getColumnName());
			}
			Vector data = crossLayout.Z();
			for (int i = 0; i < data.size(); i++) {
				((PI.D_2) data.get(i)).I(nextElement("CRDATA", i).getColumnName());
			}
		}
	}

	/**
	 * Creates or updates the title items of the data expressions.
	 */
	public final void indexOf(KZ.F_2 context) {
		String refType = "";
		int bandIndex = Z("CM");
		int level = 0;
		int cellHeight = 0;
		int cellWidth = 0;
		int titleHeight = 0;
		int titleWidth = 0;
		int top = 0;
		int left = 0;
		Vector dataSorts = crossLayout.Z();
		ReportItem header = nextElement("CRHEADER", -1);
		// The data titles sit beside the deepest header of the axis that carries the data: rows
		// under B(), columns under D().
		if (crossLayout.B()) {
			refType = "CRROW";
			level = rowLevels - 1;
		} else if (crossLayout.D()) {
			refType = "CRCOLUMN";
			level = columnLevels - 1;
		}
		int height = 0;
		int width = 0;
		for (int i = 0; i < titleItems.size(); i++) {
			ReportItem item = (ReportItem) titleItems.elementAt(i);
			if (item.getType().equals("CRTITLE") && item.getWidth() != 0 && item.getHeight() != 0) {
				width = item.getWidth();
				height = item.getHeight();
				break;
			}
		}
		ReportItem levelItem = nextElement(refType, level);
		Vector items = length(refType);
		items.addElement(levelItem);
		if (crossLayout.C()) {
			if (crossLayout.B()) {
				height = levelItem.getHeight();
			} else if (crossLayout.D()) {
				width = levelItem.getWidth();
			}
		}
		if (width == 0) {
			width = levelItem.getWidth();
		}
		if (height == 0) {
			height = levelItem.getHeight();
		}
		// With C() set, the corner header grows by the title size, and max or min shifts the other
		// axis's items by the same amount.
		if (crossLayout.C()) {
			if (crossLayout.B()) {
				header.setWidth(header.getWidth() + width);
				max(width);
			} else if (crossLayout.D()) {
				header.setHeight(header.getHeight() + height);
				min(height);
			}
		}
		for (int i = 0; i < items.size(); i++) {
			ReportItem item = (ReportItem) items.elementAt(i);
			if (crossLayout.B()) {
				height = item.getHeight();
				left = item.getEndPoint().x;
				top = item.getStartPoint().y;
				// Each header box is split evenly among the data expressions, and the last one
				// takes the remainder: height 50 with dataCount 3 gives 16, 16 and 18.
				cellHeight = height / dataCount;
				cellWidth = width;
			} else if (crossLayout.D()) {
				width = item.getWidth();
				left = item.getStartPoint().x;
				top = item.getEndPoint().y;
				cellWidth = width / dataCount;
				cellHeight = height;
			}
			Color foreground = item.getForeground();
			Color background = item.getBackground();
			String type = item.getType();
			if (type.equals("CRSUMHEADER")) {
				type = type + ((CRSumHeaderItem) item).getIndex() + ((CRSumHeaderItem) item).getRefitem();
			} else if (type.equals("CRROW")) {
				type = type + ((CRRowItem) item).getIndex();
			} else if (type.equals("CRCOLUMN")) {
				type = type + ((CRColumnItem) item).getIndex();
			}
			for (int n = 0; n < dataCount; n++) {
				CRTitleItem title = null;
				String script = ((PI.D_2) dataSorts.elementAt(n)).I();
				if (n == 0) {
					titleWidth = cellWidth;
					titleHeight = cellHeight;
				} else if (n == dataCount - 1) {
					if (crossLayout.B()) {
						top += cellHeight;
						titleHeight = height - cellHeight * (dataCount - 1);
					} else if (crossLayout.D()) {
						left += cellWidth;
						titleWidth = width - cellWidth * (dataCount - 1);
					}
				} else if (crossLayout.B()) {
					top += cellHeight;
				} else if (crossLayout.D()) {
					left += cellWidth;
				}
				// Without a title, each box keeps only its extent along the header, with zero
				// thickness, and the title is hidden below.
				if (!crossLayout.C()) {
					if (crossLayout.B()) {
						titleWidth = 0;
					} else if (crossLayout.D()) {
						titleHeight = 0;
					}
				}
				int x1 = left;
				int y1 = top;
				int x2 = x1 + titleWidth;
				int y2 = y1 + titleHeight;
				// A title with the same reference and data index is moved and resized; otherwise a
				// new one is created with an id from context.L() and added to the band.
				for (int k = 0; k < titleItems.size(); k++) {
					ReportItem candidate = (ReportItem) titleItems.elementAt(k);
					if (candidate.getType().equals("CRTITLE") && ((CRTitleItem) candidate).getRefitem().equals(type)
							&& ((CRTitleItem) candidate).getIndex() == n) {
						title = (CRTitleItem) candidate;
						break;
					}
				}
				if (title == null) {
					String id = "CRTITLE" + context.L();
					title = new CRTitleItem("CRTITLE", id, new Point(x1, y1), new Point(x2, y2), foreground,
							new Hashtable(), true, background, true, script, null, 0, 0, false, false, 0, 0, 0, "", "", "",
							"", 0, n, type, false, "", new Hashtable(), "REPORT", "H", substring());
					I(bandIndex, title);
				} else {
					if (title.getValue().equals("")) {
						title.setValue(script);
					}
					title.setStartPoint(new Point(x1, y1));
					title.setWidth(x2 - x1);
					title.setHeight(y2 - y1);
					I(bandIndex, title);
				}
				if (!crossLayout.C()) {
					title.setVisible(false);
				} else {
					title.setVisible(true);
				}
			}
		}
		// Second pass: one zero-thickness title, at data index 0, along each header item of the
		// other axis.
		if (crossLayout.B()) {
			refType = "CRCOLUMN";
			level = columnLevels - 1;
		} else if (crossLayout.D()) {
			refType = "CRROW";
			level = rowLevels - 1;
		}
		items.removeAllElements();
		ReportItem otherItem = nextElement(refType, level);
		Vector otherItems = length(refType);
		otherItems.addElement(otherItem);
		int y2 = 0;
		int x2 = 0;
		int y1 = 0;
		int x1 = 0;
		for (int i = 0; i < otherItems.size(); i++) {
			CRTitleItem title = null;
			ReportItem item = (ReportItem) otherItems.elementAt(i);
			Color foreground = item.getForeground();
			Color background = item.getBackground();
			String type = item.getType();
			if (type.equals("CRSUMHEADER")) {
				type = type + ((CRSumHeaderItem) item).getIndex() + ((CRSumHeaderItem) item).getRefitem();
			} else if (type.equals("CRROW")) {
				type = type + ((CRRowItem) item).getIndex();
			} else if (type.equals("CRCOLUMN")) {
				type = type + ((CRColumnItem) item).getIndex();
			}
			String script = "";
			if (crossLayout.B()) {
				x1 = item.getStartPoint().x;
				y1 = item.getEndPoint().y;
				x2 = x1 + item.getWidth();
				y2 = y1;
			} else if (crossLayout.D()) {
				x1 = item.getEndPoint().x;
				y1 = item.getStartPoint().y;
				x2 = x1;
				y2 = y1 + item.getHeight();
			}
			for (int k = 0; k < titleItems.size(); k++) {
				ReportItem candidate = (ReportItem) titleItems.elementAt(k);
				if (candidate.getType().equals("CRTITLE") && ((CRTitleItem) candidate).getRefitem().equals(type)
						&& ((CRTitleItem) candidate).getIndex() == 0) {
					title = (CRTitleItem) candidate;
					break;
				}
			}
			if (title == null) {
				String id = "CRTITLE" + context.L();
				CRTitleItem created = new CRTitleItem("CRTITLE", id, new Point(x1, y1), new Point(x2, y2), foreground,
						new Hashtable(), true, background, true, script, null, 0, 0, false, false, 0, 0, 0, "", "", "", "",
						0, 0, type, false, "", new Hashtable(), "REPORT", "H", substring());
				I(bandIndex, created);
				created.setBorder(true);
			} else {
				title.setStartPoint(new Point(x1, y1));
				title.setWidth(x2 - x1);
				title.setHeight(y2 - y1);
				I(bandIndex, title);
				// An existing title left without area loses its expressions.
				if (title.getWidth() < 1 || title.getHeight() < 1) {
					title.getExpressions().clear();
				}
			}
		}
	}

	/**
	 * Finds the title with this reference and data index. When none matches, the last item checked
	 * is returned, or null for an empty band.
	 */
	public final ReportItem intValue(String refitem, int index) {
		KZ.B_2 band = I("CM");
		ReportItem item = null;
		try {
			for (int i = 0; i < band.K(); i++) {
				item = band.B(i);
				if (item instanceof CRTitleItem && ((CRTitleItem) item).getIndex() == index
						&& ((CRTitleItem) item).getRefitem().equals(refitem)) {
					return item;
				}
			}
			return item;
		} catch (Exception e) {
			return item;
		}
	}

	/**
	 * Finds the data or sum cell item for a row header reference, a column header reference and a
	 * data index. Each reference is turned into its header or sum header item, and the key is that
	 * item's type plus its level; for example, "3R1" leads to the level 1 row item. Returns null
	 * when no cell item matches all three.
	 */
	public final ReportItem keys(String rowRef, String columnRef, int index) {
		ReportItem rowItem = nvl("CRROW", rowRef);
		ReportItem columnItem = nvl("CRCOLUMN", columnRef);
		String rowKey = "";
		String columnKey = "";
		if (rowItem instanceof CRRowItem) {
			rowKey = rowItem.getType() + ((CRRowItem) rowItem).getIndex();
		} else if (rowItem instanceof CRSumHeaderItem) {
			rowKey = rowItem.getType() + ((CRSumHeaderItem) rowItem).getIndex();
		}
		if (columnItem instanceof CRColumnItem) {
			columnKey = columnItem.getType() + ((CRColumnItem) columnItem).getIndex();
		} else if (columnItem instanceof CRSumHeaderItem) {
			columnKey = columnItem.getType() + ((CRSumHeaderItem) columnItem).getIndex();
		}
		KZ.B_2 band = I("CM");
		for (int i = 0; i < band.K(); i++) {
			ReportItem item = band.B(i);
			if (item instanceof CRDataItem) {
				if (((CRDataItem) item).getCRefitem().equals(columnKey) && ((CRDataItem) item).getRRefitem().equals(rowKey)
						&& ((CRDataItem) item).getIndex() == index) {
					return item;
				}
			} else if (item instanceof CRSumItem && ((CRSumItem) item).getCRefitem().equals(columnKey)
					&& ((CRSumItem) item).getRRefitem().equals(rowKey) && ((CRSumItem) item).getIndex() == index) {
				return item;
			}
		}
		return null;
	}

	/**
	 * All data and sum cell items of the "CM" band, in band order.
	 */
	public final Vector lastElement() {
		Vector vector = new Vector();
		KZ.B_2 band = I("CM");
		for (int i = 0; i < band.K(); i++) {
			ReportItem item = band.B(i);
			if (item instanceof CRDataItem || item instanceof CRSumItem) {
				vector.addElement(item);
			}
		}
		return vector;
	}

	/**
	 * Header items of every level for "CRCOLUMN" or "CRROW"; any other type gives an empty vector.
	 */
	public final Vector lastIndexOf(String type) {
		Vector vector = new Vector();
		int count = 0;
		if (type.equals("CRCOLUMN")) {
			count = columnLevels;
		} else if (type.equals("CRROW")) {
			count = rowLevels;
		}
		for (int i = 0; i < count; i++) {
			vector.addElement(nextElement(type, i));
		}
		return vector;
	}

	/**
	 * Sum header items of each level of the given axis, skipping levels that have none.
	 */
	public final Vector length(String type) {
		Vector vector = new Vector();
		if (type.equals("CRCOLUMN")) {
			for (int i = 0; i < columnLevels; i++) {
				CRColumnItem item = (CRColumnItem) nextElement("CRCOLUMN", i);
				CRSumHeaderItem sum = (CRSumHeaderItem) put(item.getType() + item.getIndex());
				if (sum != null) {
					vector.add(sum);
				}
			}
		} else if (type.equals("CRROW")) {
			for (int i = 0; i < rowLevels; i++) {
				CRRowItem item = (CRRowItem) nextElement("CRROW", i);
				CRSumHeaderItem sum = (CRSumHeaderItem) put(item.getType() + item.getIndex());
				if (sum != null) {
					vector.add(sum);
				}
			}
		}
		return vector;
	}

	/**
	 * Moves every column header, column sum header and cell item right by offset, keeping its
	 * width and height.
	 */
	public final void max(int offset) {
		String type = "CRCOLUMN";
		Vector columns = lastIndexOf(type);
		for (int i = 0; i < columns.size(); i++) {
			ReportItem item = (ReportItem) columns.elementAt(i);
			int x = item.getStartPoint().x + offset;
			int top = item.getStartPoint().y;
			int width = item.getWidth();
			int height = item.getHeight();
			item.setStartPoint(new Point(x, top));
			item.setWidth(width);
			item.setHeight(height);
		}
		Vector sums = length(type);
		for (int i = 0; i < sums.size(); i++) {
			ReportItem item = (ReportItem) sums.elementAt(i);
			int x = item.getStartPoint().x + offset;
			int top = item.getStartPoint().y;
			int width = item.getWidth();
			int height = item.getHeight();
			item.setStartPoint(new Point(x, top));
			item.setWidth(width);
			item.setHeight(height);
		}
		Vector cells = lastElement();
		for (int i = 0; i < cells.size(); i++) {
			ReportItem item = (ReportItem) cells.elementAt(i);
			int x = item.getStartPoint().x + offset;
			int top = item.getStartPoint().y;
			int width = item.getWidth();
			int height = item.getHeight();
			item.setStartPoint(new Point(x, top));
			item.setWidth(width);
			item.setHeight(height);
		}
	}

	/**
	 * Moves every row header, row sum header and cell item down by offset, keeping its width and
	 * height.
	 */
	public final void min(int offset) {
		String type = "CRROW";
		Vector rows = lastIndexOf(type);
		for (int i = 0; i < rows.size(); i++) {
			ReportItem item = (ReportItem) rows.elementAt(i);
			int x = item.getStartPoint().x;
			int top = item.getStartPoint().y + offset;
			int width = item.getWidth();
			int height = item.getHeight();
			item.setStartPoint(new Point(x, top));
			item.setWidth(width);
			item.setHeight(height);
		}
		Vector sums = length(type);
		for (int i = 0; i < sums.size(); i++) {
			ReportItem item = (ReportItem) sums.elementAt(i);
			int x = item.getStartPoint().x;
			int top = item.getStartPoint().y + offset;
			int width = item.getWidth();
			int height = item.getHeight();
			item.setStartPoint(new Point(x, top));
			item.setWidth(width);
			item.setHeight(height);
		}
		Vector cells = lastElement();
		for (int i = 0; i < cells.size(); i++) {
			ReportItem item = (ReportItem) cells.elementAt(i);
			int x = item.getStartPoint().x;
			int top = item.getStartPoint().y + offset;
			int width = item.getWidth();
			int height = item.getHeight();
			item.setStartPoint(new Point(x, top));
			item.setWidth(width);
			item.setHeight(height);
		}
	}

	/**
	 * The index-th item of a type, in band order. "CRHEADER" ignores index and returns the first
	 * header item. A missing item or any failure gives null.
	 */
	public final ReportItem nextElement(String type, int index) {
		try {
			KZ.B_2 band = I("CM");
			int count = 0;
			if (type.equals("CRHEADER")) {
				for (int i = 0; i < band.K(); i++) {
					ReportItem item = band.B(i);
					if (item instanceof CRHeaderItem) {
						return item;
					}
				}
				return null;
			}
			if (type.equals("CRCOLUMN")) {
				for (int i = 0; i < band.K(); i++) {
					ReportItem item = band.B(i);
					if (item instanceof CRColumnItem) {
						if (count == index) {
							return item;
						}
						count++;
					}
				}
				return null;
			}
			if (type.equals("CRROW")) {
				for (int i = 0; i < band.K(); i++) {
					ReportItem item = band.B(i);
					if (item instanceof CRRowItem) {
						if (count == index) {
							return item;
						}
						count++;
					}
				}
				return null;
			}
			if (type.equals("CRDATA")) {
				for (int i = 0; i < band.K(); i++) {
					ReportItem item = band.B(i);
					if (item instanceof CRDataItem) {
						if (count == index) {
							return item;
						}
						count++;
					}
				}
				return null;
			}
			if (type.equals("CRSUMHEADER")) {
				for (int i = 0; i < band.K(); i++) {
					ReportItem item = band.B(i);
					if (item instanceof CRSumHeaderItem) {
						if (count == index) {
							return item;
						}
						count++;
					}
				}
			}
			return null;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Value references ("nCl", "nRl") give the header item of level l, and subtotal references
	 * ("Hl") give that level's sum header; anything else gives null.
	 */
	public final ReportItem nvl(String type, String ref) {
		if (ref.indexOf("C") != -1) {
			return nextElement(type, printStackTrace(ref));
		}
		if (ref.indexOf("R") != -1) {
			return nextElement(type, printStackTrace(ref));
		}
		if (ref.indexOf("H") != -1) {
			return remove(type, printStackTrace(ref));
		}
		return null;
	}

	/**
	 * Value index before the axis letter: "12C3" gives 12, and subtotal references give 0.
	 */
	public final int parseDouble(String ref) {
		int value = 0;
		int index;
		if ((index = ref.indexOf("C")) != -1) {
			value = Integer.parseInt(ref.substring(0, index));
		} else if ((index = ref.indexOf("R")) != -1) {
			value = Integer.parseInt(ref.substring(0, index));
		}
		return value;
	}

	/**
	 * Value index taken modulo the level's value count: 7 with 3 values gives 1. A level with a
	 * null J() gives 0.
	 */
	public final int parseInt(String ref, int level) {
		int value = parseDouble(ref);
		Vector sorts = null;
		if (ref.indexOf("C") != -1) {
			sorts = crossLayout.I();
		} else if (ref.indexOf("R") != -1) {
			sorts = crossLayout.getRow();
		}
		PI.D_2 sort = (PI.D_2) sorts.elementAt(level);
		if (sort.J() == null) {
			return 0;
		}
		return value % sort.J().size();
	}

	/**
	 * Level after the letter: "12C3" gives 3 and "H2" gives 2. A reference without C, R or H gives
	 * 0.
	 */
	public final int printStackTrace(String ref) {
		int level = 0;
		int index;
		if ((index = ref.indexOf("C")) != -1) {
			level = Integer.parseInt(ref.substring(index + 1, ref.length()));
		} else if ((index = ref.indexOf("R")) != -1) {
			level = Integer.parseInt(ref.substring(index + 1, ref.length()));
		} else if ((index = ref.indexOf("H")) != -1) {
			level = Integer.parseInt(ref.substring(index + 1, ref.length()));
		}
		return level;
	}

	/**
	 * First sum header whose refitem equals the given key, such as a header item's type plus its
	 * level; null when there is none.
	 */
	public final ReportItem put(String refitem) {
		KZ.B_2 band = I("CM");
		for (int i = 0; i < band.K(); i++) {
			ReportItem item = band.B(i);
			if (item instanceof CRSumHeaderItem && refitem.equals(((CRSumHeaderItem) item).getRefitem())) {
				return item;
			}
		}
		return null;
	}

	/**
	 * Sum header for the index-th item of the type, keyed by that item's type plus level; null on
	 * failure.
	 */
	public final ReportItem remove(String type, int index) {
		ReportItem item = nextElement(type, index);
		String refitem = "";
		try {
			if (item instanceof CRColumnItem) {
				refitem = item.getType() + ((CRColumnItem) item).getIndex();
			} else if (item instanceof CRRowItem) {
				refitem = item.getType() + ((CRRowItem) item).getIndex();
			}
			return put(refitem);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Number of CRColumnItem items in the "CM" band, used as the column level count.
	 */
	public final int removeAllElements() {
		KZ.B_2 band = I("CM");
		int count = 0;
		for (int i = 0; i < band.K(); i++) {
			if (band.B(i) instanceof CRColumnItem) {
				count++;
			}
		}
		return count;
	}

	/**
	 * Number of CRRowItem items in the "CM" band, used as the row level count.
	 */
	public final int setBorder() {
		KZ.B_2 band = I("CM");
		int count = 0;
		for (int i = 0; i < band.K(); i++) {
			if (band.B(i) instanceof CRRowItem) {
				count++;
			}
		}
		return count;
	}

	/**
	 * Number of CRDataItem items in the "CM" band, used as the data expression count.
	 */
	public final int setElementAt() {
		KZ.B_2 band = I("CM");
		int count = 0;
		for (int i = 0; i < band.K(); i++) {
			if (band.B(i) instanceof CRDataItem) {
				count++;
			}
		}
		return count;
	}

	/**
	 * Builds the header references of both axes for the ungrouped layout.
	 */
	public final void setHeight() {
		columnHeaders = new String[columnLevels][clear("COLUMN")];
		rowHeaders = new String[rowLevels][clear("ROW")];
		int count = 0;
		int valueCount = crossLayout.Z("CRCOLUMN", columnLevels - 1);
		// At the deepest column level, value slots get "kC(levels-1)" in slot order and subtotal
		// slots get "H" plus their level, each placed at slot - 1.
		for (int level = substring.length - 1; level >= 0; level--) {
			Vector positions = substring[level];
			for (int k = 0; k < positions.size(); k++) {
				String ref;
				if (level == substring.length - 1) {
					if (count == valueCount) {
						count = 0;
					}
					ref = k + "C" + (level - 1);
					count++;
				} else {
					ref = "H" + level;
				}
				columnHeaders[columnLevels - 1][((Integer) positions.elementAt(k)).intValue() - 1] = ref;
			}
		}
		// Each outer level is derived from the level below it. A reference ending in the lower
		// level's number becomes this level's group, and the group advances after
		// columnSpans[level + 1] such entries; other subtotals are copied as they are. Only the
		// last character is read, so level numbers are single digits. Example: level 1 [0C1, 1C1,
		// H1, 2C1, 3C1, H1, H0] gives level 0 [0C0, 0C0, 0C0, 1C0, 1C0, 1C0, H0].
		for (int level = columnLevels - 2; level >= 0; level--) {
			int group = 0;
			String[] below = columnHeaders[level + 1];
			int span = 0;
			for (int k = 0; k < below.length; k++) {
				String ref = below[k];
				if (Integer.parseInt(ref.substring(ref.length() - 1, ref.length())) == level + 1) {
					ref = group + "C" + level;
					if (span == columnSpans[level + 1] - 1) {
						group++;
						span = 0;
					} else {
						span++;
					}
				}
				columnHeaders[level][k] = ref;
			}
		}
		int rowCount = 0;
		int rowValueCount = crossLayout.Z("CRROW", rowLevels - 1);
		for (int level = toString.length - 1; level >= 0; level--) {
			Vector positions = toString[level];
			for (int k = 0; k < positions.size(); k++) {
				String ref;
				if (level == toString.length - 1) {
					if (rowCount == rowValueCount) {
						rowCount = 0;
					}
					ref = k + "R" + (level - 1);
					rowCount++;
				} else {
					ref = "H" + level;
				}
				rowHeaders[rowLevels - 1][((Integer) positions.elementAt(k)).intValue() - 1] = ref;
			}
		}
		// Row headers are built the same way, from toString and rowSpans.
		for (int level = rowLevels - 2; level >= 0; level--) {
			int group = 0;
			String[] below = rowHeaders[level + 1];
			int span = 0;
			for (int k = 0; k < below.length; k++) {
				String ref = below[k];
				if (Integer.parseInt(ref.substring(ref.length() - 1, ref.length())) == level + 1) {
					ref = group + "R" + level;
					if (span == rowSpans[level + 1] - 1) {
						group++;
						span = 0;
					} else {
						span++;
					}
				}
				rowHeaders[level][k] = ref;
			}
		}
	}

	/**
	 * Total height of column levels 0..count - 1, which is the offset of level count below the
	 * header top.
	 */
	public final int setStartPoint(int count) {
		int height = 0;
		for (int i = 0; i < count; i++) {
			height += nextElement("CRCOLUMN", i).getHeight();
		}
		return height;
	}

	/**
	 * Total width of row levels 0..count - 1, which is the offset of level count from the left.
	 */
	public final int setValue(int count) {
		int width = 0;
		for (int i = 0; i < count; i++) {
			width += nextElement("CRROW", i).getWidth();
		}
		return width;
	}

	/**
	 * True once the "CM" band holds any title item; drawPage creates titles only when this is
	 * false.
	 */
	public final boolean setVisible() {
		KZ.B_2 band = I("CM");
		for (int i = 0; i < band.K(); i++) {
			if (band.B(i) instanceof CRTitleItem) {
				return true;
			}
		}
		return false;
	}

	public final void setWidth(boolean z) {
		H = z;
	}

	public final boolean H() {
		return H;
	}

	/**
	 * Selects the data rows of the group matching the given group values
	 * (all rows when no values are given) and builds the cross data.
	 */
	public final void size(KZ.F_2 context, Vector groupValues, boolean draw, boolean found) {
		// An empty vector of group values builds nothing and leaves the previous data in place.
		if (groupValues != null) {
			if (groupValues.size() != 0) {
				addExpression = new Vector();
				for (int i = 0; i < addElement.size(); i++) {
					Vector row = (Vector) addElement.elementAt(i);
					// At each marker, the first data row after it is compared with the group
					// values by column position, and a match turns on copying. The next marker
					// after a match ends the scan, so only one group is copied. A found flag
					// passed in as true stops the scan at the first marker.
					if (((String) row.elementAt(0)).equals("BND")) {
						if (found) {
							break;
						}
						int next = i;
						try {
							// Marker vectors have size 1 and are skipped; running off the end
							// stops the scan.
							while (((Vector) addElement.elementAt(next)).size() <= 1) {
								next++;
							}
						} catch (Exception e) {
							break;
						}
						Vector first = (Vector) addElement.elementAt(next);
						int matches = 1;
						for (int k = 0; k < groupValues.size(); k++) {
							if (!((String) groupValues.elementAt(k))
									.equals(first.elementAt(getExpressions(context, (String) groupColumns.elementAt(k))))) {
								matches = 0;
							}
						}
						if (matches != 0) {
							found = true;
						}
					}
					if (found && !((String) row.elementAt(0)).equals("BND")) {
						addExpression.add(row);
					}
				}
				addExpression(!draw, context);
			}
		} else {
			// With no group values every row is used, markers included, and append(context) skips
			// the markers.
			addExpression = (Vector) addElement.clone();
			addExpression(!draw, context);
		}
	}

	public final void C(boolean grouped) {
		this.grouped = grouped;
	}

	/**
	 * A new map of eight PI.G_2 values, one set for each title item created.
	 */
	public final Hashtable substring() {
		Hashtable hashtable = new Hashtable();
		hashtable.put("T", new PI.G_2());
		hashtable.put("B", new PI.G_2());
		hashtable.put("L", new PI.G_2());
		hashtable.put("R", new PI.G_2());
		hashtable.put("H", new PI.G_2());
		hashtable.put("V", new PI.G_2());
		hashtable.put("DU", new PI.G_2());
		hashtable.put("DD", new PI.G_2());
		return hashtable;
	}

	/**
	 * Builds the expression (fsum, fcount, ...) that aggregates the cells
	 * covered by a subtotal line.
	 */
	public final String toString(String script, String rowRef, String columnRef,
			int column, int row, int dataIndex) {

		int refType = getMessage(script);

		String positions = "";
		int hitGroup = 0;
		String axis;
		int level;
		int levels;
		// The axis is the one whose reference is a subtotal, and its level is the number after
		// "H".
		if (rowRef.indexOf("H") != -1) {
			axis = "CRROW";
			level = Integer.parseInt(rowRef.substring(1));
			levels = crossLayout.getRow().size();
		} else {
			axis = "CRCOLUMN";
			level = Integer.parseInt(columnRef.substring(1));
			levels = crossLayout.I().size();
		}

		PI.D_2 sort = crossLayout.I(axis, level);
		int current = level;
		int rowStep;
		int columnStep;
		int rowPos;
		int columnPos;
		int columnOffset;
		int rowOffset;
		// On the data axis, grid positions are reduced to header positions, and dataIndex is added
		// back when member positions are written. Example: data on columns with dataCount 2 turns
		// column 7 into header column 3.
		if (crossLayout.D()) {
			rowStep = 1;
			columnStep = crossLayout.Z().size();
			rowPos = row;
			columnPos = column / crossLayout.Z().size();
			columnOffset = dataIndex;
			rowOffset = 0;
		} else {
			columnStep = 1;
			rowStep = crossLayout.Z().size();
			rowPos = row / crossLayout.Z().size();
			columnPos = column;
			rowOffset = dataIndex;
			columnOffset = 0;
		}

		// Scans from the subtotal toward its values: forward when the level's sort has B(), else
		// backward. The scan stops at an equal reference or at a subtotal of an outer level. At
		// the deepest level every line passed is a member; otherwise only subtotals one level
		// deeper are, and the next deeper level is tried when none is met. Example on [0C1, 1C1,
		// H1, 2C1, 3C1, H1, H0] with subtotals after: H0 at 6 collects 5 and 2, and H1 at 5
		// collects 4 and 3.
		if (axis.equals("CRROW")) {
			String[] titles = rowHeaders[levels - 1];
			do {
				if (current > levels - 1) {
					break;
				}
				current++;
				if (sort.B()) {
					for (int k = rowPos + 1; k < titles.length && !rowRef.equals(titles[k])
							&& (!trim(titles[k]) || valueOf(rowRef) <= valueOf(titles[k])); k++) {
						if (current == levels) {
							positions = positions + (k * rowStep + rowOffset) + ",";
						} else if (titles[k].equals("H" + current)) {
							positions = positions + (k * rowStep + rowOffset) + ",";
							hitGroup = 1;
						}
					}
				} else {
					for (int k = rowPos - 1; k >= 0 && !rowRef.equals(titles[k])
							&& (!trim(titles[k]) || valueOf(rowRef) <= valueOf(titles[k])); k--) {
						if (current == levels) {
							positions = positions + (k * rowStep + rowOffset) + ",";
						} else if (titles[k].equals("H" + current)) {
							positions = positions + (k * rowStep + rowOffset) + ",";
							hitGroup = 1;
						}
					}
				}
			} while (hitGroup == 0);
		} else {
			String[] titles = columnHeaders[levels - 1];
			while (current <= levels - 1) {
				current++;
				if (sort.B()) {
					for (int k = columnPos + 1; k < titles.length && !columnRef.equals(titles[k])
							&& (!trim(titles[k]) || valueOf(columnRef) <= valueOf(titles[k])); k++) {
						if (current == levels) {
							positions = positions + (k * columnStep + columnOffset) + ",";
						} else if (titles[k].equals("H" + current)) {
							positions = positions + (k * columnStep + columnOffset) + ",";
							hitGroup = 1;
						}
					}
				} else {
					for (int k = columnPos - 1; k >= 0 && !columnRef.equals(titles[k])
							&& (!trim(titles[k]) || valueOf(columnRef) <= valueOf(titles[k])); k--) {
						if (current == levels) {
							positions = positions + (k * columnStep + columnOffset) + ",";
						} else if (titles[k].equals("H" + current)) {
							positions = positions + (k * columnStep + columnOffset) + ",";
							hitGroup = 1;
						}
					}
				}
				if (hitGroup != 0) {
					break;
				}
			}
		}

		// The trailing comma is removed. The result names the function, axis, grid column, grid
		// row and member positions, e.g. "fsum(CRCOLUMN,6,0,5,2)"; a script with no known function
		// gives "".
		if (positions.length() > 1 && positions.substring(positions.length() - 1).equals(",")) {
			positions = positions.substring(0, positions.length() - 1);
		}

		if (refType == 1) {
			return "fsum(" + axis + "," + column + "," + row + "," + positions + ")";
		}
		if (refType == 2) {
			return "fcount(" + axis + "," + column + "," + row + "," + positions + ")";
		}
		if (refType == 3) {
			return "fmax(" + axis + "," + column + "," + row + "," + positions + ")";
		}
		if (refType == 4) {
			return "fmin(" + axis + "," + column + "," + row + "," + positions + ")";
		}
		if (refType == 5) {
			return "favg(" + axis + "," + column + "," + row + "," + positions + ")";
		}
		return "";
	}

	/**
	 * True for subtotal references.
	 */
	public final boolean trim(String ref) {
		if (ref.indexOf("H") != -1)
			return true;
		return false;
	}

	/**
	 * Level of a subtotal reference, or -1 for a value reference.
	 */
	public final int valueOf(String ref) {
		if (ref.indexOf("H") == -1)
			return -1;
		return Integer.parseInt(ref.substring(ref.indexOf("H") + 1));
	}

	/**
	 * Extends bound with [start, end] x pairs: one per "CH" and "CF" band item, then whatever each
	 * child component adds. Then, for each cached key, it adds the row header levels, the title
	 * column and every data column, laid out from D() + left.
	 */
	@Override
	public final int[] I(KZ.F_2 context, int top, int left, int[] bound) {

		int[] bound2 = bound;
		int headerStart = D() + left;
		KZ.B_2 header = I("CH");
		for (int z = 0; z < header.K(); z++) {
			ReportItem item = header.B(z);
			int[] oldBounds = bound2;
			bound2 = new int[oldBounds.length + 2];
			System.arraycopy(oldBounds, 0, bound2, 0, oldBounds.length);
			bound2[oldBounds.length] = item.getStartPoint().x + headerStart;
			bound2[oldBounds.length + 1] = item.getStartPoint().x + headerStart + item.getWidth();
		}
		for (int z = 0; z < header.H(); z++) {
			bound2 = header.C(z).I(context, top, left, bound2);
		}

		KZ.B_2 footer = I("CF");
		for (int z = 0; z < footer.K(); z++) {
			ReportItem item = footer.B(z);
			int[] oldBounds = bound2;
			bound2 = new int[oldBounds.length + 2];
			System.arraycopy(oldBounds, 0, bound2, 0, oldBounds.length);
			bound2[oldBounds.length] = item.getStartPoint().x + headerStart;
			bound2[oldBounds.length + 1] = item.getStartPoint().x + headerStart + item.getWidth();
		}
		for (int z = 0; z < footer.H(); z++) {
			bound2 = footer.C(z).I(context, top, left, bound2);
		}

		// bounds of the row header columns, the title column and the data columns
		Enumeration enums = getStartYPos.keys();
		while (enums.hasMoreElements()) {
			String key = (String) enums.nextElement();
			int[] rowWidths = (int[]) getStartXPos.get(key);
			int[] columnWidths = (int[]) getStartYPos.get(key);
			int titleWidth = new Integer(getValue.get(key).toString());
			int[] previous = bound2;
			int rowCount = rowWidths.length;
			int[] withRows;
			// Two slots for the title are reserved whenever there are row levels, and they stay 0
			// when the title width is 0. Example: start 10, row widths {30, 20}, title 15 and
			// column widths {40, 40} give the pairs 10-40, 40-60, 60-75, 75-115 and 115-155.
			if (rowCount > 0) {
				withRows = new int[previous.length + rowCount * 2 + 2];
			} else {
				withRows = new int[previous.length + rowCount * 2];
			}

			System.arraycopy(previous, 0, withRows, 0, previous.length);

			int x = headerStart;
			for (int z = 0; z < rowCount; z++) {
				withRows[previous.length + z * 2] = x;
				x += rowWidths[z];
				withRows[previous.length + z * 2 + 1] = x;
			}

			if (titleWidth > 0) {
				withRows[withRows.length - 2] = x;
				x += titleWidth;
				withRows[withRows.length - 1] = x;
			}

			int columnCount = columnWidths.length;
			bound2 = new int[withRows.length + columnCount * 2];
			System.arraycopy(withRows, 0, bound2, 0, withRows.length);

			for (int z = 0; z < columnCount; z++) {
				bound2[withRows.length + z * 2] = x;
				x += columnWidths[z];
				bound2[withRows.length + z * 2 + 1] = x;
			}
		}

		return bound2;
	}
}
