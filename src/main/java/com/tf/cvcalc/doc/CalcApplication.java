package com.tf.cvcalc.doc;

/**
 * The running program: it holds the windows of its books. One application is the current one,
 * the one whose window was activated last.
 */
public abstract class CalcApplication {
	private static CalcApplication current;

	/** Returns the current application, or null before one is set. */
	public static CalcApplication getCurrent() {
		return current;
	}

	public static void setCurrent(CalcApplication application) {
		current = application;
	}

	/**
	 * Returns what holds the windows of this application and the active one; the view layer
	 * gives its own type.
	 */
	public abstract Object getWindowHolder();

	/** Returns the name of the document of the active window, or null when none is open. */
	public abstract String getDocumentName();
}
