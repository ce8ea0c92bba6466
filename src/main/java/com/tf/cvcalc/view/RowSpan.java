package com.tf.cvcalc.view;

/**
 * One laid-out column: its index, the x of its left grid line and its width. It spans the rows
 * of the column, and the cells of that column share it as their bounds.
 */
public class RowSpan extends StripBounds {
	public RowSpan(int index, int position, int size) {
		super(index, position, size);
	}
}
