// Stand-in for the maker's shared library (com.tf.drawing): a small working replacement written
// from its callers.
package com.tf.drawing;

import java.awt.font.FontRenderContext;

/**
 * Edits the text of a shape view; the view has it lay the text out before painting.
 */
public interface ShapeEditor {
	/** Lays out the text of the edited view for its current bounds. */
	void layoutText(FontRenderContext frc);
}
