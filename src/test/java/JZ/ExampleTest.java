package JZ;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quadebex.viewer.report.export.urf.UbiDocument;
import com.quadebex.viewer.report.preview.UbiViewer;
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
		Hashtable data = LZ.ExampleTest.data();
		Vector bands = LZ.ExampleTest.bands();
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
