package com.tf.cvcalc.view;

import com.tf.cvcalc.doc.CellRegion;
import com.tf.cvcalc.doc.Range;

import java.awt.Rectangle;

/**
 * A selected block of cells as the panes see it; subclasses set it from ranges.
 */
public class BaseSelectionView {
	/** The selected block, set by the subclasses built from ranges. */
	protected Range range;
	/** The selected block, set by the subclasses built from a sheet's region. */
	protected CellRegion region;

	public BaseSelectionView() {
	}

	/**
	 * Returns the area of the given pane that the selection covers, to be repainted, or null when
	 * the pane shows none of it.
	 */
	public Rectangle getRect(SheetView pane) {
		Range selected = range != null ? range : region;
		if (selected == null) {
			return null;
		}
		return RegionUtils.getRangeBounds(pane, selected);
	}
}
