package com.tf.cvcalc.view;

import com.tf.cvcalc.base.format.CellFormat;
import com.tf.cvcalc.doc.Range;
import com.tf.cvcalc.doc.SheetModel;

/**
 * The data side of the edit commands: the program's own clipboard, which holds the values and
 * formats of copied cells and is shared by all book windows.
 */
public class EditDataHandler {
	/** The copied values, by row and column from the copied block's upper-left cell. */
	private static Object[][] clipValues;
	/** The copied formats, in the same layout as the values. */
	private static CellFormat[][] clipFormats;

	private final SheetController bookView;

	public EditDataHandler(SheetController bookView) {
		this.bookView = bookView;
	}

	/** Copies the values and formats of the range of the active sheet to the clipboard. */
	public void copy(Range range) {
		SheetModel model = bookView.getSheetModel();
		Object[][] values = new Object[range.getRowCount()][range.getColumnCount()];
		CellFormat[][] formats = new CellFormat[values.length][values[0].length];
		for (int r = 0; r < values.length; r++) {
			for (int c = 0; c < values[r].length; c++) {
				values[r][c] = model.getValue(range.getStartRow() + r, range.getStartColumn() + c);
				formats[r][c] = model.getFormat(range.getStartRow() + r, range.getStartColumn() + c);
			}
		}
		clipValues = values;
		clipFormats = formats;
	}

	/** Returns whether the clipboard holds copied cells. */
	public boolean hasData() {
		return clipValues != null;
	}

	/**
	 * Writes the clipboard's cells into the active sheet with their upper-left cell at the given
	 * one, as far as the sheet reaches, and returns the range written.
	 */
	public Range paste(int row, int column) {
		SheetModel model = bookView.getSheetModel();
		Range target = new Range(row, column, Math.min(SheetModel.MAX_ROW, row + clipValues.length - 1),
				Math.min(SheetModel.MAX_COLUMN, column + clipValues[0].length - 1));
		model.clearCells(target);
		for (int r = 0; r < target.getRowCount(); r++) {
			for (int c = 0; c < target.getColumnCount(); c++) {
				if (clipValues[r][c] != null) {
					model.setValue(row + r, column + c, clipValues[r][c]);
				}
				if (clipFormats[r][c] != null) {
					model.setFormat(row + r, column + c, clipFormats[r][c]);
				}
			}
		}
		return target;
	}
}
