/*
 * Holds ranges in the order they were added, duplicates included; get reads them back by that
 * position, starting at zero.
 */
package com.tf.cvcalc.doc;

import java.util.ArrayList;

/**
 * An ordered list of ranges.
 */
public class RangeList {
	private final ArrayList ranges = new ArrayList();

	public RangeList() {
	}

	public RangeList(Range range) {
		add(range);
	}

	public void add(Range range) {
		ranges.add(range);
	}

	public Range get(int index) {
		return (Range) ranges.get(index);
	}

	public int size() {
		return ranges.size();
	}
}
