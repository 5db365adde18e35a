// Stand-in: the engine's HTML exporter, which is not rebuilt here. It writes PNG images (see F_2).
package JZ;

import com.quadebex.viewer.report.preview.UbiViewer;

import javax.swing.JFrame;

public class E_2 extends F_2 {

	public E_2(UbiViewer viewer, JFrame frame, KZ.F_2 report, int from, int to, double width, double height,
			double rightMargin, double bottomMargin, double leftMargin, double topMargin, double scale, String type) {
		super(viewer, frame, report, from, to, width, height, rightMargin, bottomMargin, leftMargin, topMargin, scale,
				type);
	}
}
