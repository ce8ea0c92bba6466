// Stand-in for the maker's shared library (com.tf.common): a small working replacement written
// from its callers.
package com.tf.common.awt;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;

/**
 * Paints bevels: raised or lowered edges around an area, or an area shaded from one colour to
 * another.
 */
public class BevelPainter {
	/** Edges in the first colour on the top and left, in the second on the bottom and right. */
	public static final int RAISED = 1;
	/** Edges in the second colour on the top and left, in the first on the bottom and right. */
	public static final int LOWERED = 2;
	/** The area shaded from the first colour at its top to the second at its bottom. */
	public static final int SHADED = 3;

	/**
	 * Paints a bevel of the given type over the area x, y, width, height (an area of no height or
	 * width paints nothing).
	 */
	public static void paintBevel(int type, Graphics g, int x, int y, int width, int height, Color first,
			Color second) {
		if (width <= 0 || height <= 0) {
			return;
		}
		Color old = g.getColor();
		switch (type) {
			case RAISED:
				paintEdges(g, x, y, width, height, first, second);
				break;
			case LOWERED:
				paintEdges(g, x, y, width, height, second, first);
				break;
			case SHADED:
				Graphics2D g2 = (Graphics2D) g;
				Paint paint = g2.getPaint();
				g2.setPaint(new GradientPaint(x, y, first, x, y + height - 1, second));
				g2.fillRect(x, y, width, height);
				g2.setPaint(paint);
				break;
			default:
				throw new IllegalArgumentException("unknown bevel type " + type);
		}
		g.setColor(old);
	}

	private static void paintEdges(Graphics g, int x, int y, int width, int height, Color topLeft,
			Color bottomRight) {
		int right = x + width - 1;
		int bottom = y + height - 1;
		g.setColor(topLeft);
		g.drawLine(x, y, right, y);
		g.drawLine(x, y, x, bottom);
		g.setColor(bottomRight);
		g.drawLine(x, bottom, right, bottom);
		g.drawLine(right, y, right, bottom);
	}
}
