package com.tf.cvcalc.view.ui;

import com.tf.cvcalc.view.ActiveViewTracker;
import com.tf.cvcalc.view.BookWindow;
import com.tf.cvcalc.view.SheetController;

/**
 * Brings the active window's book view up to date after a view property change: it is laid out
 * and painted again.
 */
public class ViewUpdater {
	/** The updater that the view refresh tasks run. */
	public static final ViewUpdater shared = new ViewUpdater();

	private ViewUpdater() {
	}

	/**
	 * Revalidates and repaints the book view of the active window; does nothing without one.
	 */
	public void refresh() {
		BookWindow window = ActiveViewTracker.getActiveView();
		SheetController bookView = window == null ? null : window.getBookView();
		if (bookView != null) {
			bookView.revalidate();
			bookView.repaint();
		}
	}
}
