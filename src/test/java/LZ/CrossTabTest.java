/*
 * Checks how the cross tab built over ROWS lays out and totals its cells. Each test runs one
 * design through drawPage, page by page. The overridden drawAtPrint of some header items records
 * what is painted in this test instance's painted list instead of drawing. Tests then compare that
 * record, or the values Z gives at indices below G and E, with numbers worked out by hand from
 * ROWS. crossTab must run first, since it builds the report that paint passes to every drawPage
 * call.
 */
package LZ;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.quadebex.viewer.report.repository.item.CRColumnItem;
import com.quadebex.viewer.report.repository.item.CRDataItem;
import com.quadebex.viewer.report.repository.item.CRHeaderItem;
import com.quadebex.viewer.report.repository.item.CRRowItem;
import com.quadebex.viewer.report.repository.item.CRSumHeaderItem;
import com.quadebex.viewer.report.repository.item.CRSumItem;
import com.quadebex.viewer.report.repository.item.CRTitleItem;

import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import org.junit.jupiter.api.Test;

class CrossTabTest {
	/**
	 * Columns are COUNTRY, REGION, YEAR, QTR, AMOUNT. Six regions over two years, and Munich's two
	 * 2024 Q1 lines fall into one cell (7 + 3). The amounts add up to 58.
	 */
	private static final String[][] ROWS = {{"DE", "Berlin", "2023", "Q1", "10"}, {"DE", "Berlin", "2023", "Q2", "20"},
			{"DE", "Munich", "2024", "Q1", "7"}, {"DE", "Munich", "2024", "Q1", "3"}, {"FR", "Lyon", "2023", "Q2", "5"},
			{"FR", "Paris", "2024", "Q2", "8"}, {"FR", "Nice", "2023", "Q1", "1"}, {"DE", "Hamburg", "2024", "Q2", "4"}};

	/**
	 * What the headers painted: "R:" row headers, "C:" level 0 column headers with their width,
	 * "T:" the grand total column header with its height, "|" the end of a page.
	 */
	private final List<String> painted = new ArrayList<>();

	/**
	 * Set by each crossTab call and handed to every drawPage in paint, so paint only works on the
	 * cross tab built last.
	 */
	private KZ.F_2 report;

	private static Vector v(Object... values) {
		return new Vector(Arrays.asList(values));
	}

	/**
	 * The cross tab of the README example over ROWS, height high, grouped by groupColumns.
	 */
	private B_2 crossTab(int height, String... groupColumns) {
		// Two column levels, YEAR over QTR, each 20 high from y 0 to 40. One REGION row level sits
		// below them. The year subtotal column is at x 140 to 200 and the grand total column at x
		// 200 to 260.
		Vector cm = v(new CRHeaderItem("corner", new Point(0, 0), new Point(80, 40), "Region"),
				new CRColumnItem("year", new Point(80, 0), new Point(140, 20), "YEAR", 0, "ASC") {
					// Records the painted year and its width in place of drawing it.
					// headersSpanTheirGroup reads that width.
					public void drawAtPrint(Graphics2D g, int x, int y, double scale) {
						painted.add("C:" + getValue() + ":" + getWidth());
					}
				}, new CRColumnItem("qtr", new Point(80, 20), new Point(140, 40), "QTR", 1, "ASC"),
				new CRSumHeaderItem("total", new Point(200, 0), new Point(260, 40), "Total", 0, "CRCOLUMN0") {
					public void drawAtPrint(Graphics2D g, int x, int y, double scale) {
						painted.add("T:" + getHeight());
					}
				}, new CRSumHeaderItem("yearTotal", new Point(140, 20), new Point(200, 40), "Year", 1, "CRCOLUMN1"),
				new CRRowItem("region", new Point(0, 40), new Point(80, 60), "REGION", 0, "ASC") {
					public void drawAtPrint(Graphics2D g, int x, int y, double scale) {
						painted.add("R:" + getValue());
					}
				}, new CRSumHeaderItem("regionTotal", new Point(0, 60), new Point(80, 80), "Total", 0, "CRROW0") {
					public void drawAtPrint(Graphics2D g, int x, int y, double scale) {
						painted.add("R:" + getValue());
					}
				}, new CRDataItem("amount", new Point(80, 40), new Point(140, 60), "sum(AMOUNT)", 0, "CRCOLUMN1", "CRROW0"));
		// Each pair names the column and the row that one sum item joins. Together they cover the
		// subtotals and totals against the region rows, against the total row and against each
		// other.
		String[][] sums = {{"CRSUMHEADER1", "CRROW0"}, {"CRSUMHEADER0", "CRROW0"}, {"CRCOLUMN1", "CRSUMHEADER0"},
				{"CRSUMHEADER1", "CRSUMHEADER0"}, {"CRSUMHEADER0", "CRSUMHEADER0"}};
		for (int i = 0; i < sums.length; i++) {
			cm.add(new CRSumItem("s" + i, new Point(0, 0), new Point(60, 20), "sum(:DATA)", 0, sums[i][0], sums[i][1]));
		}
		return crossTab(cm, height, groupColumns);
	}

