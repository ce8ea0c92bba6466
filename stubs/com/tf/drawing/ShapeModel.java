// Stand-in for the maker's shared library (com.tf.drawing): a small working replacement written
// from its callers.
package com.tf.drawing;

/**
 * The model of a shape in a container.
 */
public interface ShapeModel {
	/** The part of a shape that {@code invalidate} drops: its bounds. */
	int BOUNDS = 1;

	/** Returns where the shape lies in its container, or null when that is not known yet. */
	ClientBounds getClientBounds();
}
