package com.tf.cvcalc.view;

import com.tf.cvcalc.doc.Range;

/**
 * This class represents multiple ranges selection.
 *
 */
public class MultiRangeSelection extends BaseSelectionView {
    
    /** 
     * Constructor
     *
	 * @param range the selected range
	 */
	public MultiRangeSelection(Range range) {
		this.range = range;
	}

    /** 
	 * Constructor
	 *
     * @param ranges the selected ranges
     */
    public MultiRangeSelection(Range[] ranges) {
        for (int i = 0; i < ranges.length; i++) {
            if (range == null) {
                // The first range is copied so that adding the rest leaves the caller's array
                // intact. An empty array leaves range null.
                range = ranges[i].copy();
            } else {
                range.add(ranges[i]);
            }
        }
    }
}
