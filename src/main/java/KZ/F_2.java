package KZ;

import com.quadebex.viewer.report.repository.item.ReportItem;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * The report being run: its root container, its loaded data sets (by script) and parameters, and
 * the state shared while it is laid out.
 */
public class F_2 implements Cloneable {
	/**
	 * Stops loading when set.
	 */
	public boolean O;

	/**
	 * The current data row, or -1 when each component keeps its own.
	 */
	public int Y = -1;

	public boolean k;

	/**
	 * The output type; 6 is the formula export.
	 */
	public int t;

	/**
	 * Set at the end of the report.
	 */
	public boolean N;

	/**
	 * The page being laid out, from 1, and the number of pages.
	 */
	public int K, L;

	/**
	 * The page runs: a positive entry counts pages joined into one, a negative one single pages.
	 */
	public int[] M;

	/**
	 * The pages on which the main band's sections start, and the sections' names.
	 */
	public ArrayList CI, BI;

	/**
	 * What is kept while one page is laid out.
	 */
	public Hashtable o;

	private final LZ.I_2 root;

	private final Hashtable data;

	private final C_2 parameters;

	private int number = 0;

	private final Hashtable scripts = new Hashtable();

	private PI.H_2 setup = new PI.H_2("Portrait", 595, 842, 0, 0, 0, 0);

	public F_2(LZ.I_2 root, Hashtable data, C_2 parameters) {
		this.root = root;
		this.data = data;
		this.parameters = parameters;
	}

	public LZ.I_2 H() {
		return root;
	}

	/**
	 * The data set loaded for the script, or null.
	 */
	public C_2 D(String script) {
		return (C_2) data.get(script);
	}

	/**
	 * The data sets by script, to which data can be added.
	 */
	public Hashtable A() {
		return data;
	}

	/**
	 * The report's scripts (PI.P_2) by kind: "sqlPre" runs before the data is loaded, "sqlPost"
	 * after.
	 */
	public Hashtable E() {
		return scripts;
	}

	/**
	 * The page setup; A4 portrait (595 by 842) without margins unless set.
	 */
	public PI.H_2 C() {
		return setup;
	}

	public void C(PI.H_2 setup) {
		this.setup = setup;
	}

	/**
	 * A copy sharing the root, the data, the scripts and the page setup, with lists of section
	 * starts of its own.
	 */
	@Override
	public Object clone() {
		try {
			F_2 copy = (F_2) super.clone();
			copy.CI = CI == null ? null : new ArrayList(CI);
			copy.BI = BI == null ? null : new ArrayList(BI);
			return copy;
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}

	public C_2 B() {
		return parameters;
	}

	/**
	 * A new number on every call.
	 */
	public int L() {
		return ++number;
	}

	/**
	 * The component holding the item with this id, or null.
	 */
	public LZ.G_2 A(String id) {
		Object[] found = find(root, id);
		return found == null ? null : (LZ.G_2) found[0];
	}

	/**
	 * The expression of the item with this id.
	 */
	public String E(String id) {
		Object[] found = find(root, id);
		return found == null ? null : ((ReportItem) found[1]).getColumnName();
	}

	/**
	 * The text of the item with this id.
	 */
	public String S(String id) {
		Object[] found = find(root, id);
		return found == null ? null : ((ReportItem) found[1]).getValue();
	}

	private Object[] find(LZ.I_2 component, String id) {
		for (int i = 0; i < component.C(); i++) {
			B_2 band = component.I(i);
			for (int j = 0; j < band.K(); j++) {
				if (band.B(j).getId().equals(id)) {
					return new Object[] {component, band.B(j)};
				}
			}
			for (int j = 0; j < band.H(); j++) {
				if (band.C(j) instanceof LZ.I_2) {
					Object[] found = find((LZ.I_2) band.C(j), id);
					if (found != null) {
						return found;
					}
				}
			}
		}
		return null;
	}
}
