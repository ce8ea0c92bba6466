// Stand-in for the maker's shared library (com.tf.common), written from its callers.
package com.tf.common.awt;

import java.awt.Graphics;
import java.awt.Graphics2D;

/**
 * Graphics helpers.
 */
public class GraphicsUtils {
	private GraphicsUtils() {
	}

	/**
	 * Returns the graphics context as a Graphics2D; Swing and image graphics contexts are one.
	 *
	 * @throws IllegalArgumentException for a context that is not a Graphics2D
	 */
	public static Graphics2D asGraphics2D(Graphics g) {
		if (!(g instanceof Graphics2D)) {
			throw new IllegalArgumentException("not a Graphics2D: " + g);
		}
		return (Graphics2D) g;
	}
}
