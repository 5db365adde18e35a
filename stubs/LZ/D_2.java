// Stand-in: a component of the engine's renderer (one that answers references and says when it is
// done), which is not rebuilt here. It keeps only what LZ.B_2 calls, all inherited from LZ.I_2.
package LZ;

import java.util.Vector;

public class D_2 extends I_2 {

	public D_2(String kind, String id, int x1, int y1, int x2, int y2, int option, String text, Vector children) {
		super(kind, id, x1, y1, x2, y2, option, text, children);
	}
}
