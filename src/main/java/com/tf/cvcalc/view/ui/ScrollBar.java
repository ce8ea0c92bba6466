package com.tf.cvcalc.view.ui;

import javax.swing.JScrollBar;

/**
 * A scroll bar of the book view, known by its id: 0 the horizontal bar at the end, 1 the
 * horizontal bar at the start, 2 the vertical bar at the start and 3 the vertical bar at the end.
 */
public class ScrollBar extends JScrollBar {
	private final int id;

	/**
	 * Creates the bar of the given id; ids 0 and 1 are horizontal, the others vertical.
	 */
	public ScrollBar(int id) {
		super(id < 2 ? HORIZONTAL : VERTICAL);
		this.id = id;
	}

	public int getId() {
		return id;
	}
}
