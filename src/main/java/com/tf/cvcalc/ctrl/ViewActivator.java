package com.tf.cvcalc.ctrl;

import com.tf.cvcalc.doc.CalcApplication;
import com.tf.cvcalc.view.BookWindow;

/**
 * Keeps track of the active book window and makes a window the active one.
 */
public interface ViewActivator {
	/**
	 * Returns the active book window of the current application, or null.
	 */
	BookWindow findActiveView();

	/**
	 * Returns the application of the active book window, or null.
	 */
	CalcApplication findApplication();

	/**
	 * Makes the book window the active one of its application and its application the current
	 * one.
	 */
	void attachView(BookWindow view);
}
