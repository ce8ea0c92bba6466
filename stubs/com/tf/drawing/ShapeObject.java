// Stand-in for the maker's shared library (com.tf.drawing): a small working replacement written
// from its callers.
package com.tf.drawing;

import java.awt.Color;
import java.util.HashMap;

/**
 * The format record of a shape: its numbered properties, its outline, fill, rotation and the text
 * box attached to it.
 */
public class ShapeObject {
	private final HashMap properties = new HashMap();
	private LineFormat lineFormat;
	private Color fillColor;
	private double rotation;
	private Object clientTextbox;

	/** Returns the property of the given key, or null when the shape does not have it. */
	public Object getProperty(int key) {
		return properties.get(Integer.valueOf(key));
	}

	/** Sets the property of the given key; null removes it. */
	public void setProperty(int key, Object value) {
		if (value == null) {
			properties.remove(Integer.valueOf(key));
		} else {
			properties.put(Integer.valueOf(key), value);
		}
	}

	/** Returns whether the shape has an outline. */
	public boolean hasLine() {
		return lineFormat != null;
	}

	/** Returns the outline, or null when the shape has none. */
	public LineFormat getLineFormat() {
		return lineFormat;
	}

	public void setLineFormat(LineFormat lineFormat) {
		this.lineFormat = lineFormat;
	}

	/** Returns the fill, or null when the shape is not filled. */
	public Color getFillColor() {
		return fillColor;
	}

	public void setFillColor(Color fillColor) {
		this.fillColor = fillColor;
	}

	/** Returns the angle in degrees the shape is turned by about its centre. */
	public double getRotation() {
		return rotation;
	}

	public void setRotation(double rotation) {
		this.rotation = rotation;
	}

	/** Returns the text box attached to the shape (its text), or null. */
	public Object getClientTextbox() {
		return clientTextbox;
	}

	public void setClientTextbox(Object clientTextbox) {
		this.clientTextbox = clientTextbox;
	}
}
