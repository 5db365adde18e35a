// Stand-in: the engine's container of several components (MDC), part of the renderer, which is
// not rebuilt here. LZ.B_2 tests for it and asks it E().
package LZ;

import java.util.Vector;

public class E_2 extends D_2 {

	public E_2(String kind, String id, int x1, int y1, int x2, int y2, int option, String text, Vector children) {
		super(kind, id, x1, y1, x2, y2, option, text, children);
	}
}
