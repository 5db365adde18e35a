package com.quadebex.viewer.report.repository.item;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Shape;
import java.util.Hashtable;

/**
 * An item of a band: a box from its start to its end point holding a text value. Expressions are
 * kept by property key ("2" width, "3" height) and evaluated by PZ.O_2.
 */
public class ReportItem implements Cloneable {
	private final String type;

	private final String id;

	private Point startPoint;

	private Point endPoint;

	private Color foreground;

	private Color background;

	private Font font;

	private String value;

	private Hashtable expressions;

	private boolean visible = true;

	boolean border = true;

	public ReportItem(String type, String id, Point startPoint, Point endPoint, Color foreground,
			Color background, Font font, String value, Hashtable expressions) {
		this.type = type;
		this.id = id;
		this.startPoint = startPoint;
		this.endPoint = endPoint;
		this.foreground = foreground == null ? Color.black : foreground;
		this.background = background;
		this.font = font == null ? new Font("SansSerif", Font.PLAIN, 10) : font;
		this.value = value == null ? "" : value;
		this.expressions = expressions == null ? new Hashtable() : expressions;
	}

	public String getType() {
		return type;
	}

	public String getId() {
		return id;
	}

	/**
	 * The expression of the item; only column items have one.
	 */
	public String getColumnName() {
		return "";
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public Point getStartPoint() {
		return startPoint;
	}

	/**
	 * Moves the start point only, so the size changes with it.
	 */
	public void setStartPoint(Point startPoint) {
		this.startPoint = startPoint;
	}

	public Point getEndPoint() {
		return endPoint;
	}

	public int getStartXPos() {
		return startPoint.x;
	}

	public int getStartYPos() {
		return startPoint.y;
	}

	public int getWidth() {
		return endPoint.x - startPoint.x;
	}

	public void setWidth(int width) {
		endPoint = new Point(startPoint.x + width, endPoint.y);
	}

	public int getHeight() {
		return endPoint.y - startPoint.y;
	}

	public void setHeight(int height) {
		endPoint = new Point(endPoint.x, startPoint.y + height);
	}

	public Color getForeground() {
		return foreground;
	}

	public Color getBackground() {
		return background;
	}

	public Font getFont() {
		return font;
	}

	public boolean getVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public Hashtable getExpressions() {
		return expressions;
	}

	public void addExpression(String key, KZ.D_2 expression) {
		expressions.put(key, expression);
	}

	@Override
	public Object clone() {
		try {
			return super.clone();
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Draws the box (background, then border) with the value inside, its top left corner at x, y.
	 * Every length is multiplied by scale. A hidden or empty box draws nothing.
	 */
	public void drawAtPrint(Graphics2D g, int x, int y, double scale) {
		int width = (int) Math.round(getWidth() * scale);
		int height = (int) Math.round(getHeight() * scale);
		if (!visible || width <= 0 || height <= 0) {
			return;
		}
		int left = (int) Math.round(x * scale);
		int top = (int) Math.round(y * scale);
		if (background != null) {
			g.setColor(background);
			g.fillRect(left, top, width, height);
		}
		if (border) {
			g.setColor(Color.gray);
			g.drawRect(left, top, width, height);
		}
		if (value != null && value.length() > 0) {
			Shape clip = g.getClip();
			g.clipRect(left, top, width, height);
			g.setColor(foreground);
			g.setFont(font.deriveFont((float) (font.getSize2D() * scale)));
			FontMetrics metrics = g.getFontMetrics();
			g.drawString(value, left + 2, top + (height + metrics.getAscent() - metrics.getDescent()) / 2);
			g.setClip(clip);
		}
	}
}
