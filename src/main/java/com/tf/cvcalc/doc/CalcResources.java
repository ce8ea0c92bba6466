package com.tf.cvcalc.doc;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The program's texts, read from the resource bundle com/tf/cvcalc/doc/CalcResources.properties
 * (the file type labels ID_FILETYPE_*).
 */
public class CalcResources {
	private static final ResourceBundle BUNDLE = ResourceBundle.getBundle("com.tf.cvcalc.doc.CalcResources");

	/**
	 * Returns the text of the given key.
	 *
	 * @throws MissingResourceException if the bundle has no such key.
	 */
	public static String getString(String key) {
		return BUNDLE.getString(key);
	}
}
