package com.tf.cvcalc.view;

import com.tf.cvcalc.doc.CellRegion;

/**
 * A merged range as one layout shows it: the whole merged area, and the first and last of the
 * laid-out rows (for a start part) or columns (for an end part) it covers. The pool of the
 * layout reuses it from one layout to the next.
 */
public class MergedCell {
	private final MergedCellLayout layout;
	private final CellRegion area = new CellRegion();
	private int type;
	private boolean start;
	private int first;
	private int last;

	public MergedCell(MergedCellLayout layout) {
		this.layout = layout;
	}

	/** Returns the whole merged area. */
	public CellRegion getArea() {
		return area;
	}

	/** Returns the kind of the cell, one of MergedCellLayout's kinds. */
	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	/** Sets whether first and last are rows (a start part) or columns (an end part). */
	public void setStart(boolean start) {
		this.start = start;
	}

	public void setFirst(int first) {
		this.first = first;
	}

	public void setLast(int last) {
		this.last = last;
	}

	/** Returns the first laid-out row of the area (its first row for an end part). */
	public int getFirstRow() {
		return start ? first : area.getStartRow();
	}

	/** Returns the last laid-out row of the area (its last row for an end part). */
	public int getLastRow() {
		return start ? last : area.getEndRow();
	}

	/** Returns the pixel bounds of the whole area; the object is shared, read it at once. */
	public MergeBounds getBounds() {
		return layout.getBounds(this);
	}
}
