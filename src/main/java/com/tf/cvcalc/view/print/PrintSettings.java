package com.tf.cvcalc.view.print;

import java.awt.print.PageFormat;

/**
 * The page settings of a book's printing: paper size, orientation and margins. The default is
 * the Java print system's default page, portrait with one-inch margins.
 */
public class PrintSettings {
	private final PageFormat pageFormat = new PageFormat();

	public PrintSettings() {
	}

	/**
	 * Returns the page format, in points (1/72 inch); its imageable area is the area inside the
	 * margins.
	 */
	public PageFormat getPageFormat() {
		return pageFormat;
	}
}
