package com.tf.cvcalc.view;

import com.tf.cvcalc.doc.RangeList;
import com.tf.cvcalc.doc.SheetModel;

/**
 * An important class for maintaining selected range information.
 */
public class RangeSelectionView extends BaseSelectionView {
	

	/**
	 * With an empty list, region keeps its inherited value before normalizing. Later ranges are
	 * added onto the first one.
	 */
	public RangeSelectionView(SheetModel sheet, RangeList rangeList) {
		/* extract enclosing boundary and build a range */
		if(rangeList.size() > 0)
			region = rangeList.get(0).toRegion();
		region = sheet.getRegionSupport().normalize(region);
		for(int i = 1;i < rangeList.size();i++) {
			region.add(rangeList.get(i));
		}
	}
}
