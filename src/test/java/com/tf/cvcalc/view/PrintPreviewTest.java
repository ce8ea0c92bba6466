/*
 * Checks turning print preview on and off in a book window. The preview action replaces the
 * content pane and removes the menu bar, and the preview's Close button restores both. An empty
 * sheet is refused with a message, and switching off a preview that is not on changes nothing.
 * Each window is built on the Swing event thread after a new application is made current.
 */
package com.tf.cvcalc.view;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tf.calc.ctrl.exception.CalcControlException;
import com.tf.cvcalc.doc.CalcApplication;
import com.tf.cvcalc.doc.CalcDocument;
import com.tf.cvcalc.view.print.PrintPreviewPane;

import java.awt.Component;
import java.awt.Container;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class PrintPreviewTest {
	private static BookWindow window(boolean withCells) throws Exception {
		CalcViewApplication app = new CalcViewApplication() {
			protected void exit() {
			}
		};
		CalcApplication.setCurrent(app);
		CalcDocument book = new CalcDocument("Book1");
		if (withCells) {
			// One number at (1, 2) gives the sheet something to print; the test without it expects
			// preview to be refused.
			book.getSheet(0).setValue(1, 2, Double.valueOf(12));
		}
		// A one-element array carries the window out of the lambda, which can't assign a local
		// variable.
		BookWindow[] window = new BookWindow[1];
		SwingUtilities.invokeAndWait(() -> window[0] = new BookWindow(app, book));
		return window[0];
	}

	/** Returns the first label or button inside the container with the text, or null. */
	static Component find(Container container, String text) {
		for (Component c : container.getComponents()) {
			// Only labels and buttons supply text; other components give null, which text.equals
			// never matches.
			Object label = c instanceof JLabel ? ((JLabel) c).getText()
					: c instanceof AbstractButton ? ((AbstractButton) c).getText() : null;
			// A match returns the component itself. Otherwise containers, including labels and
			// buttons, are searched depth first, and the first hit wins.
			Component found = text.equals(label) ? c : c instanceof Container ? find((Container) c, text) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	@Test
	void previewActionShowsThePageWithoutMenuBarAndCloseBringsTheSheetBack() throws Exception {
		BookWindow window = window(true);
		CalcViewController controller = window.getController();
		Container content = window.getContentPane();
		JMenuBar menuBar = window.getJMenuBar();
		SwingUtilities.invokeAndWait(() -> window.getBookView().getActionMap().get("printPreview").actionPerformed(null));
		assertTrue(window.getContentPane() instanceof PrintPreviewPane);
		assertNull(window.getJMenuBar());
		assertTrue(controller.isPrintPreview());
		// The removed menu bar is kept as the controller's ribbon, and the same object returns
		// when the preview closes.
		assertSame(menuBar, controller.getRibbon());
		// A second request while the preview is on raises no exception.
		controller.setPrintPreview(true, null);

		// Close is found by its text in the preview pane and clicked on the event thread.
		SwingUtilities.invokeAndWait(() -> ((AbstractButton) find(window.getContentPane(), "Close")).doClick());
		assertSame(content, window.getContentPane());
		assertSame(menuBar, window.getJMenuBar());
		assertFalse(controller.isPrintPreview());
		window.dispose();
	}

	@Test
	void anEmptySheetCantBePrinted() throws Exception {
		BookWindow window = window(false);
		Container content = window.getContentPane();
		CalcControlException e = assertThrows(CalcControlException.class,
				() -> window.getController().setPrintPreview(true, null));
		assertEquals("can't print", e.getMessage());
		assertTrue(find(content, "can't print") instanceof JLabel);
		assertSame(content, window.getContentPane());
		assertTrue(window.getJMenuBar() != null);
		window.dispose();
	}

	@Test
	void turningThePreviewOffThatWasNeverOnLeavesTheWindowAsItIs() throws Exception {
		BookWindow window = window(true);
		Container content = window.getContentPane();
		JMenuBar menuBar = window.getJMenuBar();
		// Turning off a preview that was never on is accepted and leaves the content pane, the
		// menu bar and the flag unchanged.
		window.getController().setPrintPreview(false, null);
		assertSame(content, window.getContentPane());
		assertSame(menuBar, window.getJMenuBar());
		assertFalse(window.getController().isPrintPreview());
		window.dispose();
	}
}
