// Stand-in for the maker's shared library (com.tf.drawing): a small working replacement written
// from its callers.
package com.tf.drawing;

import java.awt.Color;

/**
 * The outline of a shape: width in points at zoom 1, colour and whether it shows. A shared format
 * is used by several shapes, so a painter that needs other values paints with a copy.
 */
public class LineFormat {
	private final boolean shared;
	private boolean visible = true;
	private double width = 1;
	private Color color = Color.BLACK;

	public LineFormat(boolean shared) {
		this.shared = shared;
	}

	public boolean isShared() {
		return shared;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public double getWidth() {
		return width;
	}

	public void setWidth(double width) {
		this.width = width;
	}

	public Color getColor() {
		return color;
	}

	public void setColor(Color color) {
		this.color = color;
	}
}
