package LZ;

import com.quadebex.viewer.report.repository.item.ReportItem;

import java.awt.Graphics2D;
import java.util.Vector;

/**
 * A component made of bands (KZ.B_2), each holding items and child components. Its text names
 * its data set: the pool its rows are loaded into and the script they are read by.
 */
public class I_2 extends G_2 {
	/**
	 * Set once the component has painted all it has.
	 */
	public boolean LI;

	private String text;

	private Vector bands;

	private int position;

	public I_2() {
		bands = new Vector();
	}

	/**
	 * children are the bands. Each child component of a band gets this component as its parent.
	 */
	public I_2(String kind, String id, int x1, int y1, int x2, int y2, int option, String text,
			Vector children) {
		super(kind, id, x1, y1, x2, y2);
		this.text = text;
		this.bands = children;
		for (int i = 0; i < C(); i++) {
			Vector components = components(I(i));
			for (int j = 0; j < components.size(); j++) {
				((G_2) components.elementAt(j)).parent = this;
			}
		}
	}

	/**
	 * The band's child components, then those of its later sections.
	 */
	private static Vector components(KZ.B_2 band) {
		Vector components = new Vector();
		for (int j = 0; j < band.H(); j++) {
			components.addElement(band.C(j));
		}
		for (int n = 0; n < band.M(); n++) {
			for (int j = 0; j < band.F(n).A(); j++) {
				components.addElement(band.F(n).B(j));
			}
		}
		return components;
	}

	public int C() {
		return bands.size();
	}

	public KZ.B_2 I(int index) {
		return (KZ.B_2) bands.elementAt(index);
	}

	/**
	 * The band with this name, or null.
	 */
	public KZ.B_2 I(String name) {
		int index = Z(name);
		return index < 0 ? null : I(index);
	}

	/**
	 * The index of the band with this name, or -1.
	 */
	public int Z(String name) {
		for (int i = 0; i < C(); i++) {
			if (I(i).getName().equals(name)) {
				return i;
			}
		}
		return -1;
	}

	public void I(KZ.B_2 band) {
		bands.addElement(band);
	}

	/**
	 * Adds the item to the band unless it holds it already.
	 */
	public void I(int band, ReportItem item) {
		I(band).I(item);
	}

	public String b() {
		return text;
	}

	public Object Y() {
		return text;
	}

	/**
	 * Adds this component's pool to pools unless it is there.
	 */
	public void Z(Vector pools) {
		if (text != null && !pools.contains(Y())) {
			pools.addElement(Y());
		}
	}

	public Vector J() {
		return new Vector();
	}

	public Vector S() {
		return new Vector();
	}

	/**
	 * A reference to an item of the report: "FL:" and the item's id.
	 */
	public boolean M(String name) {
		return name.startsWith("FL:");
	}

	/**
	 * A parameter of the report: "PM:" and its name.
	 */
	public boolean H(String name) {
		return name.startsWith("PM:");
	}

	/**
	 * A system setting: "SYS:" and its key.
	 */
	public boolean K(String name) {
		return name.startsWith("SYS:");
	}

	/**
	 * A column of another data set: "DS[", the set's script, "]" and the column.
	 */
	public boolean L(String name) {
		return name.startsWith("DS[") && name.indexOf(']') > 0;
	}

	/**
	 * A plain component has no values of its own.
	 */
	public String getValue(KZ.F_2 context, String name) {
		return "";
	}

	public int A() {
		return position;
	}

	public void C(int position) {
		this.position = position;
	}

	public void I(boolean z) {
		LI = z;
	}

	public boolean E() {
		return LI;
	}

	/**
	 * Places each band under the one before it.
	 */
	public void B() {
		for (int i = 0; i < C(); i++) {
			I(i).I(i == 0 ? 0 : I(i - 1).F());
		}
	}

	/**
	 * Runs after the rows are loaded, for each band before its child components; a plain band
	 * needs nothing.
	 */
	public void I(KZ.F_2 context, KZ.B_2 band) {
	}

