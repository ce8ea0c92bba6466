package com.tf.cvcalc.view;

import com.tf.cvcalc.doc.Range;

/**
 * The edit commands of a book view, carried out on its active sheet and the sheet's selection.
 * The id of each command in the book view's action map and accelerator files is its method
 * name.
 */
public interface IEditCommandManager {
	/** The command ids, in the order of the Edit menu. */
	String[] COMMAND_IDS = { "copy", "paste", "clear", "selectAll", "insertCells", "deleteCells",
			"insertRow", "deleteRow", "insertColumn", "deleteColumn", "sortAscending", "sortDescending",
			"group", "ungroup", "hideRows", "showRows", "hideColumns", "showColumns", "formatCells",
			"mergeCells", "fillDown", "fillRight", "filter", "refresh", "recalculate", "protectSheet",
			"unprotectSheet", "zoom", "setAutoFilter", "clearFilter", "insertChart", "deleteChart" };

	/** Copies the selected cells to the program's clipboard. */
	void copy();

	/** Puts the clipboard's cells at the active cell. */
	void paste();

	/** Empties the selected cells. */
	void clear();

	/** Selects the whole sheet. */
	void selectAll();

	/** Inserts empty cells in the range, shifting the cells below down. */
	void insertCells(Range range);

	/** Deletes the cells of the range, shifting the cells below up. */
	void deleteCells(Range range);

	/** Inserts rows before the selected rows, as many as are selected. */
	void insertRow();

	/** Deletes the selected rows. */
	void deleteRow();

	/** Inserts columns before the selected columns, as many as are selected. */
	void insertColumn();

	/** Deletes the selected columns. */
	void deleteColumn();

	/** Sorts the selected rows by the active column, smallest first. */
	void sortAscending();

	/** Sorts the selected rows by the active column, largest first. */
	void sortDescending();

	/** Raises the outline level of the selected rows. */
	void group();

	/** Lowers the outline level of the selected rows. */
	void ungroup();

	/** Hides the selected rows. */
	void hideRows();

	/** Shows the hidden rows among the selected ones. */
	void showRows();

	/** Hides the selected columns. */
	void hideColumns();

	/** Shows the hidden columns among the selected ones. */
	void showColumns();

	/** Gives every cell of the range a thin border on every side. */
	void formatCells(Range range);

	/** Merges the cells of the range into one. */
	void mergeCells(Range range);

	/** Copies the first selected row over the other selected rows. */
	void fillDown();

	/** Copies the first selected column over the other selected columns. */
	void fillRight();

	/** Keeps only the rows of the auto filter whose value in the active column is the active cell's. */
	void filter();

	/** Repaints the shown panes. */
	void refresh();

	/** Recomputes what is derived from the cells and repaints. */
	void recalculate();

	/** Protects the sheet: changing commands are refused. */
	void protectSheet();

	/** Ends the protection of the sheet. */
	void unprotectSheet();

	/** Zooms the main pane so that the selection fills it. */
	void zoom();

	/** Sets an auto filter over the selection. */
	void setAutoFilter();

	/** Shows all rows of the auto filter again. */
	void clearFilter();

	/** Puts a chart of the selected numbers over the selection. */
	void insertChart();

	/** Deletes the active or the last chart. */
	void deleteChart();
}
