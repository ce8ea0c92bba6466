package com.tf.cvcalc.ctrl.filter.biff.escher;

import com.tf.cvcalc.doc.DrawingObject;
import com.tf.drawing.DrawingGroup;
import com.tf.drawing.DrawingShape;
import com.tf.drawing.IShapeList;

/**
 * The Escher container of a chart object on a sheet: its anchor, the chart it holds and the
 * shapes drawn over the chart.
 */
public class EscherContainer extends DrawingShape {
	private final DrawingObject chart;
	private final DrawingGroup shapes = new DrawingGroup();

	public EscherContainer(EscherAnchor anchor, DrawingObject chart) {
		super(anchor);
		this.chart = chart;
	}

	public DrawingObject getChart() {
		return chart;
	}

	/** Returns the shapes drawn over the chart, placed in it by their ratio bounds. */
	public IShapeList getShapes() {
		return shapes;
	}
}
