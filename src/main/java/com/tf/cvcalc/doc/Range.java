package com.tf.cvcalc.doc;

/**
 * A rectangular block of cells, given by its start and end row and column (both inclusive).
 */
public class Range {
	protected int startRow;
	protected int startColumn;
	protected int endRow;
	protected int endColumn;

	public Range() {
	}

	public Range(int startRow, int startColumn, int endRow, int endColumn) {
		set(startRow, startColumn, endRow, endColumn);
	}

	/**
	 * Sets the corners; the start and end are ordered so the start is never after the end.
	 */
	public void set(int startRow, int startColumn, int endRow, int endColumn) {
		this.startRow = Math.min(startRow, endRow);
		this.endRow = Math.max(startRow, endRow);
		this.startColumn = Math.min(startColumn, endColumn);
		this.endColumn = Math.max(startColumn, endColumn);
	}

	public int getStartRow() {
		return startRow;
	}

	public int getStartColumn() {
		return startColumn;
	}

	public int getEndRow() {
		return endRow;
	}

	public int getEndColumn() {
		return endColumn;
	}

	public int getRowCount() {
		return endRow - startRow + 1;
	}

	public int getColumnCount() {
		return endColumn - startColumn + 1;
	}

	/** The first index of the start part: the start row. */
	public int getStartFirst() {
		return startRow;
	}

	/** The last index of the start part: the end row. */
	public int getStartLast() {
		return endRow;
	}

	/** The first index of the end part: the start column. */
	public int getEndFirst() {
		return startColumn;
	}

	/** The last index of the end part: the end column. */
	public int getEndLast() {
		return endColumn;
	}

	public boolean contains(int row, int column) {
		return row >= startRow && row <= endRow && column >= startColumn && column <= endColumn;
	}

	/**
	 * Returns whether the cell at the given position, a sheet's active cell, lies in this range.
	 */
	public boolean contains(CellPosition cell) {
		return contains(cell.getActiveRow(), cell.getActiveColumn());
	}

	public boolean contains(Range range) {
		return contains(range.startRow, range.startColumn) && contains(range.endRow, range.endColumn);
	}

	public boolean intersects(Range range) {
		return range.startRow <= endRow && range.endRow >= startRow
				&& range.startColumn <= endColumn && range.endColumn >= startColumn;
	}

	/**
	 * Grows this range to the smallest range that also holds the given one.
	 */
	public void add(Range range) {
		set(Math.min(startRow, range.startRow), Math.min(startColumn, range.startColumn),
				Math.max(endRow, range.endRow), Math.max(endColumn, range.endColumn));
	}

	public Range copy() {
		return new Range(startRow, startColumn, endRow, endColumn);
	}

	public CellRegion toRegion() {
		CellRegion region = new CellRegion();
		region.setBounds(startRow, startColumn, endRow, endColumn);
		return region;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof Range)) {
			return false;
		}
		Range r = (Range) o;
		return r.startRow == startRow && r.startColumn == startColumn && r.endRow == endRow
				&& r.endColumn == endColumn;
	}

	@Override
	public int hashCode() {
		return ((startRow * 31 + startColumn) * 31 + endRow) * 31 + endColumn;
	}

	@Override
	public String toString() {
		return "R" + startRow + "C" + startColumn + ":R" + endRow + "C" + endColumn;
	}
}
