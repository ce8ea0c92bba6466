/*
 * Checks the slider between the sheet tabs and the horizontal scroll bar. A drag sets its ratio as
 * the x position over the bar width, clamps that ratio, and lays out the tabs, slider and scroll
 * bar edge to edge.
 */
package com.tf.cvcalc.view;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tf.cvcalc.doc.CalcDocument;

import java.awt.event.MouseEvent;

import javax.swing.JComponent;

import org.junit.jupiter.api.Test;

class ZoomSliderTest {
	private final SheetController controller = new SheetController(new CalcDocument("Book1"));
	private final ZoomSlider slider = (ZoomSlider) controller.getComponent("SHEET_TAB_BOUNDS");
	/** The bar width of a 400 pixel wide view: 400 - SLIDER_MAX - 16. */
	private final float bar = 378f;

	private ZoomSliderTest() {
		controller.setSize(400, 300);
		controller.doLayout();
	}

	/** Drags the slider to x in the book view's coordinates. */
	private void dragTo(int x) {
		slider.dispatchEvent(new MouseEvent(slider, MouseEvent.MOUSE_DRAGGED, 0, MouseEvent.BUTTON1_DOWN_MASK,
				x - slider.getX(), 2, 0, false));
	}

	@Test
	void dragSetsTheTabShareAndRelaysOut() {
		JComponent tabs = controller.getComponent("SHEET_TAB");
		JComponent scrollBar = controller.getComponent("MAIN_H_SCROLL_BAR");
		int start = tabs.getWidth();
		dragTo(150);
		assertEquals(150 / bar, slider.getRatio(), 1e-6);
		int narrow = tabs.getWidth();
		// Tab width is expected to scale linearly with the ratio, with the starting width standing
		// for a ratio of 0.66, to within 2 pixels.
		assertEquals(start * (150 / bar) / 0.66f, narrow, 2);
		assertEquals(narrow, slider.getX());
		assertEquals(slider.getX() + slider.getWidth(), scrollBar.getX());
		dragTo(300);
		assertEquals(start * (300 / bar) / 0.66f, tabs.getWidth(), 2);
		assertTrue(tabs.getWidth() > start && scrollBar.getWidth() < 400 - start);
	}

	@Test
	void ratioIsClampedAndOutsideDragsAreIgnoredUntilBack() {
		dragTo(500);
		assertEquals((bar - ZoomSlider.SLIDER_MAX) / bar, slider.getRatio(), 1e-6);
		// After a drag past the right end, a drag past the left end is ignored; one past the left
		// end after an inside drag clamps the ratio to 1 pixel.
		dragTo(-20);
		assertEquals((bar - ZoomSlider.SLIDER_MAX) / bar, slider.getRatio(), 1e-6);
		dragTo(100);
		assertEquals(100 / bar, slider.getRatio(), 1e-6);
		dragTo(-20);
		assertEquals(1 / bar, slider.getRatio(), 1e-6);
	}

	@Test
	void splitRowCapsTheRatio() {
		// 1500 twips are 100 pixels, narrower than the bar.
		controller.getSheetModel().splitPanes(1500, 0);
		dragTo(50);
		// With a split, the ratio is measured against the 100-pixel split position: 50 gives 0.5,
		// and 200 is capped at 1.
		assertEquals(0.5f, slider.getRatio(), 1e-6);
		dragTo(200);
		assertEquals(1f, slider.getRatio(), 1e-6);
		// Frozen rows are no split position: the plain rule holds.
		controller.getSheetModel().freezePanes(2, 1);
		dragTo(100);
		assertEquals(100 / bar, slider.getRatio(), 1e-6);
	}

}
