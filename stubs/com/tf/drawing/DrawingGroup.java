// Stand-in for the maker's shared library (com.tf.drawing): a small working replacement written
// from its callers.
package com.tf.drawing;

import java.util.ArrayList;

/**
 * A list of shapes in painting order (the first is painted first), with the selected ones.
 */
public class DrawingGroup implements IShapeList {
	private final ArrayList shapes = new ArrayList();
	private final ArrayList selection = new ArrayList();

	public void addShape(ShapeModel shape) {
		shapes.add(shape);
	}

	/** Removes the shape, and from the selection. */
	public void removeShape(ShapeModel shape) {
		selection.remove(shape);
		shapes.remove(shape);
	}

	public ShapeModel getShape(int index) {
		return (ShapeModel) shapes.get(index);
	}

	public int getShapeCount() {
		return shapes.size();
	}

	/** Selects or unselects a shape of the group. */
	public void setSelected(ShapeModel shape, boolean selected) {
		selection.remove(shape);
		if (selected && shapes.contains(shape)) {
			selection.add(shape);
		}
	}

	public boolean isSelected(ShapeModel shape) {
		return selection.contains(shape);
	}

	public void clearSelection() {
		selection.clear();
	}

	/** Returns a group of the selected shapes, in the order they were selected. */
	public Object getSelection() {
		DrawingGroup selected = new DrawingGroup();
		selected.shapes.addAll(selection);
		return selected;
	}

	public int getSelectionCount() {
		return selection.size();
	}

	/** Returns a group of the same shapes, none selected. */
	public DrawingGroup copy() {
		DrawingGroup copy = new DrawingGroup();
		copy.shapes.addAll(shapes);
		return copy;
	}
}
