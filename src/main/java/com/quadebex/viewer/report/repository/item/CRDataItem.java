package com.quadebex.viewer.report.repository.item;

import java.awt.Point;

/**
 * A value cell of a cross tab. Its column name is the data script (for example "sum(AMOUNT)"),
 * cRefitem and rRefitem name the header items it sits under (type plus level, "CRCOLUMN1"), and
 * index is the data item's number.
 */
public class CRDataItem extends ColumnItem {
	private final int index;

	private final String cRefitem;

	private final String rRefitem;

	public CRDataItem(String id, Point startPoint, Point endPoint, String columnName, int index, String cRefitem,
			String rRefitem) {
		super("CRDATA", id, startPoint, endPoint, "", columnName);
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
