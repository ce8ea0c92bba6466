/*
 * Checks the undo history of a book window: commands and the undo and redo actions restore each
 * change in reverse order, and protecting a sheet clears the history. It also checks that chart
 * commands bring the enabled state of the undo and redo keys up to date.
 */
package com.tf.cvcalc.view;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tf.cvcalc.doc.CalcApplication;
import com.tf.cvcalc.doc.CalcDocument;
import com.tf.cvcalc.doc.SheetModel;

import javax.swing.Action;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class UndoRedoManagerTest {
	@Test
	void undoAndRedoRestoreEachChange() throws Exception {
		CalcViewApplication app = new CalcViewApplication();
		CalcApplication.setCurrent(app);
		BookWindow[] w = new BookWindow[1];
		SwingUtilities.invokeAndWait(() -> {
			BookWindow window = w[0] = new BookWindow(app, new CalcDocument("Book1"));
			SheetController view = window.getBookView();
			SheetModel sheet = view.getSheetModel();
			sheet.setValue(0, 0, "a");
			sheet.setValue(1, 0, "b");
			view.getCommands().deleteRow();
			view.getCommands().hideColumns();
			assertEquals("b", sheet.getValue(0, 0));
			assertTrue(sheet.isColumnHidden(0));

			UndoRedoSupport undo = window.getController().getUndoManager();
			// The last change, hiding column 0, is undone first; the undo action then brings back
			// the deleted row.
			undo.undo();
			assertFalse(sheet.isColumnHidden(0));
			view.getActionMap().get("undo").actionPerformed(null);
			assertEquals("a", sheet.getValue(0, 0));
			assertEquals("b", sheet.getValue(1, 0));
			view.getActionMap().get("redo").actionPerformed(null);
			assertEquals("b", sheet.getValue(0, 0));

			// Protecting the sheet is expected to empty both the undo and the redo history.
			view.getCommands().protectSheet();
			assertFalse(undo.canUndo());
			assertFalse(undo.canRedo());
		});
		Action undoKey = w[0].getBookView().getActionMap().get("undo");
		SwingUtilities.invokeAndWait(() -> assertFalse(undoKey.isEnabled()));
		SwingUtilities.invokeAndWait(() -> w[0].getBookView().getCommands().unprotectSheet());
		// This empty task runs only after anything the previous task posted to the event queue, so
		// the key's enabled state is read after those updates.
		SwingUtilities.invokeAndWait(() -> { });
		assertTrue(undoKey.isEnabled());
		w[0].dispose();
	}

	@Test
	void chartCommandsBringTheUndoAndRedoKeysUpToDate() throws Exception {
		CalcViewApplication app = new CalcViewApplication();
		CalcApplication.setCurrent(app);
		BookWindow window = new BookWindow(app, new CalcDocument("Book1"));
		SheetController view = window.getBookView();
		SwingUtilities.invokeAndWait(() -> view.getSheetModel().setValue(0, 0, Double.valueOf(1)));
		SwingUtilities.invokeAndWait(() -> { });
		Action undoKey = view.getActionMap().get("undo");
		Action redoKey = view.getActionMap().get("redo");
		// A value set directly on the sheet model is expected to leave undo disabled, while the
		// insertChart action enables it.
		assertFalse(undoKey.isEnabled());
		SwingUtilities.invokeAndWait(() -> view.getActionMap().get("insertChart").actionPerformed(null));
		SwingUtilities.invokeAndWait(() -> { });
		assertTrue(undoKey.isEnabled());
		SwingUtilities.invokeAndWait(() -> undoKey.actionPerformed(null));
		SwingUtilities.invokeAndWait(() -> { });
		assertTrue(redoKey.isEnabled());
		window.dispose();
	}
}
