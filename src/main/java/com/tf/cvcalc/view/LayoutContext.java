package com.tf.cvcalc.view;

import java.util.Map;

import javax.swing.JComponent;

/**
 * What a {@link LayoutStrategy} lays out: the book view and its named components.
 */
class LayoutContext {
	/** The book view whose components are laid out. */
	final SheetController view;
	private final Map components;

	LayoutContext(SheetController view, Map components) {
		this.view = view;
		this.components = components;
	}

	/**
	 * Returns the component of the given name, such as "MAIN_COL_HEADER".
	 */
	JComponent getComponent(String name) {
		return (JComponent) components.get(name);
	}
}
