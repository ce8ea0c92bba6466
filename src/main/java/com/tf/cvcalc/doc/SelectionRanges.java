package com.tf.cvcalc.doc;

import java.util.ArrayList;

/**
 * The selected ranges of a sheet and its active cell. The last range is the one that is being
 * extended.
 */
public class SelectionRanges {
	private final ArrayList ranges = new ArrayList();
	private int activeRow;
	private int activeColumn;

	public SelectionRanges() {
		this(0, 0);
	}

	/**
	 * Creates a selection of the one given cell.
	 */
	public SelectionRanges(int row, int column) {
		select(new Range(row, column, row, column), row, column);
	}

	/**
	 * Replaces the selection with the given range and active cell.
	 */
	public void select(Range range, int row, int column) {
		ranges.clear();
		ranges.add(range);
		setActiveCell(row, column);
	}

	/**
	 * Adds the range between the two given corners. Each index comes with a flag that tells
	 * whether it is a column index.
	 */
	public void addRange(boolean firstIsColumn, int first, boolean secondIsColumn, int second,
			boolean thirdIsColumn, int third, boolean fourthIsColumn, int fourth) {
		ranges.add(new Range(first, second, third, fourth));
		setActiveCell(first, second);
	}

	/**
	 * Replaces the last range with the range from the anchor cell to the given corners, the
	 * anchor staying the active cell.
	 */
	public void extendTo(int anchorRow, int anchorColumn, boolean firstIsColumn, int first,
			boolean secondIsColumn, int second, boolean thirdIsColumn, int third,
			boolean fourthIsColumn, int fourth) {
		Range range = new Range(first, second, third, fourth);
		range.add(new Range(anchorRow, anchorColumn, anchorRow, anchorColumn));
		if (!ranges.isEmpty()) {
			ranges.remove(ranges.size() - 1);
		}
		ranges.add(range);
		setActiveCell(anchorRow, anchorColumn);
	}

	/** The ranges are edited in place, so this selection is its own range set. */
	public SelectionRanges getRanges() {
		return this;
	}

	public Range get(int index) {
		return (Range) ranges.get(index);
	}

	public int size() {
		return ranges.size();
	}

	public int getActiveRow() {
		return activeRow;
	}

	public int getActiveColumn() {
		return activeColumn;
	}

	public void setActiveCell(int row, int column) {
		activeRow = row;
		activeColumn = column;
	}

	/**
	 * Returns the range that holds every selected range.
	 */
	public Range getBounds() {
		Range bounds = get(0).copy();
		for (int i = 1; i < size(); i++) {
			bounds.add(get(i));
		}
		return bounds;
	}

	public SelectionRanges copy() {
		SelectionRanges copy = new SelectionRanges();
		copy.ranges.clear();
		for (int i = 0; i < size(); i++) {
			copy.ranges.add(get(i).copy());
		}
		copy.setActiveCell(activeRow, activeColumn);
		return copy;
	}
}
