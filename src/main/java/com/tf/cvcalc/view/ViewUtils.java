package com.tf.cvcalc.view;

import com.tf.cvcalc.doc.CalcApplication;
import com.tf.cvcalc.doc.SheetModel;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

/**
 * Helpers of the view: visibility of the book view's parts, the property names that change its
 * layout or painting, the status line and the lookup of book windows.
 */
public class ViewUtils {
	private ViewUtils() {
	}

	/**
	 * Shows or hides the component; a null component is left alone.
	 */
	public static void setComponentVisible(JComponent component, boolean visible) {
		if (component != null && component.isVisible() != visible) {
			component.setVisible(visible);
		}
	}

	/**
	 * Returns the height the column headers take: the preferred height of the main column header.
	 */
	public static int getColumnHeaderHeight(SheetController view) {
		return view.getComponent("MAIN_COL_HEADER").getPreferredSize().height;
	}

	/**
	 * Returns whether a change of the named property changes the layout. Callers compare names
	 * by identity, so only the interned constants match.
	 */
	public static boolean isLayoutProperty(String name) {
		return name == SheetModel.LAYOUT || name == SheetModel.ZOOM
				|| name == ViewEventNames.sheetCtrlTabBounds || name == ViewEventNames.hiddenAttributeChanged;
	}

	/**
	 * Returns whether a change of the named property needs a repaint. Callers compare names by
	 * identity, so only the interned constants match.
	 */
	public static boolean isPaintProperty(String name) {
		return name == SheetModel.CELLS || name == SheetModel.SELECTION || name == SheetModel.ZOOM
				|| name == ViewEventNames.selectionDragStarted || name == ViewEventNames.sheetTabColorChanged;
	}

	/**
	 * Shows the message in the status line of the current application's active book window.
	 * 
	 * @param message the message
	 * @param type the kind of message (the callers pass 2); every kind shows alike
	 */
	public static void showStatusMessage(String message, int type) {
		CalcApplication application = CalcApplication.getCurrent();
		if (application == null) {
			return;
		}
		WindowHolder holder = (WindowHolder) application.getWindowHolder();
		BookWindow window = holder == null ? null : holder.getWindow();
		if (window != null) {
			window.setStatusMessage(message);
		}
	}

	/**
	 * Returns the book window that is the given window or owns it, or null.
	 */
	public static BookWindow getBookWindow(Window window) {
		for (Window w = window; w != null; w = w.getOwner()) {
			if (w instanceof BookWindow) {
				return (BookWindow) w;
			}
		}
		return null;
	}

	/**
	 * Returns the book window the component lies in (or is), or null.
	 */
	public static BookWindow findBookWindow(Component component) {
		if (component instanceof Window) {
			return getBookWindow((Window) component);
		}
		return component == null ? null : getBookWindow(SwingUtilities.getWindowAncestor(component));
	}

	/**
	 * Returns the book window of the first book view found inside the container, or null.
	 */
	public static BookWindow findBookWindowIn(Container container) {
		Component[] children = container.getComponents();
		for (int i = 0; i < children.length; i++) {
			if (children[i] instanceof SheetController) {
				BookWindow window = ((SheetController) children[i]).getBookWindow();
				if (window != null) {
					return window;
				}
			} else if (children[i] instanceof Container) {
				BookWindow window = findBookWindowIn((Container) children[i]);
				if (window != null) {
					return window;
				}
			}
		}
		return null;
	}
}
