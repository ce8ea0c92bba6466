package com.tf.cvcalc.base.format;

/**
 * The line styles of cell borders.
 */
public interface BorderConstants {
	/** No border. */
	int BORDER_NONE = 0;
	/** A solid line of one pixel. */
	int BORDER_THIN = 1;
	/** A solid line of two pixels. */
	int BORDER_MEDIUM = 2;
	/** A dashed line of one pixel. */
	int BORDER_DASHED = 3;
	/** A dotted line of one pixel. */
	int BORDER_DOTTED = 4;
	/** A solid line of three pixels. */
	int BORDER_THICK = 5;
	/** Two lines of one pixel with one pixel between them. */
	int BORDER_DOUBLE = 6;
	/** A sparsely dotted line of one pixel. */
	int BORDER_HAIR = 7;
}