	/**
	 * A cross tab of the design items cm over ROWS.
	 */
	private B_2 crossTab(Vector cm, int height, String... groupColumns) {
		// The design items all go in the CM band, between an empty CH and an empty CF.
		// groupColumns becomes the last argument.
		B_2 crossTab = new B_2("CROSSTAB", "tab", 0, 0, 500, height, 0, "sales",
				v(new KZ.B_2("CH", 0, v(), v(), false, false, false), new KZ.B_2("CM", 0, cm, v(), false, true, true),
						new KZ.B_2("CF", 0, v(), v(), false, false, false)), v(), v((Object[]) groupColumns));
		Hashtable data = new Hashtable();
		data.put("sales", new KZ.C_2(new String[] {"COUNTRY", "REGION", "YEAR", "QTR", "AMOUNT"}, ROWS));
		// The band around the cross tab is 1000 high, so the cross tab's own height is the only
		// limit on rows per page.
		I_2 root = new I_2("REPORT", "report", 0, 0, 500, 1000, 0, null,
				v(new KZ.B_2("MP", 1000, v(), v(crossTab), false, false, false)));
		report = new KZ.F_2(root, data, null);
		// Runs after the report holds the "sales" data and before any drawPage in paint.
		crossTab.I(report);
		return crossTab;
	}

	/**
	 * Paints page after page until the cross tab is done.
	 */
	private void paint(B_2 crossTab, Vector groupValues) {
		// Each pass draws onto a fresh 500 by 300 image and appends "|", so rows can tell the
		// pages apart.
		do {
			crossTab.drawPage(report, new BufferedImage(500, 300, BufferedImage.TYPE_INT_RGB).createGraphics(), 0, true,
					groupValues, 1.0, 0, 0, false, 0);
			painted.add("|");
		} while (crossTab.G() || !crossTab.E());
	}

	/**
	 * Keeps only the row headers and the page ends, in painted order.
	 */
	private static List<String> rows(List<String> painted) {
		List<String> rows = new ArrayList<>(painted);
		rows.removeIf(entry -> !entry.startsWith("R:") && !entry.equals("|"));
		return rows;
	}

	/**
	 * An empty cell counts as 0, so cells with no matching rows compare equal to computed zero
	 * sums.
	 */
	private static double number(String cell) {
		return cell.isEmpty() ? 0 : Double.parseDouble(cell);
	}

	@Test
	void rowsTallerThanTheBoxGoOnOnTheNextPage() {
		// Six regions plus the Total row make seven rows. At three per page that gives pages of 3,
		// 3 and 1.
		paint(crossTab(100), null);

		// 40 for the column headers leave room for three rows of 20 on each page
		assertEquals(List.of("R:Berlin", "R:Hamburg", "R:Lyon", "|", "R:Munich", "R:Nice", "R:Paris", "|", "R:Total", "|"),
				rows(painted));
		// Each of the three pages repeats the column headers, so 2023 is painted once per page.
		assertEquals(3, painted.stream().filter(entry -> entry.startsWith("C:2023")).count());
	}

	@Test
	void groupedModeGivesTheSameCells() {
		B_2 plain = crossTab(300);
		paint(plain, null);
		B_2 grouped = crossTab(300);
		grouped.C(true);
		paint(grouped, null);

		assertEquals(plain.G, grouped.G);
		assertEquals(plain.E, grouped.E);
		for (int row = 0; row < plain.G; row++) {
			for (int column = 0; column < plain.E; column++) {
				assertEquals(number(plain.Z(row, column)), number(grouped.Z(row, column)), row + "," + column);
			}
		}
		// The last row and the last column meet at the grand total: 10 + 20 + 7 + 3 + 5 + 8 + 1 +
		// 4 = 58.
		assertEquals(58, number(grouped.Z(grouped.G - 1, grouped.E - 1)));
	}

