package com.quadebex.viewer.report.repository.item;

import java.awt.Point;

/**
 * The header of one column level of a cross tab. index is the level, sort "ASC", "DESC" or "NONE".
 */
public class CRColumnItem extends ColumnItem {
	private final int index;

	private final String sort;

	public CRColumnItem(String id, Point startPoint, Point endPoint, String columnName, int index, String sort) {
		super("CRCOLUMN", id, startPoint, endPoint, "", columnName);
		this.index = index;
		this.sort = sort;
	}

	public int getIndex() {
		return index;
	}

	public String getSort() {
		return sort;
	}
}
