package com.tf.cvcalc.view.ui;

import com.tf.cvcalc.view.AcceleratorKeyMap;
import com.tf.cvcalc.view.EditCommandHandler;
import com.tf.cvcalc.view.IEditCommandManager;
import com.tf.cvcalc.view.SheetController;
import com.tf.cvcalc.view.UndoRedoSupport;

import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.Box;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * The menu bar of a book window: an Edit menu with an item per action of the book view's action
 * map (Undo, Redo, the edit commands and Print Preview), each showing its accelerator key, and
 * at its right end the panel that tells the auto filter of the active sheet.
 */
public class Ribbon extends JMenuBar {
	private final SheetController bookView;
	private final FilterPanel filterPanel = new FilterPanel();
	private final JMenuItem undoItem;
	private final JMenuItem redoItem;

	public Ribbon(SheetController bookView) {
		this.bookView = bookView;
		AcceleratorKeyMap keys = new AcceleratorKeyMap();
		JMenu edit = new JMenu("Edit");
		edit.setMnemonic(KeyEvent.VK_E);
		undoItem = edit.add(createItem("undo", keys));
		redoItem = edit.add(createItem("redo", keys));
		edit.addSeparator();
		for (int i = 0; i < IEditCommandManager.COMMAND_IDS.length; i++) {
			edit.add(createItem(IEditCommandManager.COMMAND_IDS[i], keys));
		}
		edit.addSeparator();
		edit.add(createItem("printPreview", keys));
		edit.addChangeListener(e -> {
			if (edit.isSelected()) {
				UndoRedoSupport undo = EditCommandHandler.getUndoManager(bookView);
				undoItem.setEnabled(undo != null && undo.canUndo());
				redoItem.setEnabled(undo != null && undo.canRedo());
			}
		});
		add(edit);
		add(Box.createHorizontalGlue());
		add(filterPanel);
	}

	/** Returns the panel that tells the auto filter of the active sheet. */
	public FilterPanel getFilterPanel() {
		return filterPanel;
	}

	/**
	 * Returns the item of the book view's action of the given id, named after it, with the id's
	 * first accelerator key.
	 */
	private JMenuItem createItem(String id, AcceleratorKeyMap keys) {
		ActionMap actions = bookView.getActionMap();
		Action action = actions.get(id);
		JMenuItem item = new JMenuItem(action);
		item.setText(label(id));
		KeyStroke key = keys.getKeyStroke(id);
		if (key.getKeyCode() != KeyEvent.VK_UNDEFINED) {
			item.setAccelerator(key);
		}
		return item;
	}

	/** Returns the label of a command id: "insertCells" gives "Insert Cells". */
	private static String label(String id) {
		StringBuilder label = new StringBuilder();
		for (int i = 0; i < id.length(); i++) {
			char c = id.charAt(i);
			if (i == 0) {
				c = Character.toUpperCase(c);
			} else if (Character.isUpperCase(c)) {
				label.append(' ');
			}
			label.append(c);
		}
		return label.toString();
	}
}
