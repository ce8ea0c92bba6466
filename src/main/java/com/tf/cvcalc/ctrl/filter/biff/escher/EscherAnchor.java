package com.tf.cvcalc.ctrl.filter.biff.escher;

import com.tf.cvcalc.doc.Range;
import com.tf.drawing.ClientBounds;

/**
 * The client anchor of a drawing object on a sheet: the cell of its top-left corner and the cell
 * of its bottom-right corner, each with an offset into the cell in 1/1024 of the column's width and
 * 1/256 of the row's height, so the object follows the size of its rows and columns.
 */
public class EscherAnchor implements ClientBounds {
	/** The parts of a column's width that a horizontal offset counts. */
	public static final int COLUMN_UNITS = 1024;
	/** The parts of a row's height that a vertical offset counts. */
	public static final int ROW_UNITS = 256;

	private final int firstRow;
	private final int firstColumn;
	private final int dy1;
	private final int dx1;
	private final int lastRow;
	private final int lastColumn;
	private final int dy2;
	private final int dx2;

	public EscherAnchor(int firstRow, int firstColumn, int dy1, int dx1, int lastRow,
			int lastColumn, int dy2, int dx2) {
		this.firstRow = firstRow;
		this.firstColumn = firstColumn;
		this.dy1 = dy1;
		this.dx1 = dx1;
		this.lastRow = lastRow;
		this.lastColumn = lastColumn;
		this.dy2 = dy2;
		this.dx2 = dx2;
	}

	/**
	 * Returns the anchor that covers the cells of the range exactly: from the top-left corner of
	 * its first cell to the bottom-right corner of its last one.
	 */
	public static EscherAnchor over(Range cells) {
		return new EscherAnchor(cells.getStartRow(), cells.getStartColumn(), 0, 0,
				cells.getEndRow(), cells.getEndColumn(), ROW_UNITS, COLUMN_UNITS);
	}

	public int getFirstRow() {
		return firstRow;
	}

	public int getFirstColumn() {
		return firstColumn;
	}

	/** Returns the offset of the top edge into the first row, in 1/256 of its height. */
	public int getDy1() {
		return dy1;
	}

	/** Returns the offset of the left edge into the first column, in 1/1024 of its width. */
	public int getDx1() {
		return dx1;
	}

	public int getLastRow() {
		return lastRow;
	}

	public int getLastColumn() {
		return lastColumn;
	}

	/** Returns the offset of the bottom edge into the last row, in 1/256 of its height. */
	public int getDy2() {
		return dy2;
	}

	/** Returns the offset of the right edge into the last column, in 1/1024 of its width. */
	public int getDx2() {
		return dx2;
	}
}
