package com.quadebex.viewer.report.repository.item;

import java.awt.Point;

/**
 * The header of one row level of a cross tab. index is the level, sort "ASC", "DESC" or "NONE".
 */
public class CRRowItem extends ColumnItem {
	private final int index;

	private final String sort;

	public CRRowItem(String id, Point startPoint, Point endPoint, String columnName, int index, String sort) {
		super("CRROW", id, startPoint, endPoint, "", columnName);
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
