// Stand-in for the maker's shared library (com.tf.common): a small working replacement written
// from its callers.
package com.tf.common.swing;

import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

/**
 * Helpers for mouse events.
 */
public class MouseEvents {
	/**
	 * Returns whether the event asks for a popup menu: the platform's popup trigger or a press of
	 * the right button.
	 */
	public static boolean isPopupClick(MouseEvent e) {
		return e.isPopupTrigger() || SwingUtilities.isRightMouseButton(e);
	}
}
