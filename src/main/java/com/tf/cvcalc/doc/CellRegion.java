package com.tf.cvcalc.doc;

/**
 * A cell range used as a region of the sheet, such as a selection area or a merged cell's area.
 */
public class CellRegion extends Range {
	/**
	 * Sets the region's corners.
	 */
	public void setBounds(int startRow, int startColumn, int endRow, int endColumn) {
		set(startRow, startColumn, endRow, endColumn);
	}
}
