package com.tf.cvcalc.view;

import com.tf.cvcalc.doc.DrawingObject;
import com.tf.cvcalc.doc.SheetModel;
import com.tf.cvcalc.doc.chart.ChartDocument;
import com.tf.cvcalc.view.chart.BaseChartView;

public class ChartViewBase extends BaseChartView {
	/**
	 * False unless setAutoAdjust is called. The flag is only stored here.
	 */
	protected boolean autoAdjust = false;
	
	public ChartViewBase() {
	}
	
	public ChartViewBase(ChartDocument chart, SheetModel model) {
		super(chart, model);
	}

	@Override
	protected ChartDocument createChartDocument(SheetModel model) {
		// Charts created for this view are DrawingObject instances bound to the given sheet model.
		return new DrawingObject(model);
	}
	
    /**
     * Returns whether to automatically update a chart with respect to the tables on the sheet
     * @return Whether to change a chart automatically with respect to a table 
     */
	public boolean isAutoAdjust() {
		return autoAdjust;
	}

	/**
     * Sets whether to automatically update a chart with respect to tables on the sheet
     * @param autoAdjust whether to change chart automatically with respect to a table 
	 */
	public void setAutoAdjust(boolean autoAdjust) {
		this.autoAdjust = autoAdjust;
	}
}
