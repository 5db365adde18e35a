package com.quadebex.viewer.report.repository.item;

import java.awt.Point;

/**
 * The corner of a cross tab, above the row headers and left of the column headers.
 */
public class CRHeaderItem extends ReportItem {

	public CRHeaderItem(String id, Point startPoint, Point endPoint, String value) {
		super("CRHEADER", id, startPoint, endPoint, null, null, null, value, null);
	}
}
