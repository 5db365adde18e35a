// Stand-in: the data connectors of the nexacro platform, whose libraries no registry serves; not rebuilt here.
// They write no data and report no error, so that the data manager's nexacro branch runs.
package com.quadebex.server.manager;

import java.io.OutputStream;

public class NexacroOutput {

	/** the connector of nexacro 17 */
	public static class V17Extractor {

		public void getDatum(OutputStream out, String dsInfos, String[] sqlIds, String[] sqlColumns) {
		}

		public String getResult() {
			return "";
		}
	}

	/** the connector of the versions before 17 */
	public static class LegacyExtractor extends V17Extractor {
	}
}