	@Test
	void aSelectedGroupPaintsOnlyItsRows() {
		B_2 crossTab = crossTab(300, "COUNTRY");
		paint(crossTab, v("FR"));

		assertEquals(List.of("R:Lyon", "R:Nice", "R:Paris", "R:Total", "|"), rows(painted));
		// With only the FR group painted, the grand total is Lyon 5 + Paris 8 + Nice 1 = 14.
		assertEquals("14", crossTab.Z(crossTab.G - 1, crossTab.E - 1));
	}

	@Test
	void headersSpanTheirGroup() {
		// Both years have Q1 and Q2 data, so each year spans two quarters of 60 plus the 60 wide
		// subtotal: 180.
		paint(crossTab(300), null);

		// a year over its two quarters and its subtotal, the grand total over both levels
		assertEquals(List.of("C:2023:180", "C:2024:180", "T:40"),
				painted.stream().filter(entry -> entry.startsWith("C:") || entry.startsWith("T:")).toList());
	}

	@Test
	void aHeightExpressionHoldsForEveryGroup() {
		B_2 crossTab = crossTab(300, "COUNTRY");
		crossTab.nextElement("CRCOLUMN", 0).addExpression("3", GZ.I_2.I("30"));
		paint(crossTab, v("DE"));
		paint(crossTab, v("FR"));

		// The design gives the total header 40. Both groups must paint it at 50, so the expression
		// still applies when the second group is painted.
		assertEquals(List.of("T:50", "T:50"), painted.stream().filter(entry -> entry.startsWith("T:")).toList());
	}

	@Test
	void dataItemsOneBelowTheOtherGoOnRows() {
		// a title column between the region headers and the two data items
		B_2 crossTab = crossTab(v(new CRHeaderItem("corner", new Point(0, 0), new Point(80, 20), ""),
				new CRColumnItem("year", new Point(140, 0), new Point(200, 20), "YEAR", 0, "ASC"),
				new CRRowItem("region", new Point(0, 20), new Point(80, 60), "REGION", 0, "ASC"),
				new CRTitleItem("CRTITLE", "title", new Point(80, 20), new Point(140, 40), null, new Hashtable(), true, null,
						true, "sum(AMOUNT)", null, 0, 0, false, false, 0, 0, 0, "", "", "", "", 0, 0, "CRROW0", false, "",
						new Hashtable(), "REPORT", "H", new Hashtable()),
				new CRDataItem("amount", new Point(140, 20), new Point(200, 40), "sum(AMOUNT)", 0, "CRCOLUMN0", "CRROW0"),
				new CRDataItem("most", new Point(140, 40), new Point(200, 60), "max(AMOUNT)", 1, "CRCOLUMN0", "CRROW0")),
				1000);
		paint(crossTab, null);

		// six regions of two lines each, two years
		assertEquals(12, crossTab.G);
		assertEquals(2, crossTab.E);
	}

	@Test
	void aggregatesReduceACellsValues() {
		B_2 crossTab = new B_2();
		String[] values = {"4", "x", "2"};

		// The non-number "x" counts as 0: sum 4 + 0 + 2 = 6, max 4, min 0, avg 6 / 3 = 2. With no
		// aggregate the values are joined with spaces.
		assertEquals("6", crossTab.getHeight(values, "sum(AMOUNT)"));
		assertEquals("4", crossTab.getHeight(values, "max(AMOUNT)"));
		assertEquals("0", crossTab.getHeight(values, "min(AMOUNT)"));
		assertEquals("2", crossTab.getHeight(values, "avg(AMOUNT)"));
		assertEquals("2", crossTab.getHeight(new String[] {"1.0", "1.0"}, "count(AMOUNT)"));
		assertEquals("4 x 2", crossTab.getHeight(values, "AMOUNT"));
		// an empty value between two is a value too
		assertEquals("10", crossTab.getFont("10##20", "avg(AMOUNT)"));
	}

	@Test
	void headerValuesAreDistinctAndSorted() {
		PI.D_2 level = new PI.D_2("YEAR", false, true, false, "ASC");
		level.I(v("10", "9", "10", "2"));
		level.S();
		// The order is numeric, not textual: as strings "10" would sort before "2". The duplicate
		// "10" is kept once.
		assertEquals(v("2", "9", "10"), level.J());
		assertEquals(3, level.Z(0));

		level = new PI.D_2("QTR", false, true, false, "DESC");
		level.I(v("Q1", "Q2", "Q1"));
		level.S();
		assertEquals(v("Q2", "Q1"), level.J());

		level = new PI.D_2("QTR", false, true, false, "NONE");
		level.I(v("Q2", "Q1", "Q2"));
		level.S();
		// NONE keeps the order in which values first appear, with duplicates dropped.
		assertEquals(v("Q2", "Q1"), level.J());
	}
}
