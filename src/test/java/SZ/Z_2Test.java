/*
 * Writes Z_2 items out and reads them back through the static Z_2.I with a report made over a
 * temporary directory. The QR test writes one item into a JDOM page, as text and as bytes, then
 * compares the text each copy saves again. The image tests check the PNG file placed under the
 * directory, the loadtype and loadsrc kept when that file is missing, and that no image comes back
 * when loadsrc points outside the report directory.
 */
package SZ;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Font;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Map;

import javax.imageio.ImageIO;

import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class Z_2Test {
	@TempDir
	File dir;

	private static Element parse(String xml) throws Exception {
		return new SAXBuilder().build(new StringReader(xml)).getRootElement();
	}

	private static String saved(Z_2 item) throws Exception {
		StringWriter text = new StringWriter();
		item.I(text, false);
		return text.toString();
	}

	private H_2 report() {
		// The directory path ends in a separator. Items name the colour "black" and the font "f1"
		// defined here.
		return new H_2(dir.getPath() + File.separator, Map.of("black", new E_2(Color.BLACK)), Map.of("f1", new P_2(Font.DIALOG, Font.PLAIN, 10)));
	}

	@Test
	void qrItemReadsBackFromEachWriter() throws Exception {
		H_2 report = report();
		Z_2 qr = new Z_2(report, "qr1", 0, 0, 80, 80, "px", "px", true, true, false, "", "Café", "",
				7, "QRCODE", 0, "HELLO-1", "black", "f1", 0, 0, true, "", 1.0, 1.0, 0,
				"M", 4, "A", "B", 1, false, "UTF-8", 3, false, 2, 5, false);
		Element page = new Element("Page");
		qr.I(page);
		String text = saved(qr);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// The number the stream writer returns must equal the bytes it actually wrote.
		assertEquals(qr.I(bytes, false), bytes.size());

		for (Element item : new Element[] { page.getChild("Item"), parse(text), parse(bytes.toString("UTF-8")) }) {
			Z_2 back = (Z_2) Z_2.I(item, report);
			assertEquals(7, back.I());
			// Saving each copy again must give exactly the first saved text, so no setting is lost
			// on the way through any of the three writers.
			assertEquals(text, saved(back)); // the same type, text and every setting
			assertNotNull(back.G());
		}
	}

	@Test
	void imageItemSavesPngUnderTheDirectoryAndReadsBack() throws Exception {
		H_2 report = report();
		Z_2 logo = new Z_2(report, "logo", 0, 0, 20, 10, "px", "px", true, true,
				new BufferedImage(20, 10, BufferedImage.TYPE_INT_ARGB), false, "", "", "", "", "black", "f1", "");
		Z_2 back = (Z_2) Z_2.I(parse(saved(logo)), report);
		// The file name read back resolves inside dir, where the saved PNG must exist.
		assertTrue(new File(dir, back.F()).isFile());
		assertEquals(1, back.D());
		assertEquals(20, back.J().getWidth(null));
		assertEquals(10, back.J().getHeight(null));
	}

	@Test
	void imageItemWhoseFileIsMissingKeepsItsReferenceOnResave() throws Exception {
		H_2 report = report();
		// No file named gone.png exists in dir.
		Z_2 missing = (Z_2) Z_2.I(parse("<Item id=\"logo\"><Barcode loadtype=\"1\" loadsrc=\"gone.png\"/></Item>"), report);
		Element page = new Element("Page");
		missing.I(page);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		missing.I(bytes, false);
		for (Element item : new Element[] { page.getChild("Item"), parse(saved(missing)), parse(bytes.toString("UTF-8")) }) {
			Element barcode = item.getChild("Barcode");
			assertEquals("1", barcode.getAttributeValue("loadtype"));
			assertEquals("gone.png", barcode.getAttributeValue("loadsrc"));
			// Each of the three writers keeps the reference and adds no type attribute.
			assertNull(barcode.getAttributeValue("type"));
		}
	}

	@Test
	void loadSrcLeavingTheDirectoryReadsNoImage() throws Exception {
		File reportDir = new File(dir, "rep");
		reportDir.mkdir();
		ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", new File(dir, "x.png"));
		H_2 report = new H_2(reportDir.getPath() + File.separator, Map.of(), Map.of());
		Element item = parse("<Item id=\"img\"><Barcode loadtype=\"1\" loadsrc=\"../x.png\"/></Item>");
		// x.png does exist one level up, in dir, yet "../x.png" gives no image.
		assertNull(((Z_2) Z_2.I(item, report)).J());
	}
}
