package com.tf.cvcalc.view;

import com.tf.cvcalc.doc.Range;
import com.tf.cvcalc.doc.SheetModel;

import java.util.BitSet;

/**
 * Knows which rows (or columns) of the visible range hold a value, so the painting of contents
 * skips the empty ones.
 */
public class VisibleCache {
	private final SheetModel model;
	private final boolean byRow;
	private final BitSet used = new BitSet();

	/**
	 * @param byRow true for a cache of rows, false for one of columns
	 */
	public VisibleCache(SheetModel model, boolean byRow) {
		this.model = model;
		this.byRow = byRow;
	}

	/** Reads again which rows or columns of the range hold a value. */
	public void update(Range range) {
		used.clear();
		for (int r = range.getStartRow(); r <= range.getEndRow(); r++) {
			for (int c = range.getStartColumn(); c <= range.getEndColumn(); c++) {
				if (model.getValue(r, c) != null) {
					used.set(byRow ? r : c);
				}
			}
		}
	}

	/** Returns whether the row or column held a value in the range of the last update. */
	public boolean isUsed(int index) {
		return used.get(index);
	}
}
