// Stand-in for the maker's shared library (com.tf.common): a small working replacement written
// from its callers.
package com.tf.common.manager;

/**
 * Application-wide settings.
 */
public class ApplicationManager {
	/**
	 * Returns whether the active view follows the permanent focus owner rather than the active
	 * window: the system property "tf.permanentFocusMode", false unless it is set to true.
	 * @return true in permanent focus mode
	 */
	public static boolean isPermanentFocusMode() {
		return Boolean.getBoolean("tf.permanentFocusMode");
	}
}
