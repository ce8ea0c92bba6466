package com.tf.cvcalc.base.format;

/**
 * Colour and pattern values of cell formats.
 */
public interface FormatConstants {
	/**
	 * The colour index one past the palette: the automatic colour, which the painter chooses
	 * (black for lines, no fill, the default grid colour).
	 */
	byte COLOR_AUTOMATIC = 56;

	/** No pattern over the fill. */
	int PATTERN_NONE = 0;
	/** Horizontal stripes. */
	int PATTERN_HORIZONTAL = 1;
	/** Vertical stripes. */
	int PATTERN_VERTICAL = 2;
	/** Diagonal stripes, rising to the right. */
	int PATTERN_DIAGONAL = 3;
	/** Horizontal and vertical stripes. */
	int PATTERN_CROSS = 4;
}
