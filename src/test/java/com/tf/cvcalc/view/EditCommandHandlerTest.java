/*
 * Drives the sheet's edit commands, both through the controller's action map and through the
 * dispatcher directly. It reads the sheet model back to check the effect on values, hidden rows
 * and columns, formats, merges and protection. Each test fills cells and then selects a range,
 * because commands called without a range act on the sheet's current selection or active cell.
 */
package com.tf.cvcalc.view;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tf.cvcalc.doc.CalcDocument;
import com.tf.cvcalc.doc.Range;
import com.tf.cvcalc.doc.SelectionRanges;
import com.tf.cvcalc.doc.SheetModel;

import org.junit.jupiter.api.Test;

class EditCommandHandlerTest {
	private final SheetController view = new SheetController(new CalcDocument("Book1"));
	private final SheetModel sheet = view.getSheetModel();
	private final EditCommandDispatcher commands = view.getCommands();

	private void select(int startRow, int startColumn, int endRow, int endColumn) {
		SelectionRanges selection = new SelectionRanges();
		// The active cell is the range's top-left corner.
		selection.select(new Range(startRow, startColumn, endRow, endColumn), startRow, startColumn);
		sheet.setSelection(selection);
	}

	private Object[] column(int column, int rows) {
		Object[] values = new Object[rows];
		for (int row = 0; row < rows; row++) {
			// Empty cells read back as null, which the expected arrays rely on.
			values[row] = sheet.getValue(row, column);
		}
		return values;
	}

	@Test
	void menuActionsRunTheCommandsThroughTheDispatcher() {
		sheet.setValue(0, 0, "a");
		sheet.setValue(1, 0, "b");
		select(1, 0, 1, 0);
		// The action runs with a null event; inserting at row 2 pushes "b" down one row.
		view.getActionMap().get("insertRow").actionPerformed(null);
		// The dispatcher records a command mode: 2 after this insert and 1 after the copy below.
		assertEquals(2, view.getCommandState().getCommandMode());
		assertArrayEquals(new Object[] { "a", null, "b" }, column(0, 3));

		select(0, 0, 0, 0);
		commands.copy();
		assertEquals(1, view.getCommandState().getCommandMode());
		sheet.setActiveCell(4, 1);
		// Paste writes at the active cell, not at the copied selection, so "a" lands at (4, 1).
		commands.paste();
		assertEquals("a", sheet.getValue(4, 1));

		select(2, 0, 2, 0);
		commands.hideRows();
		assertTrue(sheet.isRowHidden(2));
		commands.formatCells(new Range(0, 0, 0, 1));
		assertEquals(1, sheet.getFormat(0, 1).getTopStyle());
		commands.mergeCells(new Range(0, 0, 1, 1));
		// Looking up any cell inside the merge, here its bottom-right corner, returns the whole
		// merged range.
		assertEquals(new Range(0, 0, 1, 1), sheet.getMergedRegions().find(1, 1));
	}

	@Test
	void insertAndDeleteShiftTheCellsBelowAndRight() {
		sheet.setValue(0, 0, "a");
		sheet.setValue(0, 1, "b");
		sheet.setValue(1, 1, "c");
		// Inserting one cell at B1 moves the rest of column B down one row and leaves column A
		// alone.
		commands.insertCells(new Range(0, 1, 0, 1));
		assertEquals("a", sheet.getValue(0, 0));
		assertArrayEquals(new Object[] { null, "b", "c" }, column(1, 3));
		commands.deleteCells(new Range(0, 1, 0, 1));
		assertArrayEquals(new Object[] { "b", "c", null }, column(1, 3));

		select(0, 0, 0, 0);
		// With A1 selected, deleteColumn removes all of column A, so "b" moves into A1. Inserting
		// a column back leaves A empty and returns "c" to B2.
		commands.deleteColumn();
		assertEquals("b", sheet.getValue(0, 0));
		commands.insertColumn();
		assertNull(sheet.getValue(0, 0));
		assertEquals("c", sheet.getValue(1, 1));
	}

	@Test
	void sortPutsNumbersBeforeTextAndEmptyCellsLast() {
		Object[] keys = { "b", Double.valueOf(3), null, "A", Double.valueOf(1) };
		for (int row = 0; row < keys.length; row++) {
			sheet.setValue(row, 0, keys[row]);
			sheet.setValue(row, 1, Double.valueOf(row));
		}
		select(0, 0, 4, 1);
		commands.sortAscending();
		// Numbers come first, then text, then the empty cell. Column B holds each row's old index,
		// so 4, 1, 3, 0, 2 shows that whole rows moved.
		assertArrayEquals(new Object[] { 1.0, 3.0, "A", "b", null }, column(0, 5));
		assertArrayEquals(new Object[] { 4.0, 1.0, 3.0, 0.0, 2.0 }, column(1, 5));
		commands.sortDescending();
		// Descending order reverses numbers and text but keeps the empty cell last.
		assertArrayEquals(new Object[] { "b", "A", 3.0, 1.0, null }, column(0, 5));
	}

	@Test
	void fillCopiesTheFirstRowOrColumn() {
		sheet.setValue(0, 0, "x");
		sheet.setValue(0, 1, "y");
		sheet.setValue(1, 0, "old");
		select(0, 0, 2, 1);
		// Row 1's values overwrite the rest of the selection, including "old".
		commands.fillDown();
		assertArrayEquals(new Object[] { "x", "x", "x" }, column(0, 3));
		assertArrayEquals(new Object[] { "y", "y", "y" }, column(1, 3));
		select(0, 0, 0, 2);
		commands.fillRight();
		assertEquals("x", sheet.getValue(0, 2));
	}

	@Test
	void aProtectedSheetRefusesChanges() {
		sheet.setValue(0, 0, "a");
		select(0, 0, 0, 0);
		// While the sheet is protected, clear, insertRow and hideColumns change nothing and raise
		// no exception.
		commands.protectSheet();
		commands.clear();
		commands.insertRow();
		commands.hideColumns();
		assertEquals("a", sheet.getValue(0, 0));
		assertFalse(sheet.isColumnHidden(0));
		commands.unprotectSheet();
		commands.clear();
		assertNull(sheet.getValue(0, 0));
	}
}
