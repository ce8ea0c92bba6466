package com.tf.cvcalc.base.util;

import java.awt.Graphics;

/**
 * Drawing helpers of the sheet painters.
 */
public class DrawUtils {
	private DrawUtils() {
	}

	/**
	 * Fills the rectangle in the current colour; a rectangle with no width or height fills
	 * nothing.
	 */
	public static void fillRect(Graphics g, int x, int y, int width, int height) {
		if (width > 0 && height > 0) {
			g.fillRect(x, y, width, height);
		}
	}
}
