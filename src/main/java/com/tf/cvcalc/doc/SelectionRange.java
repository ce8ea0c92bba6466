package com.tf.cvcalc.doc;

/**
 * One selected area of a sheet.
 */
public class SelectionRange {
	private final CellRegion area;

	public SelectionRange(Range range) {
		area = range.toRegion();
	}

	public CellRegion getArea() {
		return area;
	}
}
