package com.tf.cvcalc.view;

/**
 * What the pool needs to make a merged cell of a layout: the kind of cell it takes and the
 * laid-out rows or columns it cuts the merged range to.
 */
public class MergeInfo {
	/** The kind of the cell, one of MergedCellLayout's kinds. */
	public final int type;
	/** The laid-out rows (or columns) that the cell's first and last are kept within. */
	public final MergeSpan span;

	public MergeInfo(int type, MergeSpan span) {
		this.type = type;
		this.span = span;
	}
}
