// Stand-in for the maker's shared library (com.tf.drawing): a small working replacement written
// from its callers.
package com.tf.drawing;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * The container of a drawing view's objects that hands its work to a target: the target, which
 * must also be a {@link ContainerView}, answers the container questions, and the objects are
 * placed by their anchors, a {@link ChildBounds} of the view's drawing bounds.
 */
public class DelegatingShapeView implements ShapeLocator, ContainerView {
	private final DrawingView view;
	private final ShapeLocator target;

	public DelegatingShapeView(DrawingView view, ShapeLocator target) {
		this.view = view;
		this.target = target;
	}

	public ShapeLocator getTarget() {
		return target;
	}

	private ContainerView container() {
		return (ContainerView) target;
	}

	/**
	 * Returns the bounds of an object anchored by a {@link ChildBounds} inside the view's drawing
	 * bounds.
	 */
	public Rectangle getObjectBounds(DrawingShape shape) {
		return ((ChildBounds) shape.getAnchor()).toBounds(view.getDrawingBounds());
	}

	public int getObjectX(DrawingShape shape) {
		return getObjectBounds(shape).x;
	}

	public int getObjectY(DrawingShape shape) {
		return getObjectBounds(shape).y;
	}

	/** Returns the component that the view paints on. */
	public Component getHostComponent() {
		return view.getHostComponent();
	}

	public Point convertPoint(Point point) {
		return container().convertPoint(point);
	}

	public Rectangle convertRect(Rectangle rect) {
		return container().convertRect(rect);
	}

	public ClientBounds createClientBounds(ShapeModel shape, Rectangle bounds) {
		return container().createClientBounds(shape, bounds);
	}

	public int getBorderWidth() {
		return container().getBorderWidth();
	}

	public Rectangle getChildBounds(ShapeModel shape, ClientBounds bounds) {
		return container().getChildBounds(shape, bounds);
	}

	public int getLayer() {
		return container().getLayer();
	}

	public LayoutInfo getLayoutInfo() {
		return container().getLayoutInfo();
	}

	public PlotFormat getPlotFormat() {
		return container().getPlotFormat();
	}

	public Rectangle getRatioRectangle(ShapeModel shape) {
		return container().getRatioRectangle(shape);
	}
}
