package com.tf.cvcalc.view;

import com.tf.drawing.ContainerView;
import com.tf.drawing.DrawingModel;
import com.tf.drawing.DrawingView;
import com.tf.drawing.ShapeHandler;
import com.tf.drawing.ShapeModel;
import com.tf.drawing.ViewContext;

import java.util.IdentityHashMap;

/**
 * The painters of the shapes of a container: a {@link DrawingShapeView} per shape, made on first
 * use, placed by the container and hosted by the pane of the drawing view.
 */
public class ShapeHandlerMap {
	private final ViewContext context;
	private final SheetViewHost host;
	private final IdentityHashMap handlers = new IdentityHashMap();

	/**
	 * @param container the container that places the shapes
	 * @param view the drawing view that paints them on its pane
	 */
	public ShapeHandlerMap(ContainerView container, DrawingView view) {
		context = new ViewContext(container);
		host = new SheetViewHost(view, (SheetDrawingView) view.getHostComponent());
	}

	/** Returns the painter of the shape, a {@link DrawingModel}. */
	public ShapeHandler get(ShapeModel shape) {
		ShapeHandler handler = (ShapeHandler) handlers.get(shape);
		if (handler == null) {
			handler = new DrawingShapeView(host, (DrawingModel) shape, context);
			handlers.put(shape, handler);
		}
		return handler;
	}
}