	@Override
	public void I(Vector pools) {
		Z(pools);
		for (int i = 0; i < C(); i++) {
			Vector components = components(I(i));
			for (int j = 0; j < components.size(); j++) {
				((G_2) components.elementAt(j)).I(pools);
			}
		}
	}

	@Override
	public void I(KZ.F_2 context) {
		for (int i = 0; i < C() && !context.O; i++) {
			I(context, I(i));
			Vector components = components(I(i));
			for (int j = 0; j < components.size() && !context.O; j++) {
				((G_2) components.elementAt(j)).I(context);
			}
		}
	}

	/**
	 * Starts the layout again: a main band "MP" goes back to its first section.
	 */
	@Override
	public void Z(KZ.F_2 context) {
		for (int i = 0; i < C(); i++) {
			if (I(i).getName().equals("MP")) {
				I(i).S(1);
			}
			Vector components = components(I(i));
			for (int j = 0; j < components.size(); j++) {
				((G_2) components.elementAt(j)).Z(context);
			}
		}
	}

	/**
	 * Sets the height, as A(int) does.
	 */
	public void Z(int height) {
		A(height);
	}

	@Override
	public int[] I(KZ.F_2 context, int top, int left, int[] bound) {
		int[] result = bound;
		for (int i = 0; i < C(); i++) {
			KZ.B_2 band = I(i);
			for (int j = 0; j < band.K(); j++) {
				int[] previous = result;
				result = new int[previous.length + 2];
				System.arraycopy(previous, 0, result, 0, previous.length);
				result[previous.length] = band.B(j).getStartPoint().x + D() + left;
				result[previous.length + 1] = result[previous.length] + band.B(j).getWidth();
			}
			for (int j = 0; j < band.H(); j++) {
				result = band.C(j).I(context, top, left, result);
			}
		}
		return result;
	}

	/**
	 * Paints the bands one under the other: each band's items at its top left corner, then its
	 * child components. Of a main band "MP" (a report's) only the section being laid out is drawn,
	 * one page of it.
	 */
	@Override
	public void drawPage(KZ.F_2 context, Graphics2D g, int startY, boolean draw, double scale, int offsetX,
			int offsetY) {
		int top = startY + c() + offsetY;
		for (int i = 0; i < C(); i++) {
			KZ.B_2 band = I(i);
			if (draw) {
				for (int j = 0; j < band.K(); j++) {
					PZ.O_2.I(context, this, band.B(j));
					band.B(j).drawAtPrint(g, D() + offsetX, top, scale);
				}
			}
			if (band.getName().equals("MP")) {
				drawSection(context, g, band, top, draw, scale);
			} else {
				for (int j = 0; j < band.H(); j++) {
					band.C(j).drawPage(context, g, top, draw, scale, 0, 0);
				}
			}
			top += band.D();
		}
	}

	/**
	 * Lays out one page of the main band's current section: its own components for section 1,
	 * F(n - 2)'s for section n. A cross tab pages itself and, once it and the section's other cross
	 * tabs are done, moves the band on to the next section or ends the report (context.N); a cross
	 * tab that is done is left out. A section without one fits its page and is followed by the
	 * next. context.k tells that a cross tab has columns left for the same rows, so that the next
	 * page joins this one.
	 */
	private void drawSection(KZ.F_2 context, Graphics2D g, KZ.B_2 mp, int top, boolean draw, double scale) {
		int section = mp.O();
		int count = section > 1 ? mp.F(section - 2).A() : mp.X();
		boolean paged = false;
		context.k = false;
		for (int j = 0; j < count; j++) {
			G_2 comp = section > 1 ? mp.F(section - 2).B(j) : mp.A(j);
			if (comp instanceof B_2) {
				B_2 crossTab = (B_2) comp;
				paged = true;
				if (!crossTab.E()) {
					crossTab.drawPage(context, g, top, draw, null, scale, 0, 0, false, 0);
					context.k = context.k || crossTab.G();
				}
			} else {
				comp.drawPage(context, g, top, draw, scale, 0, 0);
			}
		}
		if (!paged) {
			if (section > mp.M()) {
				context.N = true;
			} else {
				mp.S(section + 1);
			}
		}
	}
}
