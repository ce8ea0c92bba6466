package com.tf.cvcalc.doc;

/**
 * The book's settings of its sheet tabs and scroll bars.
 */
public class SheetTabs {
	private final ScrollBarSettings scrollBars = new ScrollBarSettings();

	public ScrollBarSettings getScrollBars() {
		return scrollBars;
	}
}
