package com.tf.cvcalc.view;

import javax.swing.undo.UndoManager;
import javax.swing.undo.UndoableEdit;

/**
 * The undo history of a book window: the edit commands register one {@link UndoableEdit} per
 * change, which Undo and Redo take back and do again.
 */
public class UndoRedoManager extends UndoManager implements UndoRedoSupport {
	/**
	 * Adds the edit, an {@link UndoableEdit}, to the history; it drops the edits that were
	 * undone.
	 */
	public void registerEdit(Object edit) {
		addEdit((UndoableEdit) edit);
	}
}
