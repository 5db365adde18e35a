// Stand-in: the engine's URF writer (documents and multi-report streams), which is not rebuilt
// here. A document holds the pages as images; a stream gets them as PNG files (see F_2).
package JZ;

import com.quadebex.viewer.report.export.urf.UbiDocument;
import com.quadebex.viewer.report.preview.UbiViewer;

import java.io.IOException;

import javax.swing.JFrame;

public class W_2 extends F_2 {

	public W_2(UbiViewer viewer, JFrame frame, KZ.F_2 report, int from, int to, double width, double height,
			double rightMargin, double bottomMargin, double leftMargin, double topMargin, double scale, String type) {
		super(viewer, frame, report, from, to, width, height, rightMargin, bottomMargin, leftMargin, topMargin, scale,
				type);
	}

	/**
	 * A document of pages from..to.
	 */
	public UbiDocument makeDocument() {
		return new UbiDocument(draw(), width, height, rightMargin, bottomMargin, leftMargin, topMargin);
	}

	/**
	 * Adds pages from..to to the stream, the viewer's export file, as its pages offset + from on.
	 * The range pageFrom..pageTo is the stream writer's own business and is not used here.
	 */
	public void I(KZ.F_2 report, int pageFrom, int pageTo, int pageOffset) throws IOException {
		write(pageOffset);
	}
}
