// Stand-in for the maker's shared library (com.tf.common): a small working replacement written
// from its callers.
package com.tf.common.awt;

import java.awt.Color;

/**
 * Makes colours lighter or darker.
 */
public class ColorUtil {
	/**
	 * Moves each component of the colour the given fraction (0 to 1) of the way to white.
	 */
	public static Color brighten(Color color, float fraction) {
		return new Color(toward(color.getRed(), 255, fraction), toward(color.getGreen(), 255, fraction),
				toward(color.getBlue(), 255, fraction), color.getAlpha());
	}

	/**
	 * Moves each component of the colour the given fraction (0 to 1) of the way to black.
	 */
	public static Color darken(Color color, float fraction) {
		return new Color(toward(color.getRed(), 0, fraction), toward(color.getGreen(), 0, fraction),
				toward(color.getBlue(), 0, fraction), color.getAlpha());
	}

	private static int toward(int value, int target, float fraction) {
		float f = Math.max(0f, Math.min(1f, fraction));
		return Math.round(value + (target - value) * f);
	}
}
