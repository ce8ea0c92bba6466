package com.tf.cvcalc.view.ui;

import com.tf.cvcalc.view.ActiveViewTracker;
import com.tf.cvcalc.view.BookWindow;
import com.tf.cvcalc.view.CalcViewController;
import com.tf.cvcalc.view.UndoRedoSupport;

import javax.swing.Action;
import javax.swing.ActionMap;

/**
 * Brings the active window's title and menu state up to date after a view property change: Undo
 * and Redo are enabled as its undo manager can undo and redo.
 */
public class UiUpdater {
	/** The updater that the UI refresh tasks run. */
	public static final UiUpdater instance = new UiUpdater();

	private UiUpdater() {
	}

	/**
	 * Refreshes the title and the Undo and Redo actions of the active window; does nothing
	 * without one.
	 */
	public void refresh() {
		BookWindow window = ActiveViewTracker.getActiveView();
		if (window == null) {
			return;
		}
		CalcViewController controller = window.getController();
		window.setTitle(controller.getTitle());
		ActionMap actions = controller.getActionMap();
		UndoRedoSupport undo = controller.getUndoManager();
		setEnabled(actions.get("undo"), undo.canUndo());
		setEnabled(actions.get("redo"), undo.canRedo());
	}

	private static void setEnabled(Action action, boolean enabled) {
		if (action != null) {
			action.setEnabled(enabled);
		}
	}
}
