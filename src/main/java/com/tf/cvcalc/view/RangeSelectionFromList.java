package com.tf.cvcalc.view;

import com.tf.cvcalc.doc.Range;
import com.tf.cvcalc.doc.RangeList;
import com.tf.cvcalc.doc.SheetModel;

/**
 * This class is used for selecting ranges from a list and constructing a selection view.
 */
public class RangeSelectionFromList extends BaseSelectionView {
    
    public RangeSelectionFromList(SheetModel model, RangeList rangeList, int beginRow, int beginColumn) {
        range = new Range(beginRow, beginColumn, beginRow, beginColumn);
        // The start cell is first widened to its merged region, then each listed range is added to
        // it.
        range = model.getMergedRegions().expandRange(range);
        for (int index = 0; index < rangeList.size(); index++) {
            range.add(rangeList.get(index));
        }
    }

}
