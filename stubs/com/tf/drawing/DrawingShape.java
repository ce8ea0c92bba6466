// Stand-in for the maker's shared library (com.tf.drawing): a small working replacement written
// from its callers.
package com.tf.drawing;

/**
 * An object of a drawing, placed by its anchor.
 */
public class DrawingShape {
	private Object anchor;

	public DrawingShape(Object anchor) {
		this.anchor = anchor;
	}

	/** Returns what places the object, or null when it has to be placed again. */
	public Object getAnchor() {
		return anchor;
	}

	public void setAnchor(Object anchor) {
		this.anchor = anchor;
	}
}
