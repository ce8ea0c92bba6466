// Stand-in for the maker's shared library (com.tf.drawing): a small working replacement written
// from its callers.
package com.tf.drawing;

import java.awt.Graphics;

/**
 * Paints one shape of a container.
 */
public interface ShapeHandler {
	void draw(Graphics g);
}
