/*
 * Checks the sheet tab bar: a press on a tab switches the controller to that sheet and notifies
 * sheet listeners, the arrow buttons scroll which tab is shown first, and the arrow bar's hit test
 * excludes button edges. Component 0 of the tab bar is the arrow bar, so its width is where the
 * tabs begin.
 */
package com.tf.cvcalc.view;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.tf.cvcalc.doc.CalcDocument;
import com.tf.cvcalc.doc.SheetModel;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

class TabBarTest {
	private final CalcDocument document = new CalcDocument("Book1");
	private final SheetController controller = new SheetController(document);
	private final TabBar tabs = (TabBar) controller.getComponent("SHEET_TAB");

	/**
	 * JUnit makes a new instance for each test, so each test starts from this 500 by 300 layout.
	 */
	private TabBarTest() {
		controller.setSize(500, 300);
		controller.doLayout();
		tabs.doLayout();
	}

	private static void press(Component c, int x, int y) {
		c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, 0, 0, x, y, 1, false, MouseEvent.BUTTON1));
	}

	/** Returns the index of the tab shown first, right of the arrow buttons. */
	private int firstShownTab() {
		return tabs.getTabAt(tabs.getComponent(0).getWidth());
	}

	@Test
	void pressOnSecondTabShowsItsSheetAndTellsListeners() {
		SheetModel[] heard = new SheetModel[1];
		controller.addSheetEventListener(e -> heard[0] = e.getSheet());
		int x = tabs.getComponent(0).getWidth();
		// Scans right from the arrow bar for the first x over tab 1, then presses 2 pixels beyond
		// it.
		while (tabs.getTabAt(x) != 1) {
			x++;
		}
		press(tabs, x + 2, 5);
		assertEquals("Sheet2", controller.getSheetModel().getName());
		assertSame(document.getSheet(1), heard[0]);
	}

	@Test
	void arrowButtonsScrollTheTabs() {
		ArrowButtonBar arrows = (ArrowButtonBar) tabs.getComponent(0);
		arrows.paint(new BufferedImage(arrows.getWidth(), arrows.getHeight(), BufferedImage.TYPE_INT_RGB).getGraphics());
		int x = 0;
		while (arrows.getButtonAt(x, 8) != 2) {
			x++;
		}
		press(arrows, x, 8);
		assertEquals(1, firstShownTab());
		// Index 3 jumps to first tab 2, past which button 2 cannot step; -1 is ignored, 1 steps
		// back, 0 returns to the first tab, and 1 at the first tab changes nothing.
		tabs.handleArrowButton(3);
		assertEquals(2, firstShownTab());
		tabs.handleArrowButton(2);
		assertEquals(2, firstShownTab());
		tabs.handleArrowButton(-1);
		assertEquals(2, firstShownTab());
		tabs.handleArrowButton(1);
		assertEquals(1, firstShownTab());
		tabs.handleArrowButton(0);
		assertEquals(0, firstShownTab());
		tabs.handleArrowButton(1);
		assertEquals(0, firstShownTab());
	}

	@Test
	void buttonBoundsAreStrictAndStartAfterTheMargin() {
		ArrowButtonBar arrows = new ArrowButtonBar(controller);
		arrows.setSize(80, 21);
		arrows.paint(new BufferedImage(80, 21, BufferedImage.TYPE_INT_RGB).getGraphics());
		// height 21: start 6, buttons 17 wide, right edges 23, 40, 57 and 74.
		int[] expected = { -1, 0, 0, -1, 1, 1, -1, 2, 3, -1 };
		int[] xs = { 6, 7, 22, 23, 24, 39, 40, 41, 73, 74 };
		for (int i = 0; i < xs.length; i++) {
			assertEquals(expected[i], arrows.getButtonAt(xs[i], 10), "x " + xs[i]);
		}
		assertEquals(-1, arrows.getButtonAt(10, 1));
		assertEquals(0, arrows.getButtonAt(10, 20));
		assertEquals(-1, arrows.getButtonAt(10, 21));
	}
}
