// Stand-in for the maker's shared library (com.tf.common), written from its callers.
package com.tf.common.debug;

/**
 * A named category of debug messages. The messages of a category are shown when the system
 * property "debug." followed by its name is true.
 */
public class DebugCategory {
	/** Messages of the spreadsheet program. */
	public static final DebugCategory CALC = new DebugCategory("CALC");

	private final String name;

	private DebugCategory(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/** Returns whether debug messages of this category are shown. */
	public boolean isEnabled() {
		return Boolean.getBoolean("debug." + name);
	}
}
