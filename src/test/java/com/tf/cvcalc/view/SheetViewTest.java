/*
 * Checks how presses on the sheet pane and on the corner box change the selection, and that a
 * selection change repaints only the union of the old and new active cells. It also checks that
 * frozen panes keep separate dirty regions. The test that installs a recording RepaintManager
 * relies on tearDown to put the default back.
 */
package com.tf.cvcalc.view;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tf.cvcalc.doc.CalcDocument;
import com.tf.cvcalc.doc.Range;
import com.tf.cvcalc.doc.SheetModel;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.JComponent;
import javax.swing.RepaintManager;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SheetViewTest {
	private final ArrayList<Rectangle> repainted = new ArrayList<>();
	private SheetController view;
	private SheetModel sheet;

	@BeforeEach
	void setUp() {
		view = new SheetController(new CalcDocument("Book1"));
		sheet = view.getSheetModel();
		view.setSize(800, 500);
		view.doLayout();
	}

	@AfterEach
	void tearDown() {
		// Passing null makes Swing create a new default manager on next use, so the recording
		// manager does not carry over into later tests.
		RepaintManager.setCurrentManager(null);
	}

	private static void press(Component target, int x, int y, int modifiers) {
		target.dispatchEvent(new MouseEvent(target, MouseEvent.MOUSE_PRESSED, 0, modifiers, x, y, 1,
				false, MouseEvent.BUTTON1));
	}

	@Test
	void pressSelectsTheCellAndShiftExtends() {
		SheetView pane = view.getSheetView();
		press(pane, 70, 40, 0);
		assertEquals(new Range(2, 1, 2, 1), sheet.getSelection().get(0));
		// Shift extends the selection from the first pressed cell, which stays the active cell.
		press(pane, 200, 80, InputEvent.SHIFT_DOWN_MASK);
		assertEquals(new Range(2, 1, 4, 3), sheet.getSelection().get(0));
		assertEquals(2, sheet.getActiveRow());
	}

	@Test
	void cornerSelectsTheSheetAndControlAddsIt() {
		Component corner = view.getComponent("SHEET_INDEX");
		sheet.setActiveCell(5, 5);
		press(corner, 1, 1, 0);
		assertEquals(new Range(0, 0, sheet.getMaxRow(), sheet.getMaxColumn()), sheet.getSelection().get(0));
		sheet.setActiveCell(5, 5);
		// Control adds the whole sheet as a second range and leaves the active cell at (5, 5).
		press(corner, 1, 1, InputEvent.CTRL_DOWN_MASK);
		assertEquals(2, sheet.getSelection().size());
		assertEquals(5, sheet.getActiveRow());
	}

	@Test
	void selectionChangeRepaintsOnlyTheOldAndNewCells() {
		SheetView pane = view.getSheetView();
		RepaintManager.setCurrentManager(new RepaintManager() {
			@Override
			public void addDirtyRegion(JComponent c, int x, int y, int w, int h) {
				if (c == pane) {
					repainted.add(new Rectangle(x, y, w, h));
				}
			}
		});
		sheet.setActiveCell(1, 1);
		Rectangle expected = RegionUtils.getRangeBounds(pane, new Range(0, 0, 0, 0))
				.union(RegionUtils.getRangeBounds(pane, new Range(1, 1, 1, 1)));
		// One dirty region is expected: the union of old cell (0, 0) and new cell (1, 1). The size
		// check keeps it from being the whole pane.
		assertEquals(1, repainted.size());
		assertEquals(expected, repainted.get(0));
		assertTrue(expected.width < 200 && expected.height < 60);
	}

	@Test
	void eachFrozenPaneKeepsItsOwnDirtyRegion() {
		sheet.freezePanes(2, 1);
		RepaintRegions regions = view.getRepaintRegions();
		regions.addDirtyRegion(0, new Rectangle(0, 0, 10, 10));
		// A region given without a pane index is expected in each pane checked, while the one
		// given for index 0 grows only pane 0's region.
		regions.addDirtyRegion(new Rectangle(50, 50, 5, 5));
		assertEquals(new Rectangle(0, 0, 55, 55), regions.getRegion(0));
		assertEquals(new Rectangle(50, 50, 5, 5), regions.getRegion(1));
		assertEquals(new Rectangle(50, 50, 5, 5), regions.getRegion(3));
	}
}
