package LZ;

import java.util.Arrays;
import java.util.Vector;

/**
 * Reads the rows the report holds for a data set.
 */
public class F_2 {

	/**
	 * Loads the pools' data sets into the report. The report's rows are given in memory, held by
	 * pool (KZ.F_2.A()), and the engine's data access is not part of this build: each pool the
	 * report holds is loaded already, and nothing is fetched.
	 */
	public void I(KZ.F_2 context, Vector pools) {
	}

	/**
	 * A copy of the rows loaded for the script, sorted by the keys, or null when none were loaded.
	 * Each key is {1-based column, "ASC" or "DESC"}; values compare as text and equal rows keep
	 * their order. pool names the pool they were loaded into.
	 */
	public String[][] I(Object pool, KZ.F_2 context, String script, Vector sortKeys) {
		KZ.C_2 data = context.D(script);
		if (data == null) {
			return null;
		}
		String[][] rows = data.Z().clone();
		Arrays.sort(rows, (a, b) -> {
			for (int i = 0; i < sortKeys.size(); i++) {
				String[] key = (String[]) sortKeys.elementAt(i);
				int column = Integer.parseInt(key[0]) - 1;
				int result = String.valueOf(a[column]).compareTo(String.valueOf(b[column]));
				if (result != 0) {
					return "DESC".equals(key[1]) ? -result : result;
				}
			}
			return 0;
		});
		return rows;
	}

	/**
	 * The value of a column (rest) in the first row of another data set (name).
	 */
	public Object I(KZ.F_2 context, String name, String rest) {
		return context.D(name).getValue(rest);
	}
}
