package com.tf.cvcalc.view;

/**
 * Where a laid-out row or column lies: its sheet index, and the pixel position of its top (or
 * left) grid line with its size in pixels, 0 for a hidden one.
 */
public class StripBounds {
	public final int index;
	public final int position;
	public final int size;

	public StripBounds(int index, int position, int size) {
		this.index = index;
		this.position = position;
		this.size = size;
	}
}
