package com.quadebex.viewer.report.repository.item;

import java.awt.Point;

/**
 * An item whose expression is a column name or a script.
 */
public class ColumnItem extends ReportItem {
	private final String columnName;

	public ColumnItem(String type, String id, Point startPoint, Point endPoint, String value, String columnName) {
		super(type, id, startPoint, endPoint, null, null, null, value, null);
		this.columnName = columnName;
	}

	@Override
	public String getColumnName() {
		return columnName;
	}
}
