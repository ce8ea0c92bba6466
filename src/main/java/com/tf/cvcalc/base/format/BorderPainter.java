package com.tf.cvcalc.base.format;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

/**
 * Draws cell borders. A border runs along a horizontal or vertical grid line; the lines of a
 * wider style lie on the grid line and above it (horizontal) or left of it (vertical).
 */
public class BorderPainter implements BorderConstants {
	private BorderPainter() {
	}

	/**
	 * Draws a border from (x1, y1) to (x2, y2) in the given style, one of the BORDER_ values.
	 * The line is horizontal when y1 equals y2, else vertical. A null colour is the automatic
	 * colour: the component's foreground when it has one of its own, else black.
	 */
	public static void drawBorder(Graphics g, int x1, int y1, int x2, int y2, int style, Color color,
			Component component) {
		int[] offsets;
		int on = 1;
		int off = 0;
		switch (style) {
		case BORDER_THIN:
			offsets = new int[] { 0 };
			break;
		case BORDER_MEDIUM:
			offsets = new int[] { -1, 0 };
			break;
		case BORDER_DASHED:
			offsets = new int[] { 0 };
			on = 4;
			off = 2;
			break;
		case BORDER_DOTTED:
			offsets = new int[] { 0 };
			off = 1;
			break;
		case BORDER_THICK:
			offsets = new int[] { -2, -1, 0 };
			break;
		case BORDER_DOUBLE:
			offsets = new int[] { -2, 0 };
			break;
		case BORDER_HAIR:
			offsets = new int[] { 0 };
			off = 2;
			break;
		default:
			return;
		}
		if (color == null) {
			color = component != null && component.isForegroundSet() ? component.getForeground() : Color.BLACK;
		}
		g.setColor(color);
		boolean horizontal = y1 == y2;
		int start = horizontal ? Math.min(x1, x2) : Math.min(y1, y2);
		int end = horizontal ? Math.max(x1, x2) : Math.max(y1, y2);
		for (int i = 0; i < offsets.length; i++) {
			for (int p = start; p <= end; p += on + off) {
				int q = Math.min(p + on - 1, end);
				if (horizontal) {
					g.drawLine(p, y1 + offsets[i], q, y1 + offsets[i]);
				} else {
					g.drawLine(x1 + offsets[i], p, x1 + offsets[i], q);
				}
			}
		}
	}
}
