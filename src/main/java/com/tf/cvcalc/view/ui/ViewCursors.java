package com.tf.cvcalc.view.ui;

import java.awt.Cursor;

/**
 * Cursors of the book view's own controls.
 */
public class ViewCursors {
	/**
	 * Returns the cursor over the slider between the sheet tabs and the horizontal scroll bar:
	 * it moves sideways.
	 */
	public static Cursor getSliderCursor() {
		return Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR);
	}
}
