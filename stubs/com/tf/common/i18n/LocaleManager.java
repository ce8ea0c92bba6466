// Stand-in for the maker's shared library (com.tf.common): a small working replacement written
// from its callers.
package com.tf.common.i18n;

import java.util.Locale;

/**
 * Gives the locales of the application.
 */
public class LocaleManager {
	/**
	 * Returns the locale that views use unless they are given their own: the default locale of
	 * the Java runtime, read on each call.
	 * @return the default locale
	 */
	public static Locale getDefaultLocale() {
		return Locale.getDefault();
	}
}
