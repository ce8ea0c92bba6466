package com.tf.cvcalc.view;

import com.tf.cvcalc.doc.MergedRegions;
import com.tf.cvcalc.doc.Range;

/**
 * The merged cells of a layout: one MergedCell, taken from a CellPool, for each merged range of
 * the sheet that meets the laid-out rows and columns. A merged cell is painted as one by the
 * strip of its first laid-out row.
 */
public class MergedCellLayout {
	/** The kind of a merged cell whose first row is laid out (CellPool's start pool). */
	public static final int TOP_SHOWN = 1;
	/** The kind of a merged cell whose first row lies above the laid-out rows (start alt pool). */
	public static final int TOP_CUT = 3;

	private final PaintContext context;
	private final CellPool pool;

	public MergedCellLayout(PaintContext context) {
		this.context = context;
		this.pool = new CellPool(this);
	}

	PaintContext getContext() {
		return context;
	}

	/**
	 * Takes a merged cell from the pool for each merged range of the sheet that meets the
	 * laid-out area; the cells of an earlier layout are given back first.
	 */
	public void layout() {
		pool.resetCounts();
		Range visible = context.getVisibleRange(true);
		if (visible == null) {
			return;
		}
		MergeSpan span = new MergeSpan(visible.getStartRow(), visible.getEndRow());
		MergeInfo shown = new MergeInfo(TOP_SHOWN, span);
		MergeInfo cut = new MergeInfo(TOP_CUT, span);
		MergedRegions regions = context.model.getMergedRegions();
		for (int i = 0; i < regions.size(); i++) {
			Range r = regions.get(i);
			if (!r.intersects(visible)) {
				continue;
			}
			if (r.getStartRow() >= visible.getStartRow()) {
				pool.takeStartCell(shown, r, r.getStartRow(), r.getStartColumn(), r.getEndRow(), r.getEndColumn());
			} else {
				pool.takeStartAltCell(cut, r, r.getStartRow(), r.getStartColumn(), r.getEndRow(), r.getEndColumn());
			}
		}
	}

	/** Returns the number of merged cells laid out. */
	public int getCount() {
		return pool.getStartPoolUsed() + pool.getStartAltUsed();
	}

	/** Returns a laid-out merged cell: those whose first row is shown come first. */
	public MergedCell getCell(int index) {
		int shown = pool.getStartPoolUsed();
		return index < shown ? pool.getCell((byte) TOP_SHOWN, index) : pool.getCell((byte) TOP_CUT, index - shown);
	}

	/**
	 * Returns the pixel bounds of a laid-out merged cell, in the pool's shared bounds object.
	 */
	MergeBounds getBounds(MergedCell cell) {
		Range a = cell.getArea();
		Range visible = context.getVisibleRange(true);
		return pool.updateSharedBounds(a.getStartRow(), a.getStartColumn(), a.getEndRow(), a.getEndColumn(),
				cell.getType() == TOP_SHOWN, a.getEndRow() <= visible.getEndRow(),
				a.getStartColumn() >= visible.getStartColumn(), a.getEndColumn() <= visible.getEndColumn());
	}
}
