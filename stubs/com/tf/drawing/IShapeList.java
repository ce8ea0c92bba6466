// Stand-in for the maker's shared library (com.tf.drawing): a small working replacement written
// from its callers.
package com.tf.drawing;

/**
 * The shapes of a drawing in painting order, and which of them are selected.
 */
public interface IShapeList {
	/** Returns the selected shapes as an {@link IShapeList}. */
	Object getSelection();

	int getSelectionCount();

	ShapeModel getShape(int index);

	int getShapeCount();
}
