package com.tf.cvcalc.view;

import com.tf.cvcalc.doc.SheetModel;

/**
 * The state of a view that outlives one painting: the sheet it shows.
 */
public class ViewState {
	private SheetModel sheetModel;

	public SheetModel getSheetModel() {
		return sheetModel;
	}

	public void setSheetModel(SheetModel sheetModel) {
		this.sheetModel = sheetModel;
	}

	/** Forgets the sheet. */
	public void clear() {
		sheetModel = null;
	}
}
