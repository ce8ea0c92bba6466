// Stand-in for the maker's shared library (com.tf.drawing): a small working replacement written
// from its callers.
package com.tf.drawing;

/**
 * How a container plots its shapes: the zoom that line widths and text sizes are scaled by.
 */
public class PlotFormat {
	private final double scale;

	public PlotFormat(double scale) {
		this.scale = scale;
	}

	/** Returns the zoom, 1 for 100 %. */
	public double getScale() {
		return scale;
	}
}
