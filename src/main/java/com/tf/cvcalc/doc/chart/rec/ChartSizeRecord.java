package com.tf.cvcalc.doc.chart.rec;

/**
 * The chart record's size of a chart, in points.
 */
public class ChartSizeRecord {
	private int width;
	private int height;

	public void setWidth(int width) {
		this.width = width;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
}
