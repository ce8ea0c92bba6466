/*
 * Lays out the sheet controller at 800 x 500 for frozen, split, plain, outlined, bordered and
 * header-less sheets. It checks which named parts show, their sizes, and that visible parts stay
 * inside the view without overlapping. The sheet's freeze type, its frozen or split panes and its
 * outline settings choose a layout strategy through LayoutStrategy.chooseLayout, which is also
 * tested directly. Each laidOut call builds a new controller on the shared document, so sheet
 * settings made beforehand take effect there; after changing settings on an existing view, the
 * tests call doLayout again.
 */
package com.tf.cvcalc.view;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tf.cvcalc.doc.CalcDocument;
import com.tf.cvcalc.doc.ScrollBarSettings;
import com.tf.cvcalc.doc.SheetModel;

import java.awt.Component;
import java.awt.Rectangle;

import org.junit.jupiter.api.Test;

class LayoutStrategyTest {
	private final CalcDocument document = new CalcDocument("Book1");
	private final SheetModel sheet = document.getActiveSheet();

	/**
	 * A fresh controller reads the document's current settings, and doLayout places the parts
	 * without a shown window.
	 */
	private SheetController laidOut() {
		SheetController view = new SheetController(document);
		view.setSize(800, 500);
		view.doLayout();
		return view;
	}

	private static boolean shown(SheetController view, String name) {
		// Parts are looked up by their component name.
		return view.getComponent(name).isVisible();
	}

	/** Asserts that the shown parts lie inside the view and none overlaps another. */
	private static void assertNoOverlap(SheetController view) {
		Component[] parts = view.getComponents();
		for (int i = 0; i < parts.length; i++) {
			Rectangle a = parts[i].getBounds();
			// Hidden parts and parts with empty bounds take no room, so both checks skip them.
			if (!parts[i].isVisible() || a.isEmpty()) {
				continue;
			}
			assertTrue(new Rectangle(view.getSize()).contains(a), parts[i].getName() + " " + a);
			// Starting at i + 1 compares each pair of parts once.
			for (int j = i + 1; j < parts.length; j++) {
				if (parts[j].isVisible() && !parts[j].getBounds().isEmpty()) {
					assertFalse(a.intersects(parts[j].getBounds()), parts[i].getName() + " / " + parts[j].getName());
				}
			}
		}
	}

	@Test
	void aFrozenSheetShowsFourPanesWithSubHeadersWithoutOverlap() {
		sheet.setColumnWidth(0, 120);
		sheet.setRowHeight(0, 30);
		sheet.setActiveCell(10, 5);
		// This freezes two rows and one column, as the expected sizes below show.
		sheet.freezePanes(2, 1);
		SheetController view = laidOut();
		for (String pane : SheetController.PANE_NAMES) {
			assertTrue(shown(view, pane), pane);
		}
		assertTrue(shown(view, "SUB_ROW_HEADER") && shown(view, "SUB_COL_HEADER"));
		// the frozen width and height are those of column A and rows 1-2, not of the active cell's
		assertEquals(120, view.getComponent("SHEETVIEW_MAIN").getWidth());
		// Row 1 is 30 px and row 2 keeps the default height.
		assertEquals(30 + SheetModel.DEFAULT_ROW_HEIGHT, view.getComponent("SHEETVIEW_MAIN").getHeight());
		assertNoOverlap(view);
	}

	@Test
	void aSplitSheetShowsFourPanesSplitBarAndSubScrollBars() {
		// With the panes split, the main pane is 100 px tall and the split control on the
		// horizontal bar is hidden while the split bar shows.
		sheet.splitPanes(1500, 3000);
		SheetController view = laidOut();
		for (String part : new String[] { "SHEETVIEW_LOWER_RIGHT", "SUB_H_SCROLL_BAR", "SUB_V_SCROLL_BAR",
				"SUB_COL_HEADER", "SUB_ROW_HEADER" }) {
			assertTrue(shown(view, part), part);
		}
		assertTrue(view.splitBar.isVisible());
		assertFalse(shown(view, "SPLIT_CONTROL_ON_HSCROLL_BAR"));
		assertEquals(100, view.getComponent("SHEETVIEW_MAIN").getHeight());
		assertNoOverlap(view);
	}

	@Test
	void aPlainSheetWithItsOutlineShowsOnePaneAndBothOutlinePanels() {
		// Row 4 gets outline level 1, and the two setOutlineShown calls turn on the row and column
		// outline panels that are checked below.
		sheet.setRowLevel(3, 1);
		sheet.getSheetOptions().setOutlineShown(true, true);
		sheet.getSheetOptions().setOutlineShown(false, true);
		SheetController view = laidOut();
		assertFalse(shown(view, "SHEETVIEW_LOWER_RIGHT") || view.splitBar.isVisible());
		OutlinePanel rows = (OutlinePanel) view.getComponent("ALLGROUP_OUTLINE_PANEL_ROW");
		assertTrue(rows.isVisible() && shown(view, "ALLGROUP_OUTLINE_PANEL_COL"));
		// The row outline panel is exactly as wide as its outline size.
		assertEquals(rows.getOutlineSize(), rows.getWidth());
		assertTrue(shown(view, "SPLIT_CONTROL_ON_VSCROLL_BAR"));
		assertNoOverlap(view);

		((javax.swing.JButton) rows.getCollapseButton()).doClick();
		assertTrue(sheet.isRowHidden(3) && !sheet.isOutlineExpanded());
		view.doLayout();
		assertTrue(rows.getExpandButton().isVisible() && !rows.getCollapseButton().isVisible());
		((javax.swing.JButton) rows.getLevelButton()).doClick();
		assertFalse(sheet.isRowHidden(3) || !sheet.isOutlineExpanded());
	}

