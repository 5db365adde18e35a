/*
 * Runs the library example and then checks every cell it computed against sums worked out directly
 * from ROWS. data() and bands() supply the data set and the design. The test builds the report
 * around the cross tab, paints one page into a PNG file and reads that file back. Last, it checks
 * that the painting starts at the cross tab's corner.
 */
package LZ;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import com.quadebex.viewer.report.repository.item.CRColumnItem;
import com.quadebex.viewer.report.repository.item.CRDataItem;
import com.quadebex.viewer.report.repository.item.CRHeaderItem;
import com.quadebex.viewer.report.repository.item.CRRowItem;
import com.quadebex.viewer.report.repository.item.CRSumHeaderItem;
import com.quadebex.viewer.report.repository.item.CRSumItem;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Vector;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;

/**
 * The README's library example, run as written (only the file lands in target/).
 */
public class ExampleTest {

	/** The example's rows: region, year, quarter, amount. */
	static final String[][] ROWS = {{"North", "2023", "Q1", "10"}, {"North", "2023", "Q2", "20"}, {"North", "2024", "Q1", "7"},
			{"South", "2023", "Q1", "5"}, {"South", "2024", "Q2", "8"}, {"South", "2024", "Q2", "1"},
			{"West", "2024", "Q2", "4"}};

	/** The example's data: its rows as the data set "sales". */
	public static Hashtable data() {
		// The data set is registered as "sales", the name the cross tab is given in its
		// constructor.
		Hashtable data = new Hashtable();
		data.put("sales", new KZ.C_2(new String[] {"REGION", "YEAR", "QTR", "AMOUNT"}, ROWS));
		return data;
	}

	/** The example's bands: two column levels, one row level, the amount summed, with subtotals and totals. */
	public static Vector bands() {
		// Years head the columns with quarters below them, and regions head the rows. The data
		// cell sits at 80,40. Sum items s1 to s5 fill the subtotal column to its right, the total
		// column and the total row below, with s5 at the grand total corner.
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
		return bands;
	}

	@Test
	void theExamplePaintsTheSumsOfItsRows() throws Exception {
		File file = new File("target/crosstab.png");
		// README example from here (its rows, data and bands are ROWS, data() and bands() above)
		String[][] rows = ROWS;
		Hashtable data = data();
		Vector bands = bands();
		// The cross tab's box starts at 10,10 inside a 520 by 220 report, which leaves a blank
		// margin that the pixel checks below rely on.
		B_2 crossTab = new B_2("CROSSTAB", "salesTab", 10, 10, 510, 210, 0, "sales", bands, new Vector(), new Vector());
		KZ.B_2 main = new KZ.B_2("MP", 220, new Vector(), new Vector(Arrays.asList(crossTab)), false, false, false);
		I_2 root = new I_2("REPORT", "report", 0, 0, 520, 220, 0, null, new Vector(Arrays.asList(main)));
		KZ.F_2 report = new KZ.F_2(root, data, null);

		crossTab.I(report);
		BufferedImage page = new BufferedImage(520, 220, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = page.createGraphics();
		g.setColor(Color.white);
		g.fillRect(0, 0, 520, 220);
		// The white fill comes first so that unpainted pixels are known to be white in the saved
		// PNG.
		crossTab.drawPage(report, g, 0, true, null, 1.0, 0, 0, false, 0);
		ImageIO.write(page, "png", file);
		// README example to here

		String[] regions = {"North", "South", "West", null};
		// A null part matches every value of its level. That gives per quarter cells, {year, null}
		// for the year subtotal and {null, null} for the grand total, seven columns in all. The
		// regions array ends in null for the total row, four rows in all.
		String[][] columns = {{"2023", "Q1"}, {"2023", "Q2"}, {"2023", null}, {"2024", "Q1"}, {"2024", "Q2"},
				{"2024", null}, {null, null}};
		for (int row = 0; row < regions.length; row++) {
			for (int column = 0; column < columns.length; column++) {
				double sum = 0;
				for (String[] r : rows) {
					// For example, row North with column {"2023", null} adds 10 + 20 = 30.
					if ((regions[row] == null || regions[row].equals(r[0]))
							&& (columns[column][0] == null || columns[column][0].equals(r[1]))
							&& (columns[column][1] == null || columns[column][1].equals(r[2]))) {
						sum += Double.parseDouble(r[3]);
					}
				}
				String cell = crossTab.Z(row, column);
				// Cells with no rows, such as West in 2023, are empty and compare as 0.
				assertEquals(sum, cell.isEmpty() ? 0 : Double.parseDouble(cell), row + "," + column);
			}
		}
		// Pixel 5,5 lies in the margin left of and above the cross tab, while 10,10 is its first
		// painted corner.
		assertEquals(Color.white.getRGB(), ImageIO.read(file).getRGB(5, 5));
		assertNotEquals(Color.white.getRGB(), ImageIO.read(file).getRGB(10, 10));
	}
}
