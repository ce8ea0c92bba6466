package com.tf.cvcalc.view;

import com.tf.cvcalc.doc.DrawingObject;
import com.tf.cvcalc.doc.SheetModel;
import com.tf.cvcalc.view.chart.ChartView;
import com.tf.drawing.ContainerView;
import com.tf.drawing.DrawingShape;
import com.tf.drawing.ShapeLocator;

/**
 * The sheet as the container of its drawing objects: it places them on its cells, holds the
 * components of its charts and takes new drawing objects in.
 */
public interface SheetDelegate extends ContainerView, ShapeLocator {
	/** Returns the component of the chart, created on first use. */
	ChartView getChartView(DrawingObject chart);

	/** Returns the sheet. */
	SheetModel getDocument();

	/** Returns the component of the chart, or null when it has none yet. */
	ChartView findChartView(DrawingObject chart);

	/** Takes a drawing object into the sheet. */
	void handleDrawingObject(DrawingShape shape);
}
