package KZ;

import com.quadebex.viewer.report.repository.item.ReportItem;

import java.util.Hashtable;

/**
 * The report being run: its root container, its loaded data sets (by script) and parameters, and
 * the state shared while it is laid out.
 */
public class F_2 {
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

	private final LZ.I_2 root;

	private final Hashtable data;

	private final C_2 parameters;

	private int number = 0;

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
