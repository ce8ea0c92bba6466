package com.tf.cvcalc.view;

import com.tf.cvcalc.base.format.CellFormat;
import com.tf.cvcalc.doc.SheetModel;

/**
 * The formats of a sheet's cells as the painter looks them up. Its rows and columns are those
 * of the sheet; a cell without a format of its own has the sheet's default format, which shows
 * nothing.
 */
public class FormatTable {
	private final SheetModel model;
	private final CellFormat defaultFormat = new CellFormat();

	public FormatTable(SheetModel model) {
		this.model = model;
	}

	/** Returns the format row of a sheet row: the row itself, or -1 for one outside the sheet. */
	public int findRowIndex(int row) {
		return row >= 0 && row <= model.getMaxRow() ? row : -1;
	}

	/**
	 * Returns the format column of a sheet column: the column itself, or -1 for one outside the
	 * sheet.
	 */
	public int findColumnIndex(int column) {
		return column >= 0 && column <= model.getMaxColumn() ? column : -1;
	}

	/** Returns the palette index of the grid colour; COLOR_AUTOMATIC stands for the default one. */
	public byte getDefaultColor() {
		return model.getGridColor();
	}

	/**
	 * Returns the format of a cell of the given column that has none of its own: every column
	 * shares the sheet's default format.
	 */
	public CellFormat getDefaultFormat(int column) {
		return defaultFormat;
	}

	/** Returns the format of the cell, or the default format when it has none. */
	public CellFormat getFormat(int row, int column) {
		CellFormat format = model.getFormat(row, column);
		return format != null ? format : defaultFormat;
	}
}
