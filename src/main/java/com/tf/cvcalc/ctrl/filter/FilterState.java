package com.tf.cvcalc.ctrl.filter;

import com.tf.cvcalc.doc.Range;

/**
 * The auto filter of a sheet: the filtered range, whose first row is its header, and the
 * criterion of the rows that stay shown (the column and the value they must hold), if any.
 * A state is not changed once made.
 */
public class FilterState {
	private final Range range;
	private final int column;
	private final Object value;

	/** Creates an auto filter over the range without a criterion. */
	public FilterState(Range range) {
		this(range, -1, null);
	}

	/**
	 * Creates an auto filter over the range that keeps the rows whose value in the column equals
	 * the given one (null for an empty cell).
	 */
	public FilterState(Range range, int column, Object value) {
		this.range = range.copy();
		this.column = column;
		this.value = value;
	}

	public Range getRange() {
		return range.copy();
	}

	/** Returns the filtered column, -1 when no criterion is set. */
	public int getColumn() {
		return column;
	}

	public Object getValue() {
		return value;
	}

	public boolean isFiltered() {
		return column >= 0;
	}

	/** Returns whether a row holding the given value in the filtered column stays shown. */
	public boolean accepts(Object cellValue) {
		return !isFiltered() || (value == null ? cellValue == null : value.equals(cellValue));
	}
}
