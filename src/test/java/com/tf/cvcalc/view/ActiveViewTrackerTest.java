/*
 * Checks that the active view tracker follows window activation: a focus event for a window makes
 * it the active view and its application the current one, closing the active window hands activity
 * to the window left, and a session reset with no active window set keeps the tracked view.
 */
package com.tf.cvcalc.view;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.tf.common.event.EventManager;
import com.tf.cvcalc.doc.CalcApplication;
import com.tf.cvcalc.doc.CalcDocument;

import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.beans.PropertyChangeEvent;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class ActiveViewTrackerTest {
	/** Tells the tracker's focus listener that the window became active, as the focus manager does. */
	private static void activate(Window window) {
		// The event has the same name and source the keyboard focus manager uses, so activation
		// does not wait on the platform's real focus.
		new ActiveWindowListener(ActiveViewTracker.getInstance()).propertyChange(new PropertyChangeEvent(
				KeyboardFocusManager.getCurrentKeyboardFocusManager(), "activeWindow", null, window));
	}

	@Test
	void activatingAWindowMakesItActiveAndClosingOneActivatesTheNext() throws Exception {
		// Getting the instance first makes the tracker exist before any window opens.
		ActiveViewTracker.getInstance();
		CalcViewApplication app = new CalcViewApplication() {
			protected void exit() {
			}
		};
		BookWindow[] w = new BookWindow[2];
		// The windows are built on the event dispatch thread, as Swing components are meant to be.
		SwingUtilities.invokeAndWait(() -> {
			w[0] = new BookWindow(app, new CalcDocument("a.csv"));
			w[1] = new BookWindow(app, new CalcDocument("b.csv"));
		});
		activate(w[0]);
		assertSame(w[0], ActiveViewTracker.getActiveView());
		assertSame(app, CalcApplication.getCurrent());
		assertSame(app, ActiveViewTracker.getActiveApplication());
		activate(w[1]);
		assertSame(w[1], ActiveViewTracker.getActiveView());
		assertEquals("b.csv", app.getDocumentName());

		SwingUtilities.invokeAndWait(() -> w[1].close());
		assertSame(w[0], ActiveViewTracker.getActiveView());

		// With the application's active window cleared, the reset still leaves w[0] as the active
		// view.
		app.setActiveWindow(null);
		EventManager.getInstance().fireResetSession();
		assertSame(w[0], ActiveViewTracker.getActiveView());
		SwingUtilities.invokeAndWait(() -> w[0].close());
	}
}