	@Test
	void chooseLayoutTakesFreezeType2FirstThenNoSplitThenFrozenThenSplit() {
		// A new sheet picks NoneLayout. Freeze type 2 picks SheetViewLayout whether or not panes
		// are frozen. With type 1, frozen panes pick SplitLayout, and adding a split picks
		// FullLayout.
		assertEquals(NoneLayout.class, LayoutStrategy.chooseLayout(sheet).getClass());
		sheet.setFreezeType(2);
		assertEquals(SheetViewLayout.class, LayoutStrategy.chooseLayout(sheet).getClass());
		sheet.freezePanes(1, 1);
		assertEquals(SheetViewLayout.class, LayoutStrategy.chooseLayout(sheet).getClass());
		sheet.setFreezeType(1);
		assertEquals(SplitLayout.class, LayoutStrategy.chooseLayout(sheet).getClass());
		sheet.splitPanes(300, 0);
		assertEquals(FullLayout.class, LayoutStrategy.chooseLayout(sheet).getClass());
	}

	@Test
	void freezeType2HidesTheHeaders() {
		sheet.freezePanes(1, 1);
		sheet.setFreezeType(2);
		SheetController view = laidOut();
		// Freeze type 2 hides both main headers and the sheet index but keeps the main pane.
		assertFalse(shown(view, "MAIN_ROW_HEADER") || shown(view, "MAIN_COL_HEADER") || shown(view, "SHEET_INDEX"));
		assertTrue(shown(view, "SHEETVIEW_MAIN"));
	}

	/** Asserts that the bottom strip and the bars lie inside the border, the tab at the slider's share. */
	private static void assertInsideTheBorder(SheetController view) {
		// This is the view's size minus its border insets; with the border (5, 7, 9, 11) on 800 x
		// 500, it is (7, 5, 782, 486).
		Rectangle inner = javax.swing.SwingUtilities.calculateInnerArea(view, null);
		Component tab = view.getComponent("SHEET_TAB");
		Component slider = view.getComponent("SHEET_TAB_BOUNDS");
		// The tab strip takes the slider's ratio of the inner width, truncated to int, and the
		// slider starts where the tabs end.
		assertEquals((int) (inner.width * ((ZoomSlider) slider).getRatio()), tab.getWidth());
		assertEquals(tab.getX() + tab.getWidth(), slider.getX());
		for (String name : new String[] { "SHEET_TAB", "MAIN_H_SCROLL_BAR", "MAIN_V_SCROLL_BAR" }) {
			assertTrue(inner.contains(view.getComponent(name).getBounds()), name);
		}
	}

	@Test
	void theBorderInsetsAreKeptByTheFreezeType2AndFrozenLayouts() throws Exception {
		// The layout runs on the Swing event thread. Any assertion failure inside it comes back
		// from invokeAndWait wrapped in an InvocationTargetException, which fails the test.
		javax.swing.SwingUtilities.invokeAndWait(this::layOutWithABorder);
	}

	private void layOutWithABorder() {
		sheet.freezePanes(1, 1);
		sheet.setFreezeType(2);
		sheet.setRowLevel(3, 1);
		sheet.getSheetOptions().setOutlineShown(true, true);
		sheet.getSheetOptions().setOutlineShown(false, true);
		SheetController view = new SheetController(document);
		view.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 7, 9, 11));
		view.setSize(800, 500);
		view.doLayout();
		assertInsideTheBorder(view);
		// Switching to freeze type 1 with the same panes picks another layout, which must also
		// keep the insets.
		sheet.setFreezeType(1);
		view.doLayout();
		assertInsideTheBorder(view);
		Component columnOutline = view.getComponent("ALLGROUP_OUTLINE_PANEL_COL");
		// The row outline panel starts below the top inset of 5 plus the column outline panel's
		// height.
		assertEquals(5 + columnOutline.getHeight(), view.getComponent("ALLGROUP_OUTLINE_PANEL_ROW").getY());
	}

	@Test
	void theSheetTabsSettingsHideScrollBarsTabsAndSlider() {
		ScrollBarSettings bars = document.getSheetTabs().getScrollBars();
		bars.setHorizontalScrollBar(false);
		SheetController view = laidOut();
		// Without the horizontal scroll bar the slider is hidden too, while the tabs and the
		// vertical bar stay.
		assertFalse(shown(view, "MAIN_H_SCROLL_BAR") || shown(view, "SHEET_TAB_BOUNDS"));
		assertTrue(shown(view, "SHEET_TAB") && shown(view, "MAIN_V_SCROLL_BAR"));
		bars.setHorizontalScrollBar(true);
		bars.setSheetTabBar(false);
		bars.setVerticalScrollBar(false);
		view.doLayout();
		// Hiding the tab bar also hides the slider.
		assertFalse(shown(view, "SHEET_TAB") || shown(view, "SHEET_TAB_BOUNDS") || shown(view, "MAIN_V_SCROLL_BAR"));
		assertTrue(shown(view, "MAIN_H_SCROLL_BAR"));
		sheet.setShowHeaders(false);
		view.doLayout();
		// With headers off, the row header, the sub column header and the sheet index are hidden.
		assertFalse(shown(view, "MAIN_ROW_HEADER") || shown(view, "SUB_COL_HEADER") || shown(view, "SHEET_INDEX"));
		assertNoOverlap(view);
	}
}
