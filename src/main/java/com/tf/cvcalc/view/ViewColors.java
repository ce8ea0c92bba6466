package com.tf.cvcalc.view;

import java.awt.Color;

/**
 * Colours of the parts around the sheet panes.
 */
public class ViewColors {
	/** The line around the header corner. */
	public static final Color BORDER = new Color(158, 158, 158);
}
