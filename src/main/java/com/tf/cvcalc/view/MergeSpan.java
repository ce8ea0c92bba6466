package com.tf.cvcalc.view;

/**
 * A run of laid-out rows or columns, from start to end inclusive.
 */
public class MergeSpan {
	private final int start;
	private final int end;

	public MergeSpan(int start, int end) {
		this.start = start;
		this.end = end;
	}

	public int getStart() {
		return start;
	}

	public int getEnd() {
		return end;
	}
}
