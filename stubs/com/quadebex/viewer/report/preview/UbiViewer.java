// Stand-in: the viewer program that hosts the report engine, which is not rebuilt here. It holds
// the settings the export runner (JZ.I_2) reads and records the runner's calls back.
package com.quadebex.viewer.report.preview;

import com.quadebex.viewer.report.export.urf.UbiDocument;

import java.util.Vector;

public class UbiViewer {
	public boolean adjustpage;

	public boolean docxTableFixed = true;

	/**
	 * The log file; "" logs to standard output.
	 */
	public String FI = "";

	public boolean isDebug;

	public boolean JI;

	public String SI = "";

	public int limitedPage;

	public String exportFileName;

	public int exportPageFrom;

	public int exportPageTo;

	/**
	 * A URF document shown instead of a report, when isURF is set.
	 */
	public boolean isURF;

	public UbiDocument q;

	/**
	 * The type of the multi-report stream.
	 */
	public String i = "URF";

	public boolean w;

	public KZ.F_2 L;

	/**
	 * The calls back, in order: an error code, or "type file from-to" for an export.
	 */
	public final Vector calls = new Vector();

	/**
	 * The page the viewer starts from: always the first one here.
	 */
	public int S() {
		return 0;
	}

	public void I(String errorCode) {
		calls.addElement(errorCode);
	}

	public void I(int type, String file, int from, int to) {
		calls.addElement(type + " " + file + " " + from + "-" + to);
	}
}
