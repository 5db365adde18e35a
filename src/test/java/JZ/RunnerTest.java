/*
 * Builds small cross-tab reports in code, runs them through the runner and checks page counts, the
 * join runs in report.M, section starts and names, Excel merging and widening, a page-range
 * export, page numbering across two runs into one stream, the viewer's page limit and a failing
 * pre-script. Each test gets a fresh viewer and runner, and its exports go to a temporary folder
 * set before it. Most tests reuse the three-section report from sections().
 */
package JZ;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quadebex.viewer.report.export.urf.UbiDocument;
import com.quadebex.viewer.report.preview.UbiViewer;
import com.quadebex.viewer.report.repository.item.CRColumnItem;
import com.quadebex.viewer.report.repository.item.CRDataItem;
import com.quadebex.viewer.report.repository.item.CRHeaderItem;
import com.quadebex.viewer.report.repository.item.CRRowItem;
import com.quadebex.viewer.report.repository.item.ReportItem;

import java.awt.Point;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RunnerTest {

	/**
	 * A new folder per test, so files written by one test cannot satisfy another's existence
	 * checks.
	 */
	@TempDir
	File dir;

	private String path(String name) {
		return new File(dir, name).getPath();
	}

	private static Vector v(Object... values) {
		return new Vector(Arrays.asList(values));
	}

	/**
	 * A cross tab of AMOUNT by REGION and YEAR over the pool, in a box width by height at x.
	 */
	private static LZ.B_2 crossTab(String pool, int x, int width, int height) {
		// One column level (YEAR) and one row level (REGION), both ascending, plus a data cell
		// summing AMOUNT whose references name the headers by type plus level, CRCOLUMN0 and
		// CRROW0.
		Vector cm = v(new CRHeaderItem("corner", new Point(0, 0), new Point(80, 20), "Region"),
				new CRColumnItem("year", new Point(80, 0), new Point(140, 20), "YEAR", 0, "ASC"),
				new CRRowItem("region", new Point(0, 20), new Point(80, 40), "REGION", 0, "ASC"),
				new CRDataItem("amount", new Point(80, 20), new Point(140, 40), "sum(AMOUNT)", 0, "CRCOLUMN0", "CRROW0"));
		return new LZ.B_2("CROSSTAB", pool, x, 0, x + width, height, 0, pool,
				v(new KZ.B_2("CH", 0, v(), v(), false, false, false), new KZ.B_2("CM", 0, cm, v(), false, true, true),
						new KZ.B_2("CF", 0, v(), v(), false, false, false)), v(), v());
	}

	private static String[][] rows(int regions, int years) {
		String[][] rows = new String[regions * years][];
		for (int i = 0; i < rows.length; i++) {
			// Row i falls in region i / years and year 2020 + i % years, with amount i. For
			// rows(5, 2), i = 3 gives R1, 2021, 3, so each region holds consecutive years.
			rows[i] = new String[] {"R" + i / years, "" + (2020 + i % years), "" + i};
		}
		return rows;
	}

	/**
	 * Three sections: "Rows", a cross tab two pages tall; "Columns", one three pages wide; "End", an
	 * MDC holding a note and, in a section of its band, a cross tab at x 10. Its pages join the next
	 * as F, F, T, T, F, F.
	 */
	private KZ.F_2 sections() {
		KZ.B_2 main = new KZ.B_2("MP", 100, v(), v(crossTab("tall", 0, 220, 80)), false, false, false);
		main.Z("Rows");
		main.I(new KZ.Z_2("Columns", v(crossTab("wide", 0, 220, 80))));
		main.I(new KZ.Z_2("End", v(mdc())));
		return report(main);
	}

	/**
	 * An MDC at x 50 holding a note and, in a section of its band, a cross tab at x 10 (inner).
	 */
	private LZ.E_2 mdc() {
		ReportItem note = new ReportItem("TEXT", "note", new Point(0, 0), new Point(200, 20), null, null, null, "End", null);
		KZ.B_2 mdcBand = new KZ.B_2("MB", 20, v(note), v(), false, false, false);
		// Keeps the inner cross tab in a field so the Excel tests can read its width after the
		// run; each call to mdc() replaces it.
		mdcBand.I(new KZ.Z_2("inner", v(inner = crossTab("wide", 10, 220, 80))));
		return new LZ.E_2("MDC", "mdc", 50, 0, 250, 20, 0, null, v(mdcBand));
	}

	private static KZ.F_2 report(KZ.B_2 main) {
		Hashtable data = new Hashtable();
		String[] columns = {"REGION", "YEAR", "AMOUNT"};
		// Ten rows over five regions and two years, and six rows of one region over 2020 to 2025.
		data.put("tall", new KZ.C_2(columns, rows(5, 2)));
		data.put("wide", new KZ.C_2(columns, rows(1, 6)));
		LZ.I_2 root = new LZ.I_2("REPORT", "report", 0, 0, 220, 100, 0, null,
				v(new KZ.B_2("PH", 0, v(), v(), false, false, false), main));
		KZ.F_2 report = new KZ.F_2(root, data, null);
		report.C(new PI.H_2("Portrait", 240, 120, 10, 10, 10, 10));
		return report;
	}

	private LZ.B_2 inner;

	private final UbiViewer viewer = new UbiViewer();

	private final I_2 runner = new I_2(viewer, null);

	@BeforeEach
	void exportIntoTheTemporaryFolder() {
		viewer.exportFileName = path("run.urf");
	}

	@Test
	void pagesJoinWhileACrossTabHasColumnsLeftAndSectionsStartOnTheirPages() {
		KZ.F_2 report = sections();
		UbiDocument document = runner.I(report);

		// report.M holds -2, 3, -1 for the join flags F, F, T, T, F, F of sections(), and the
		// three sections start on pages 1, 3 and 6.
		assertEquals(6, runner.I());
		assertEquals(6, document.N());
		assertEquals("[-2, 3, -1]", Arrays.toString(report.M));
		assertEquals(List.of(1, 3, 6), report.CI);
		assertEquals(List.of("Rows", "Columns", "End"), report.BI);
	}

	@Test
	void excelMergesJoinedPagesAsTheWorkedExample() throws Exception {
		viewer.exportFileName = path("excel.xls");
		runner.I(sections(), 0, "Excel");

		// drawn pages 1-6 become merged pages 1-4, three pages wide
		assertEquals(List.of("4 " + path("excel.xls") + " 1-4"), viewer.calls);
		// The first merged image is 720 wide, three page widths of 240.
		assertEquals(720, ImageIO.read(new File(dir, "excel_1.png")).getWidth());
		// a cross tab in a section of an MDC's band is widened less its own x
		assertEquals(720 - 10, inner.V());
		int[] runs = {-2, 3, -1};
		// With runs -2, 3, -1, drawn pages 3 to 5 map to merged page 3 and pages 6 and 7 to page
		// 4, so six drawn pages become four.
		assertEquals(List.of(1, 2, 3, 3, 3, 4, 4), Arrays.stream(new int[] {1, 2, 3, 4, 5, 6, 7})
				.map(page -> I_2.docxTableFixed(page, runs)).boxed().toList());
		assertEquals(0, I_2.docxTableFixed(3, new int[0]));
		assertEquals(3, I_2.equals(runs));
		assertEquals(1, I_2.equals(new int[] {-4}));
	}

	@Test
	void excelWidensACrossTabInAnMdcOfTheMainBandLessItsOwnX() throws Exception {
		KZ.B_2 main = new KZ.B_2("MP", 100, v(), v(mdc()), false, false, false);
		main.I(new KZ.Z_2("Columns", v(crossTab("wide", 0, 220, 80))));
		runner.I(report(main), 0, "Excel");

		assertEquals(720 - 10, inner.V());
	}

	@Test
	void excelXmlOnOneSheetStartsAtTheFirstBandForAPageRange() throws Exception {
		KZ.F_2 report = sections();
		// Runs the report first so the viewer holds its document, then exports only pages 2 to 6
		// of it onto one sheet.
		viewer.q = runner.I(report);
		viewer.isURF = true;
		viewer.exportPageFrom = 2;
		viewer.exportPageTo = 6;
		viewer.exportFileName = path("sheet.xml");
		runner.I(report, 0, "Excel_xml_no");

		assertTrue(new File(dir, "sheet_1.png").exists());
	}

	@Test
	void twoReportsInOneStreamNumberTheirPagesOn() throws Exception {
		viewer.exportFileName = path("stream.urf");
		// Each run returns the page count so far. The second run starts from the first's 6, so its
		// images are numbered 7 to 12.
		int offset = runner.I(sections(), 0, 0, 0);
		offset = runner.I(sections(), 0, 0, offset);

		assertEquals(12, offset);
		assertTrue(new File(dir, "stream_12.png").exists());
		assertFalse(new File(dir, "stream_13.png").exists());
	}

	@Test
	void theViewersPageLimitStopsTheRunWithER0818() throws Exception {
		// A limit equal to the six pages lets the run finish with no viewer call. One page less
		// throws and reports ER0818 to both the viewer and the runner.
		viewer.limitedPage = 6;
		assertEquals(6, runner.I(sections(), 0, 0, 0));
		assertEquals(List.of(), viewer.calls);

		viewer.limitedPage = 5;
		assertThrows(UZ.I_2.class, () -> runner.I(sections(), 0, 0, 0));
		assertEquals(List.of("ER0818#Exceeded number of viewable pages."), viewer.calls);
		assertEquals("ER0818#Exceeded number of viewable pages.", runner.C());
	}

	@Test
	void aScriptWithASyntaxErrorIsLoggedAndTheRunGoesOn() throws Exception {
		File log = new File(dir, "run.log");
		viewer.FI = log.getPath();
		KZ.F_2 report = sections();
		// The unclosed parenthesis makes the pre-script fail; the failure goes to the log file and
		// all six pages are still drawn.
		report.E().put("sqlPre", new PI.P_2("report.H("));

		assertEquals(6, runner.I(report).N());
		assertTrue(Files.readString(log.toPath()).contains("[SET DATA][PRE-SCRIPT] > EXCEPTION : "));
	}
}
