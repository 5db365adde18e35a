package com.quadebex.viewer.report.repository.item;

import java.awt.Point;

/**
 * The header of the subtotals of one level; refitem is that level's header ("CRCOLUMN1") and
 * index the level. Level 0's sum header heads the grand total.
 */
public class CRSumHeaderItem extends ReportItem {
	private final int index;

	private final String refitem;

	public CRSumHeaderItem(String id, Point startPoint, Point endPoint, String value, int index, String refitem) {
		super("CRSUMHEADER", id, startPoint, endPoint, null, null, null, value, null);
		this.index = index;
		this.refitem = refitem;
	}

	public int getIndex() {
		return index;
	}

	public String getRefitem() {
		return refitem;
	}
}
