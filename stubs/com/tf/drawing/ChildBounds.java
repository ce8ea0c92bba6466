// Stand-in for the maker's shared library (com.tf.drawing): a small working replacement written
// from its callers.
package com.tf.drawing;

import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

/**
 * The bounds of a shape inside its container shape, as fractions of the container's bounds, so
 * the shape grows and moves with its container.
 */
public class ChildBounds implements ClientBounds {
	private final RatioBounds ratioBounds;

	public ChildBounds(RatioBounds ratioBounds) {
		this.ratioBounds = ratioBounds;
	}

	public RatioBounds getRatioBounds() {
		return ratioBounds;
	}

	/**
	 * Returns the bounds inside the given container bounds.
	 */
	public Rectangle2D toBounds2D(Rectangle2D container) {
		double x = container.getX() + container.getWidth() * ratioBounds.getLeft();
		double y = container.getY() + container.getHeight() * ratioBounds.getTop();
		return new Rectangle2D.Double(x, y,
				container.getWidth() * (ratioBounds.getRight() - ratioBounds.getLeft()),
				container.getHeight() * (ratioBounds.getBottom() - ratioBounds.getTop()));
	}

	/**
	 * Returns the whole pixels that enclose the bounds inside the given container bounds.
	 */
	public Rectangle toBounds(Rectangle container) {
		Rectangle bounds = new Rectangle();
		bounds.setRect(toBounds2D(container));
		return bounds;
	}
}
