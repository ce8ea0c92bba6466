package com.tf.cvcalc.doc;

import java.util.ArrayList;

/**
 * The merged cell ranges of a sheet.
 */
public class MergedRegions {
	private final ArrayList regions = new ArrayList();

	/**
	 * Merges the given range; merged ranges that meet it are joined into it.
	 */
	public void add(Range range) {
		Range merged = expandRange(range);
		for (int i = regions.size() - 1; i >= 0; i--) {
			if (merged.intersects(get(i))) {
				regions.remove(i);
			}
		}
		regions.add(merged);
	}

	public void remove(Range range) {
		regions.remove(range);
	}

	public void clear() {
		regions.clear();
	}

	public int size() {
		return regions.size();
	}

	public Range get(int index) {
		return (Range) regions.get(index);
	}

	/**
	 * Returns the merged range that holds the given cell, or null.
	 */
	public Range find(int row, int column) {
		for (int i = 0; i < regions.size(); i++) {
			if (get(i).contains(row, column)) {
				return get(i);
			}
		}
		return null;
	}

	/**
	 * Returns a copy of the range, grown until no merged range lies partly outside it.
	 */
	public Range expandRange(Range range) {
		Range result = range.copy();
		boolean grown = true;
		while (grown) {
			grown = false;
			for (int i = 0; i < regions.size(); i++) {
				Range merged = get(i);
				if (merged.intersects(result) && !result.contains(merged)) {
					result.add(merged);
					grown = true;
				}
			}
		}
		return result;
	}
}
