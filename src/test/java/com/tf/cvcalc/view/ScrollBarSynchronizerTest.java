/*
 * Checks that the main scroll bars drive the sheet's top row, left column and scrolling pane. A
 * move counts only visible rows or columns once it ends, and the bars start at the frozen rows or
 * columns.
 */
package com.tf.cvcalc.view;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.tf.cvcalc.doc.CalcDocument;
import com.tf.cvcalc.doc.SheetModel;
import com.tf.cvcalc.view.ui.ScrollBar;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ScrollBarSynchronizerTest {
	private SheetController view;
	private SheetModel sheet;
	private ScrollBar bar;

	@BeforeEach
	void setUp() {
		view = new SheetController(new CalcDocument("Book1"));
		sheet = view.getSheetModel();
		sheet.setValue(300, 20, "end");
		view.setSize(800, 500);
		view.doLayout();
		bar = (ScrollBar) view.getComponent("MAIN_V_SCROLL_BAR");
	}

	@Test
	void movingTheMainVerticalBarScrollsThePane() {
		bar.setValue(40);
		assertEquals(40, sheet.getTopRow());
		assertEquals(40, view.getSheetView(3).getVisibleRange().getStartRow());
		assertEquals(40, bar.getValue());
	}

	@Test
	void hiddenRowsAreSteppedOverOnRelease() {
		sheet.setTopRow(10);
		sheet.setRowHidden(11, true);
		sheet.setRowHidden(12, true);
		// While the bar is adjusting, as in a drag, its value goes straight to the top row, even
		// onto hidden row 12.
		bar.setValueIsAdjusting(true);
		bar.setValue(12);
		assertEquals(12, sheet.getTopRow());
		sheet.setTopRow(10);
		// After release a move counts visible rows: two down from 10 skip hidden 11 and 12 to
		// reach 14, and eight up from 20 reach 10.
		bar.setValueIsAdjusting(false);
		bar.setValue(12);
		assertEquals(14, sheet.getTopRow());
		sheet.setTopRow(20);
		bar.setValue(12);
		assertEquals(10, sheet.getTopRow());
	}

	@Test
	void frozenRowsAreTheBarsMinimum() {
		sheet.freezePanes(3, 0);
		assertEquals(3, bar.getMinimum());
		assertEquals(3, bar.getValue());
		assertEquals(0, view.getSheetView(0).getTopRow());
		bar.setValue(50);
		assertEquals(50, view.getSheetView(3).getTopRow());
		assertEquals(0, view.getSheetView(0).getTopRow());
	}

	@Test
	void frozenColumnsBarStepsOverHiddenColumns() {
		sheet.freezePanes(3, 2);
		ScrollBar columns = (ScrollBar) view.getComponent("MAIN_H_SCROLL_BAR");
		assertEquals(2, columns.getMinimum());
		sheet.setLeftColumn(4);
		sheet.setColumnHidden(5, true);
		sheet.setColumnHidden(6, true);
		// Columns follow the same count: two right from column 4 skip hidden 5 and 6 to reach 8.
		columns.setValue(6);
		assertEquals(8, view.getSheetView(1).getLeftColumn());
	}
}
