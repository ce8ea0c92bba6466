// Stand-in for the maker's shared library (com.tf.drawing): a small working replacement written
// from its callers.
package com.tf.drawing;

import java.awt.Rectangle;

/**
 * Finds the pixel bounds of the drawing objects by their anchors.
 */
public interface ShapeLocator {
	Rectangle getObjectBounds(DrawingShape shape);

	int getObjectX(DrawingShape shape);

	int getObjectY(DrawingShape shape);
}
