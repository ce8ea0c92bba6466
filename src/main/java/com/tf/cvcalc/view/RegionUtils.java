package com.tf.cvcalc.view;

import com.tf.cvcalc.doc.Range;

import java.awt.Rectangle;

/**
 * Pixel areas of cell ranges in the sheet panes.
 */
public class RegionUtils {
	/** How far the selection line reaches past the cells it surrounds. */
	private static final int LINE_MARGIN = 2;

	/**
	 * Returns the area of a pane that shows the given range, with room for the selection line
	 * around it, or null when the pane shows none of it.
	 */
	public static Rectangle getRangeBounds(SheetView pane, Range range) {
		Rectangle bounds = pane.getCellBounds(range);
		bounds.grow(LINE_MARGIN, LINE_MARGIN);
		Rectangle shown = bounds.intersection(new Rectangle(0, 0, pane.getWidth(), pane.getHeight()));
		return shown.isEmpty() ? null : shown;
	}
}
