// Stand-in for the maker's shared library (com.tf.drawing): a small working replacement written
// from its callers.
package com.tf.drawing;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.font.TextLayout;
import java.util.List;

/**
 * Paints the laid out lines of a shape view's text, each centred, the block centred in the
 * shape's bounds and cut at them.
 */
public class ShapeTextLayout {
	private final ShapeView view;

	public ShapeTextLayout(ShapeView view) {
		this.view = view;
	}

	public void draw(Graphics2D g) {
		TextView text = view.getTextView();
		List lines = text.getLines();
		Rectangle bounds = text.getBounds();
		float height = 0;
		for (int i = 0; i < lines.size(); i++) {
			TextLayout line = (TextLayout) lines.get(i);
			height += line.getAscent() + line.getDescent() + line.getLeading();
		}
		Graphics2D g2 = (Graphics2D) g.create();
		try {
			g2.clip(bounds);
			float y = bounds.y + (bounds.height - height) / 2;
			for (int i = 0; i < lines.size(); i++) {
				TextLayout line = (TextLayout) lines.get(i);
				y += line.getAscent();
				line.draw(g2, bounds.x + (bounds.width - line.getAdvance()) / 2, y);
				y += line.getDescent() + line.getLeading();
			}
		} finally {
			g2.dispose();
		}
	}
}
