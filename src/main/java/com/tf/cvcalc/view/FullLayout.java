package com.tf.cvcalc.view;

import com.tf.cvcalc.base.util.UnitUtils;
import com.tf.cvcalc.doc.SheetModel;

import java.awt.Rectangle;

import javax.swing.JComponent;

/**
 * Layout for a split sheet: up to four panes divided at the sheet's split position, with the sub
 * headers of the right and lower panes, a scroll bar for each side of the split and the split
 * bar. The split positions are the sheet's split row and column in twips.
 */
class FullLayout extends NoneLayout {
	@Override
	boolean isSplit(SheetModel model, boolean rows) {
		return rows ? model.isSplitHorizontally() : model.isSplitVertically();
	}

	/**
	 * Returns the split position in pixels, kept inside the panes' area so that the split bar
	 * fits; without a split that way, the whole length.
	 */
	@Override
	int getSplitPosition(SheetModel model, boolean rows, int length) {
		if (!isSplit(model, rows)) {
			return length;
		}
		int twips = rows ? model.getSplitRow() : model.getSplitColumn();
		int pixels = UnitUtils.toPixels((short) Math.min(twips, Short.MAX_VALUE));
		return Math.max(0, Math.min(pixels, length - SPLIT_SIZE));
	}

	/** Returns the bounds of the shown panes together. */
	@Override
	Rectangle computeBounds(LayoutContext context) {
		Rectangle bounds = null;
		String[] panes = SheetController.PANE_NAMES;
		for (int i = 0; i < panes.length; i++) {
			JComponent pane = context.getComponent(panes[i]);
			if (pane.isVisible()) {
				bounds = bounds == null ? pane.getBounds() : bounds.union(pane.getBounds());
			}
		}
		return bounds;
	}
}
