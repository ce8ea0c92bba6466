package com.tf.cvcalc.doc;

/**
 * Which scroll bars and whether the sheet tab bar a book window shows.
 */
public class ScrollBarSettings {
	private boolean horizontal = true;
	private boolean vertical = true;
	private boolean sheetTabBar = true;

	public boolean hasHorizontalScrollBar() {
		return horizontal;
	}

	public boolean hasVerticalScrollBar() {
		return vertical;
	}

	public boolean hasSheetTabBar() {
		return sheetTabBar;
	}

	public void setHorizontalScrollBar(boolean shown) {
		horizontal = shown;
	}

	public void setVerticalScrollBar(boolean shown) {
		vertical = shown;
	}

	public void setSheetTabBar(boolean shown) {
		sheetTabBar = shown;
	}
}
