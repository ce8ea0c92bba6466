// Stand-in for the maker's shared library (com.tf.drawing): a small working replacement written
// from its callers.
package com.tf.drawing;

import java.awt.Graphics2D;

/**
 * Paints text that has been laid out.
 */
public interface TextLayoutPainter {
	void draw(Graphics2D g);
}
