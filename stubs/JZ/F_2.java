// Stand-in: the supertype of the engine's exporters (its PDF, Excel, Word, Hwp, HTML, text and URF
// writers), which are not rebuilt here. Each exporter stand-in writes the pages it is given as PNG
// images instead of its format.
package JZ;

import com.quadebex.viewer.report.preview.UbiViewer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.Hashtable;

import javax.imageio.ImageIO;
import javax.swing.JFrame;

public class F_2 {
	final UbiViewer viewer;

	final KZ.F_2 report;

	final int from, to;

	final double width, height, rightMargin, bottomMargin, leftMargin, topMargin, scale;

	public F_2(UbiViewer viewer, JFrame frame, KZ.F_2 report, int from, int to, double width, double height,
			double rightMargin, double bottomMargin, double leftMargin, double topMargin, double scale, String type) {
		this.viewer = viewer;
		this.report = report;
		this.from = from;
		this.to = to;
		this.width = width;
		this.height = height;
		this.rightMargin = rightMargin;
		this.bottomMargin = bottomMargin;
		this.leftMargin = leftMargin;
		this.topMargin = topMargin;
		this.scale = scale;
	}

	/**
	 * Writes pages from..to as the viewer's export file name, less its extension, with "_", the
	 * page number and ".png".
	 */
	public void I() throws T.A_2, IOException, InterruptedException {
		write(0);
	}

	/**
	 * Writes the pages numbered offset plus the page.
	 */
	void write(int offset) throws IOException {
		String name = viewer.exportFileName;
		int dot = name.lastIndexOf('.');
		String base = dot > name.lastIndexOf(File.separatorChar) ? name.substring(0, dot) : name;
		BufferedImage[] pages = draw();
		for (int n = 0; n < pages.length && pages[n] != null; n++) {
			ImageIO.write(pages[n], "png", new File(base + "_" + (offset + from + n) + ".png"));
		}
	}

	/**
	 * Lays the report out from its first page on and draws pages from..to, each through the root's
	 * drawPage on a white page of width by height, inside the left and top margins.
	 */
	BufferedImage[] draw() {
		BufferedImage[] pages = new BufferedImage[Math.max(0, to - from + 1)];
		report.N = false;
		for (int page = 1; page <= to && !report.N; page++) {
			BufferedImage image = new BufferedImage(Math.max(1, (int) width), Math.max(1, (int) height),
					BufferedImage.TYPE_INT_RGB);
			Graphics2D g = image.createGraphics();
			g.setColor(Color.white);
			g.fillRect(0, 0, image.getWidth(), image.getHeight());
			g.translate(leftMargin, topMargin);
			report.K = page;
			report.o = new Hashtable();
			report.H().drawPage(report, g, 0, page >= from, scale, 0, 0);
			if (page >= from) {
				pages[page - from] = image;
			}
		}
		return pages;
	}
}
