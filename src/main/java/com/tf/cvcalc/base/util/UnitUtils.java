package com.tf.cvcalc.base.util;

/**
 * Converts between the units of the sheet and screen pixels.
 */
public class UnitUtils {
	/** Twips (1/1440 inch) in one pixel at 96 dots per inch. */
	private static final int TWIPS_PER_PIXEL = 15;

	/**
	 * Returns the twips as whole pixels at 96 dots per inch.
	 */
	public static int toPixels(short twips) {
		return twips / TWIPS_PER_PIXEL;
	}
}
