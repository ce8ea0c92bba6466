// Stand-in for the maker's shared library (com.tf.common), written from its callers.
package com.tf.common.debug;

/**
 * Writes debug messages and logged faults to the standard error stream.
 */
public class DebugLog {
	private DebugLog() {
	}

	/**
	 * Writes the message when its category is enabled.
	 */
	public static void debug(DebugCategory category, String message) {
		if (category.isEnabled()) {
			System.err.println("[" + category.getName() + "] " + message);
		}
	}

	/**
	 * Writes the message and the fault that caused it, whatever the category.
	 */
	public static void log(DebugCategory category, String message, Throwable fault) {
		System.err.println("[" + category.getName() + "] " + message);
		if (fault != null) {
			fault.printStackTrace();
		}
	}
}
