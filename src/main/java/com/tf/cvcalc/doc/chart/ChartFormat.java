package com.tf.cvcalc.doc.chart;

import com.tf.cvcalc.doc.chart.rec.ChartSizeRecord;

/**
 * The format records of a chart.
 */
public class ChartFormat {
	private final ChartSizeRecord sizeRecord = new ChartSizeRecord();

	/** Returns the size of the chart, which its view keeps up to date. */
	public ChartSizeRecord getSizeRecord() {
		return sizeRecord;
	}
}
