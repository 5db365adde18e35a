package com.quadebex.viewer.report.repository.item;

import java.awt.Color;
import java.awt.Font;
import java.awt.Point;
import java.util.Hashtable;

/**
 * The title of a data item under (or beside) a header; refitem names the header (type plus level)
 * and index the data item.
 */
public class CRTitleItem extends ReportItem {
	private final int index;

	private final String refitem;

	/**
	 * The arguments named p9 to p23 and p26 to p31 are print settings of the report file (lines,
	 * formats, borders) that this engine does not read.
	 */
	public CRTitleItem(String type, String id, Point startPoint, Point endPoint, Color foreground,
			Hashtable expressions, boolean visible, Color background, boolean p9, String value, Font font,
			int p12, int p13, boolean p14, boolean p15, int p16, int p17, int p18, String p19, String p20,
			String p21, String p22, int p23, int index, String refitem, boolean p26, String p27,
			Hashtable p28, String p29, String p30, Hashtable p31) {
		super(type, id, startPoint, endPoint, foreground, background, font, value, expressions);
		setVisible(visible);
		this.index = index;
		this.refitem = refitem;
	}

	public int getIndex() {
		return index;
	}

	public String getRefitem() {
		return refitem;
	}

	public void setBorder(boolean border) {
		this.border = border;
	}
}
