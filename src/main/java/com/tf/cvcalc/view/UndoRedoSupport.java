package com.tf.cvcalc.view;

import javax.swing.event.UndoableEditListener;

/**
 * Executes undo/redo tasks.
 */
public interface UndoRedoSupport extends UndoableEditListener {
	/**
	 * Tests whether the receiver can undo a previously made change.
	 * @return true if it is able to undo previous changes. Otherwise false.
	 */
	boolean canUndo();
	/**
	 * Tests whether the receiver can redo a previously made change.
	 * @return true if it is able to redo previous undo's. Otherwise false.
	 */
	boolean canRedo();
	/**
	 * Undoes the previous undoable task.
	 */
	void undo();
	/**
	 * Redoes the previous redoable task.
	 */
	void redo();
	
	/**
     * Discards all of the undoable tasks.
	 */
	void discardAllEdits();

	/**
	 * Registers a specific edit object to the undo manager.
	 * @param edit the specific edit.
	 */
	void registerEdit(Object edit);
}
