// Stand-in for the maker's shared library (com.tf.drawing): a small working replacement written
// from its callers.
package com.tf.drawing;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.font.FontRenderContext;
import java.awt.font.LineBreakMeasurer;
import java.awt.font.TextAttribute;
import java.awt.font.TextLayout;
import java.text.AttributedString;
import java.util.ArrayList;
import java.util.List;

/**
 * The text of a shape view: the shape's text box, shown in the shape's bounds, either as laid out
 * lines or as one line per paragraph.
 */
public class TextView {
	private final DrawingModel model;
	private final Rectangle bounds = new Rectangle();
	private List lines;
	private String laidOutText;

	public TextView(DrawingModel model) {
		this.model = model;
	}

	public String getText() {
		return String.valueOf(model.getClientTextbox());
	}

	public Rectangle getBounds() {
		return new Rectangle(bounds);
	}

	public void setBounds(Rectangle bounds) {
		this.bounds.setBounds(bounds);
	}

	/**
	 * Lays the text out in the given font: each paragraph is broken into lines no wider than
	 * wrapWidth.
	 */
	public void layout(Font font, FontRenderContext frc, float wrapWidth) {
		ArrayList laidOut = new ArrayList();
		String text = getText();
		String[] paragraphs = text.split("\n", -1);
		for (int i = 0; i < paragraphs.length; i++) {
			String paragraph = paragraphs[i].length() == 0 ? " " : paragraphs[i];
			AttributedString styled = new AttributedString(paragraph);
			styled.addAttribute(TextAttribute.FONT, font);
			LineBreakMeasurer measurer = new LineBreakMeasurer(styled.getIterator(), frc);
			while (measurer.getPosition() < paragraph.length()) {
				laidOut.add(measurer.nextLayout(Math.max(1, wrapWidth)));
			}
		}
		lines = laidOut;
		laidOutText = text;
	}

	/** Returns whether the current text has been laid out. */
	public boolean isLaidOut() {
		return lines != null && getText().equals(laidOutText);
	}

	/** Returns the laid out lines ({@link TextLayout}s), or null. */
	public List getLines() {
		return lines;
	}

	/**
	 * Paints one line per paragraph in the graphics' font, centred in the bounds.
	 */
	public void render(Graphics2D g) {
		String[] paragraphs = getText().split("\n", -1);
		FontMetrics metrics = g.getFontMetrics();
		int y = bounds.y + (bounds.height - metrics.getHeight() * paragraphs.length) / 2
				+ metrics.getAscent();
		for (int i = 0; i < paragraphs.length; i++) {
			int x = bounds.x + (bounds.width - metrics.stringWidth(paragraphs[i])) / 2;
			g.drawString(paragraphs[i], x, y);
			y += metrics.getHeight();
		}
	}
}
