package com.tf.cvcalc.view;

import java.awt.Color;

/**
 * Colours of the tab-width slider.
 */
public class ZoomColors {
	/** The face of the slider between the sheet tabs and the horizontal scroll bar. */
	public static final Color SLIDER_COLOR = new Color(192, 192, 192);
}
