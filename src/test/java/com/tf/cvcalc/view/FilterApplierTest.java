/*
 * Runs an auto filter end to end on a header and four values in column A, with the whole column
 * selected and the active cell on the first "x". It filters, describes the filter in a panel,
 * clears it, and describes it again.
 */
package com.tf.cvcalc.view;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tf.cvcalc.ctrl.filter.FilterState;
import com.tf.cvcalc.doc.CalcDocument;
import com.tf.cvcalc.doc.Range;
import com.tf.cvcalc.doc.SelectionRanges;
import com.tf.cvcalc.doc.SheetModel;
import com.tf.cvcalc.view.ui.FilterPanel;

import org.junit.jupiter.api.Test;

class FilterApplierTest {
	@Test
	void filterKeepsTheRowsOfTheActiveValueAndClearShowsAll() {
		SheetController view = new SheetController(new CalcDocument("Book1"));
		SheetModel sheet = view.getSheetModel();
		String[] values = { "name", "x", "y", "x", "z" };
		for (int row = 0; row < values.length; row++) {
			sheet.setValue(row, 0, values[row]);
		}
		SelectionRanges selection = new SelectionRanges();
		// The selection spans all of column A; the active cell (1, 0) holds "x", the value the
		// filter keeps.
		selection.select(new Range(0, 0, SheetModel.MAX_ROW, 0), 1, 0);
		sheet.setSelection(selection);
		view.getCommands().setAutoFilter();
		// Setting the filter shrinks the whole-column selection to the used rows, A1:A5.
		assertEquals(new Range(0, 0, 4, 0), ((FilterState) sheet.getFilterState()).getRange());

		view.getCommands().filter();
		boolean[] hidden = new boolean[values.length];
		for (int row = 0; row < values.length; row++) {
			hidden[row] = sheet.isRowHidden(row);
		}
		// The rows holding "y" and "z" are hidden; the header and both "x" rows stay shown.
		assertEquals("[false, false, true, false, true]", java.util.Arrays.toString(hidden));

		FilterHost host = new FilterHost(view);
		host.showFilter();
		FilterPanel panel = new FilterPanel();
		// The applier writes a description of the host's filter into the panel and makes the panel
		// visible.
		new FilterApplier(host, panel).run();
		assertTrue(panel.isVisible());
		assertEquals("Auto filter A1:A5: column A = x", panel.getText());

		view.getCommands().clearFilter();
		for (int row = 0; row < values.length; row++) {
			assertFalse(sheet.isRowHidden(row));
		}
		host.showFilter();
		new FilterApplier(host, panel).run();
		// Once the filter is cleared, only the range remains in the text.
		assertEquals("Auto filter A1:A5", panel.getText());
	}
}
