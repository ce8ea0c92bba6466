// Stand-in for the maker's shared library (com.tf.drawing): a small working replacement written
// from its callers.
package com.tf.drawing;

/**
 * A rectangle given as fractions of another one: 0 is its left or top edge, 1 its right or bottom
 * edge.
 */
public class RatioBounds {
	private final double left;
	private final double top;
	private final double right;
	private final double bottom;

	public RatioBounds(double left, double top, double right, double bottom) {
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
	}

	public double getLeft() {
		return left;
	}

	public double getTop() {
		return top;
	}

	public double getRight() {
		return right;
	}

	public double getBottom() {
		return bottom;
	}
}
