package com.tf.cvcalc.doc;

/**
 * Display options of a sheet.
 */
public class SheetOptions {
	private boolean rowOutlineShown;
	private boolean columnOutlineShown;

	/**
	 * Returns whether the outline of the rows (true) or of the columns (false) is shown.
	 */
	public boolean isOutlineShown(boolean rows) {
		return rows ? rowOutlineShown : columnOutlineShown;
	}

	public void setOutlineShown(boolean rows, boolean shown) {
		if (rows) {
			rowOutlineShown = shown;
		} else {
			columnOutlineShown = shown;
		}
	}
}
