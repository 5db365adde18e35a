// Stand-in: the engine's chart component, part of the renderer, which is not rebuilt here. It
// paints its bands as a plain LZ.I_2 does.
package LZ;

import java.awt.Graphics2D;
import java.util.Vector;

public class C_2 extends I_2 {

	public C_2(String kind, String id, int x1, int y1, int x2, int y2, int option, String text, Vector children) {
		super(kind, id, x1, y1, x2, y2, option, text, children);
	}

	public void drawPage(KZ.F_2 context, Graphics2D g, int startY, boolean draw, Vector groupValues, double scale,
			int offsetX, int offsetY) {
		drawPage(context, g, startY, draw, scale, offsetX, offsetY);
	}
}
