package com.tf.cvcalc.ctrl.filter.chart;

import com.tf.drawing.ClientBounds;

import java.awt.Rectangle;

/**
 * The layout of a part of a chart: its position and size as fractions of the chart's view bounds.
 */
public class ChartLayout implements ClientBounds {
	private final double x;
	private final double y;
	private final double width;
	private final double height;

	public ChartLayout(double x, double y, double width, double height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	/** Returns the left edge in the pixels of the given view bounds. */
	public double getLeft(Rectangle view) {
		return view.x + view.width * x;
	}

	/** Returns the top edge in the pixels of the given view bounds. */
	public double getTop(Rectangle view) {
		return view.y + view.height * y;
	}

	public double getWidth(Rectangle view) {
		return view.width * width;
	}

	public double getHeight(Rectangle view) {
		return view.height * height;
	}
}
