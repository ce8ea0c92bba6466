// Stand-in for the maker's shared library (com.tf.drawing): a small working replacement written
// from its callers.
package com.tf.drawing;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * A view that holds shapes: it turns their client bounds into pixels of its host component and
 * back.
 */
public interface ContainerView {
	/** Returns client bounds for a rectangle given in the container's own coordinates. */
	ClientBounds createClientBounds(ShapeModel shape, Rectangle bounds);

	/** Returns the document whose layout places the shapes. */
	LayoutInfo getLayoutInfo();

	/** Returns the pixel frame that the ratios of the shape's own parts refer to. */
	Rectangle getRatioRectangle(ShapeModel shape);

	/** Converts a point of the host component into the container's own coordinates. */
	Point convertPoint(Point point);

	/** Converts a rectangle of the host component into the container's own coordinates. */
	Rectangle convertRect(Rectangle rect);

	/** Returns the width in pixels of the frame around the shapes. */
	int getBorderWidth();

	/** Returns the pixel bounds in the host component of a shape with the given client bounds. */
	Rectangle getChildBounds(ShapeModel shape, ClientBounds bounds);

	/** Returns the layer that the container's shapes are shown in. */
	int getLayer();

	PlotFormat getPlotFormat();

	/** Returns the component that the shapes are painted on. */
	Component getHostComponent();
}
