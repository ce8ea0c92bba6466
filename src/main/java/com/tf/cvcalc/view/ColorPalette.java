package com.tf.cvcalc.view;

import java.awt.Color;

/**
 * The 56 colours that cell formats and the grid colour name by index: in rows of eight, the
 * basic colours, their dark shades, light tints, a ramp of grays from dark to light (index 31,
 * the lightest, is the default grid colour), strong mixed colours, deep colours and pastels.
 */
public class ColorPalette {
	private static final int[] RGB = {
		0x000000, 0xFFFFFF, 0xFF0000, 0x00FF00, 0x0000FF, 0xFFFF00, 0xFF00FF, 0x00FFFF,
		0x800000, 0x008000, 0x000080, 0x808000, 0x800080, 0x008080, 0xC0C0C0, 0x808080,
		0xFF9999, 0x99FF99, 0x9999FF, 0xFFFF99, 0xFF99FF, 0x99FFFF, 0xFFCC99, 0xCC99FF,
		0x111111, 0x333333, 0x555555, 0x777777, 0x999999, 0xAAAAAA, 0xBBBBBB, 0xD0D0D0,
		0xFF6600, 0xFF9900, 0xFFCC00, 0x99CC00, 0x339966, 0x33CCCC, 0x3366FF, 0x993366,
		0x993300, 0x333300, 0x003300, 0x003366, 0x333399, 0x660066, 0x663300, 0x336666,
		0xFFCCCC, 0xFFE5CC, 0xFFFFCC, 0xCCFFCC, 0xCCFFFF, 0xCCE5FF, 0xCCCCFF, 0xE5CCFF,
	};

	private final Color[] colors = new Color[RGB.length];

	public ColorPalette() {
		for (int i = 0; i < RGB.length; i++) {
			colors[i] = new Color(RGB[i]);
		}
	}

	/**
	 * Returns the colour at the given index, or null for an index outside the palette, such as
	 * the automatic colour: the caller then uses its own default.
	 */
	public Color getColor(byte index) {
		return index >= 0 && index < colors.length ? colors[index] : null;
	}
}
