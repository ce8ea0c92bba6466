// Stand-in for the maker's shared library (com.tf.common): a small working replacement written
// from its callers.
package com.tf.common.util;

import java.util.Locale;

/**
 * Tells the operating system the program runs on, from the "os.name" system property.
 */
public class Platform {
	private static String osName() {
		return System.getProperty("os.name", "").toLowerCase(Locale.ROOT);
	}

	/** Returns whether the program runs on macOS. */
	public static boolean isMac() {
		return osName().startsWith("mac");
	}

	/** Returns whether the program runs on Linux. */
	public static boolean isLinux() {
		return osName().startsWith("linux");
	}
}
