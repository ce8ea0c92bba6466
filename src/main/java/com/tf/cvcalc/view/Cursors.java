package com.tf.cvcalc.view;

import java.awt.Cursor;

/**
 * The mouse cursors of the sheet panes and the parts around them.
 */
public class Cursors {
	/** The cursor over cells and the corner that selects them. */
	public static final Cursor SELECTION = Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR);
}
