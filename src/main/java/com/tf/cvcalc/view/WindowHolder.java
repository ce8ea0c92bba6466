package com.tf.cvcalc.view;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The book windows of an application in the order they opened, and the active one among them.
 */
public class WindowHolder {
	private final ArrayList windows = new ArrayList();
	private BookWindow window;

	/** Returns the active window, or null when none is open. */
	public BookWindow getWindow() {
		return window;
	}

	void setWindow(BookWindow window) {
		this.window = window;
	}

	void add(BookWindow bookWindow) {
		windows.add(bookWindow);
	}

	/**
	 * Removes the window; when it was the active one, the first window left becomes active.
	 */
	void remove(BookWindow bookWindow) {
		windows.remove(bookWindow);
		if (window == bookWindow) {
			window = windows.isEmpty() ? null : (BookWindow) windows.get(0);
		}
	}

	/** Returns the open windows, in the order they opened. */
	List getWindows() {
		return Collections.unmodifiableList(new ArrayList(windows));
	}
}
