package JZ;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quadebex.viewer.report.export.urf.UbiDocument;
import com.quadebex.viewer.report.preview.UbiViewer;
import com.quadebex.viewer.report.repository.item.CRColumnItem;
import com.quadebex.viewer.report.repository.item.CRDataItem;
import com.quadebex.viewer.report.repository.item.CRHeaderItem;
import com.quadebex.viewer.report.repository.item.CRRowItem;
import com.quadebex.viewer.report.repository.item.CRSumHeaderItem;
import com.quadebex.viewer.report.repository.item.CRSumItem;
import com.quadebex.viewer.report.repository.item.ReportItem;

import java.awt.Color;
import java.awt.Point;
import java.io.File;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import org.junit.jupiter.api.Test;

/**
 * The README's library example, run as written (the files land in target/).
 */
class ExampleTest {

	@Test
	void theExampleRunsToADocumentAndToImages() throws Exception {
		String file = "target/sales.png";
		// README example from here
		String[][] rows = {{"North", "2023", "Q1", "10"}, {"North", "2023", "Q2", "20"}, {"North", "2024", "Q1", "7"},
				{"South", "2023", "Q1", "5"}, {"South", "2024", "Q2", "8"}, {"South", "2024", "Q2", "1"},
				{"West", "2024", "Q2", "4"}};
		Hashtable data = new Hashtable();
		data.put("sales", new KZ.C_2(new String[] {"REGION", "YEAR", "QTR", "AMOUNT"}, rows));

		Vector cm = new Vector(Arrays.asList(
				new CRHeaderItem("corner", new Point(0, 0), new Point(80, 40), "Region"),
				new CRColumnItem("year", new Point(80, 0), new Point(140, 20), "YEAR", 0, "ASC"),
				new CRColumnItem("quarter", new Point(80, 20), new Point(140, 40), "QTR", 1, "ASC"),
				new CRSumHeaderItem("total", new Point(200, 0), new Point(260, 40), "Total", 0, "CRCOLUMN0"),
				new CRSumHeaderItem("yearTotal", new Point(140, 20), new Point(200, 40), "Year", 1, "CRCOLUMN1"),
				new CRRowItem("region", new Point(0, 40), new Point(80, 60), "REGION", 0, "ASC"),
				new CRSumHeaderItem("regionTotal", new Point(0, 60), new Point(80, 80), "Total", 0, "CRROW0"),
				new CRDataItem("amount", new Point(80, 40), new Point(140, 60), "sum(AMOUNT)", 0, "CRCOLUMN1", "CRROW0"),
				new CRSumItem("s1", new Point(140, 40), new Point(200, 60), "sum(:DATA)", 0, "CRSUMHEADER1", "CRROW0"),
				new CRSumItem("s2", new Point(200, 40), new Point(260, 60), "sum(:DATA)", 0, "CRSUMHEADER0", "CRROW0"),
				new CRSumItem("s3", new Point(80, 60), new Point(140, 80), "sum(:DATA)", 0, "CRCOLUMN1", "CRSUMHEADER0"),
				new CRSumItem("s4", new Point(140, 60), new Point(200, 80), "sum(:DATA)", 0, "CRSUMHEADER1", "CRSUMHEADER0"),
				new CRSumItem("s5", new Point(200, 60), new Point(260, 80), "sum(:DATA)", 0, "CRSUMHEADER0", "CRSUMHEADER0")));
		Vector bands = new Vector(Arrays.asList(new KZ.B_2("CH", 0, new Vector(), new Vector(), false, false, false),
				new KZ.B_2("CM", 0, cm, new Vector(), false, true, true),
				new KZ.B_2("CF", 0, new Vector(), new Vector(), false, false, false)));
		LZ.B_2 crossTab = new LZ.B_2("CROSSTAB", "salesTab", 0, 0, 320, 100, 0, "sales", bands, new Vector(),
				new Vector());

		// The report: a page header band with a title, then the main band "MP" with the cross tab.
		ReportItem title = new ReportItem("TEXT", "title", new Point(0, 0), new Point(320, 20), null, null, null, "",
				null);
		KZ.B_2 header = new KZ.B_2("PH", 30, new Vector(Arrays.asList(title)), new Vector(), false, false, false);
		KZ.B_2 main = new KZ.B_2("MP", 100, new Vector(), new Vector(Arrays.asList(crossTab)), false, false, false);
		main.Z("Sales");
		LZ.I_2 root = new LZ.I_2("REPORT", "report", 0, 0, 320, 130, 0, null,
				new Vector(Arrays.asList(header, main)));
		KZ.F_2 report = new KZ.F_2(root, data, null);
		report.C(new PI.H_2("Portrait", 340, 150, 10, 10, 10, 10));
		report.E().put("sqlPre", new PI.P_2("report.H().I(0).B(0).setValue('Sales by region, ' + 2024)"));

		UbiViewer viewer = new UbiViewer();
		I_2 runner = new I_2(viewer, null);
		UbiDocument document = runner.I(report);
		// runner.I(): 4 pages, all in the document; report.CI [1] and BI [Sales]: the sections' starts;
		// report.M [2, 2]: two runs of joined pages, each the same rows with the columns split in two.

		viewer.exportFileName = file;
		runner.I(report, runner.I(), "Image");
		// sales_1.png ... sales_4.png; viewer.calls: "2 sales.png 1-4"
		// README example to here

		assertEquals(4, runner.I());
		assertEquals(4, document.N());
		assertEquals("Sales by region, 2024", title.getValue());
		assertEquals(List.of(1), report.CI);
		assertEquals(List.of("Sales"), report.BI);
		assertEquals("[2, 2]", Arrays.toString(report.M));
		assertEquals(List.of("2 " + file + " 1-4"), viewer.calls);
		for (int page = 1; page <= 4; page++) {
			assertNotEquals(Color.white.getRGB(), document.getPage(page).getRGB(10, 10), "page " + page);
			assertTrue(new File("target/sales_" + page + ".png").exists());
		}
		assertEquals(false, new File("target/sales_5.png").exists());
	}
}
