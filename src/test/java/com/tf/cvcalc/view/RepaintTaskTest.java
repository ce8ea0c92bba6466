/*
 * Checks that work the view posts to the Swing event queue takes effect. A refresh leads to a
 * repaint request for the sheet pane, and a change refused on a protected sheet puts a message
 * into the window's status label.
 */
package com.tf.cvcalc.view;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tf.cvcalc.doc.CalcApplication;
import com.tf.cvcalc.doc.CalcDocument;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.RepaintManager;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class RepaintTaskTest {
	@Test
	void refreshPostsARepaintOfTheShownPane() throws Exception {
		SheetController view = new SheetController(new CalcDocument("Book1"));
		List repainted = new ArrayList();
		RepaintManager old = RepaintManager.currentManager(view);
		// A recording RepaintManager replaces the current one, and the finally block restores it
		// so that later tests repaint normally.
		RepaintManager.setCurrentManager(new RepaintManager() {
			@Override
			public void addDirtyRegion(JComponent c, int x, int y, int w, int h) {
				repainted.add(c);
			}
		});
		try {
			view.getCommands().refresh();
			// The empty task returns only after the event queue has run everything queued before
			// it, including any repaint that refresh posted.
			SwingUtilities.invokeAndWait(() -> { });
		} finally {
			RepaintManager.setCurrentManager(old);
		}
		assertTrue(repainted.contains(view.getSheetView()));
	}

	@Test
	void aRefusedChangeShowsTheStatusMessageInTheWindow() throws Exception {
		CalcViewApplication application = new CalcViewApplication();
		CalcApplication.setCurrent(application);
		BookWindow[] window = new BookWindow[1];
		SwingUtilities.invokeAndWait(() -> {
			window[0] = new BookWindow(application, new CalcDocument("Book1"));
			window[0].getBookView().getCommands().protectSheet();
			window[0].getBookView().getCommands().clear();
		});
		// This lets any status update queued by the refused clear run before the label is read.
		SwingUtilities.invokeAndWait(() -> { });
		JLabel status = null;
		for (Component c : window[0].getContentPane().getComponents()) {
			// The last label among the content pane's direct children is taken as the status line.
			status = c instanceof JLabel ? (JLabel) c : status;
		}
		assertEquals(EditCommandHandler.PROTECTED_MESSAGE, status.getText());
		window[0].dispose();
	}
}
