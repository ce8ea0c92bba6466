package com.tf.cvcalc.doc;

import com.tf.cvcalc.ctrl.filter.biff.escher.EscherContainer;
import com.tf.drawing.ClientBounds;
import com.tf.drawing.ShapeModel;

/**
 * A chart as a shape of a sheet: its Escher container, whose anchor places it on the cells and
 * which holds the chart and the shapes drawn over it.
 */
public class ChartDrawing implements ShapeModel {
	private final EscherContainer container;

	public ChartDrawing(EscherContainer container) {
		this.container = container;
	}

	/** Returns the chart, a {@link DrawingObject}. */
	public Object getChart() {
		return container.getChart();
	}

	/** Returns the anchor on the sheet, or null after the bounds were invalidated. */
	public ClientBounds getClientBounds() {
		return (ClientBounds) container.getAnchor();
	}

	public void setBounds(ClientBounds bounds) {
		container.setAnchor(bounds);
	}

	/**
	 * Drops the given part, {@link ShapeModel#BOUNDS}, so that it is worked out again.
	 */
	public void invalidate(int part) {
		if (part != BOUNDS) {
			throw new IllegalArgumentException("unknown part " + part);
		}
		container.setAnchor(null);
	}

	public EscherContainer getShapeContainer() {
		return container;
	}
}
