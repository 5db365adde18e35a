package com.quadebex.viewer.report.repository.item;

import java.awt.Point;

/**
 * A subtotal cell of a cross tab. Its column name is the aggregate script (for example
 * "sum(:DATA)"); a sum header stands in its references ("CRSUMHEADER0").
 */
public class CRSumItem extends ColumnItem {
	private final int index;

	private final String cRefitem;

	private final String rRefitem;

	public CRSumItem(String id, Point startPoint, Point endPoint, String script, int index, String cRefitem,
			String rRefitem) {
		super("CRSUM", id, startPoint, endPoint, "", script);
		this.index = index;
		this.cRefitem = cRefitem;
		this.rRefitem = rRefitem;
	}

	public int getIndex() {
		return index;
	}

	public String getCRefitem() {
		return cRefitem;
	}

	public String getRRefitem() {
		return rRefitem;
	}
}
