package com.tf.cvcalc.view;

/**
 * One laid-out column: its index, the x of its left grid line and its width. Despite the name,
 * which the painter's rows array gives it, it spans the rows of a column; the cells of that
 * column share it as their bounds.
 */
public class RowSpan extends StripBounds {
	public RowSpan(int index, int position, int size) {
		super(index, position, size);
	}
}
