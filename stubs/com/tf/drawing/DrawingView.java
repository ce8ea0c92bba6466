// Stand-in for the maker's shared library (com.tf.drawing): a small working replacement written
// from its callers.
package com.tf.drawing;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * The view of one shape in a container view. It paints on its container's host component, at the
 * bounds its container gives it.
 */
public abstract class DrawingView {
	/** The size in pixels of a selection handle. */
	private static final int HANDLE = 6;

	protected ShapeModel model;
	protected ContainerView parent;
	private final ShapeSelection selection = new ShapeSelection();

	public DrawingView(ShapeModel model, ContainerView parent) {
		this.model = model;
		this.parent = parent;
	}

	public ShapeModel getModel() {
		return model;
	}

	/** Returns the component the view paints on: its container's host. */
	public Component getHostComponent() {
		return parent.getHostComponent();
	}

	/** Returns the angle in degrees the shape is turned by: that of a shape record, else 0. */
	public double getRotation() {
		return model instanceof ShapeObject ? ((ShapeObject) model).getRotation() : 0;
	}

	/** Paints the shape on the host's graphics. */
	public abstract void draw(Graphics g);

	/**
	 * Paints the selection handles at the corners and edge middles of a selected shape.
	 */
	public void drawSelection(Graphics g) {
		if (!selection.isSelected()) {
			return;
		}
		Rectangle r = getDrawingBounds();
		for (int i = 0; i < 3; i++) {
			for (int j = 0; j < 3; j++) {
				if (i == 1 && j == 1) {
					continue;
				}
				int x = r.x + r.width * i / 2 - HANDLE / 2;
				int y = r.y + r.height * j / 2 - HANDLE / 2;
				g.setColor(Color.WHITE);
				g.fillRect(x, y, HANDLE, HANDLE);
				g.setColor(Color.BLACK);
				g.drawRect(x, y, HANDLE - 1, HANDLE - 1);
			}
		}
	}

	/** Returns the pixel bounds of the shape on the host component. */
	public Rectangle getDrawingBounds() {
		return parent.getChildBounds(model, model.getClientBounds());
	}

	/** Returns the editor of the shape, or null when it is not edited in place. */
	public abstract ShapeEditor getEditor();

	public ShapeSelection getSelection() {
		return selection;
	}
}
