package com.tf.cvcalc.view;

import com.tf.common.abs.ParentWindow;
import com.tf.common.api.BroadcastListener;
import com.tf.common.api.IDocument;
import com.tf.cvcalc.base.util.EditHistory;
import com.tf.cvcalc.doc.CalcApplication;
import com.tf.cvcalc.doc.ModelListener;
import com.tf.cvcalc.doc.SheetModel;
import com.tf.cvcalc.view.bean.ViewBean;
import com.tf.cvcalc.view.print.PrintPreviewException;
import com.tf.cvcalc.view.print.PrintPreviewPane;
import com.tf.cvcalc.view.print.PrintSettings;
import com.tf.cvcalc.view.ui.Ribbon;

import java.awt.Component;
import java.awt.Window;
import java.beans.PropertyChangeEvent;

import javax.swing.JMenuBar;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;
import javax.swing.undo.UndoableEdit;

/**
 * The view controller of a book window. It relays the changes of the shown sheet to its view
 * listeners as view property changes, after which the menu state, the title and the book view
 * are refreshed. The window has one undo manager, where the edit commands register their edits,
 * and an edit history that records their names.
 */
public class CalcViewController extends AbstractViewController {
	/** The view type of the sheet grid. */
	public static final int VIEW_NORMAL = 0;
	/** The view type while print preview is on. */
	public static final int VIEW_PRINT_PREVIEW = 1;
	/** The view property fired when the book view shows another sheet. */
	public static final String ACTIVE_SHEET = "activeSheet";

	private final SheetWatcher watcher = new SheetWatcher();
	private UndoRedoSupport undoManager = new UndoRedoManager() {
		@Override
		public synchronized boolean addEdit(UndoableEdit edit) {
			boolean added = super.addEdit(edit);
			history.add(edit.getPresentationName());
			return added;
		}
	};
	private EditHistory history = new EditHistory();
	private BroadcastListener documentObserver;

	/**
	 * @param bean the document and the book view of the window
	 */
	public CalcViewController(ViewBean bean) {
		super(bean, (byte) 0);
		SheetController bookView = getBookView();
		watcher.sheet = bookView.getSheetModel();
		watcher.sheet.addModelListener(watcher);
		bookView.addSheetEventListener(watcher);
	}

	/**
	 * Lays the book view out again and sets the window's title.
	 */
	public void refreshView() {
		BookWindow frame = getFrame();
		if (frame != null) {
			frame.setTitle(getTitle());
		}
		getBookView().refreshLayout();
	}

	/**
	 * Returns the application of the window, or null while the view has no window.
	 */
	public CalcApplication getApplication() {
		BookWindow frame = getFrame();
		return frame == null ? null : frame.getApplication();
	}

	/**
	 * Returns {@link #VIEW_PRINT_PREVIEW} while print preview is on, else {@link #VIEW_NORMAL}.
	 */
	public int getViewType() {
		return getFrame() != null && isPrintPreview() ? VIEW_PRINT_PREVIEW : VIEW_NORMAL;
	}

	/**
	 * Returns the position of the window among the application's open windows, or -1.
	 */
	public int getViewIndex() {
		CalcApplication application = getApplication();
		if (!(application instanceof CalcViewApplication)) {
			return -1;
		}
		return ((CalcViewApplication) application).getWindows().indexOf(getFrame());
	}

	/** Returns the window's undo manager. */
	public UndoRedoSupport getUndoManager() {
		return undoManager;
	}

	/** Returns the window's undo manager, which also redoes. */
	public UndoRedoSupport getRedoManager() {
		return undoManager;
	}

	/**
	 * Replaces the window's undo manager and fires {@link ViewEventNames#undoManagerReplaced}.
	 */
	public void setUndoManager(UndoRedoSupport undoManager) {
		UndoRedoSupport old = this.undoManager;
		this.undoManager = undoManager;
		firePropertyChange(new PropertyChangeEvent(getViewBean(), ViewEventNames.undoManagerReplaced,
				old, undoManager));
	}

	/** Returns the manager the edit commands register their edits with: the undo manager. */
	public UndoRedoSupport getCommandManager() {
		return undoManager;
	}

	/**
	 * Returns the text component of the window that has or last had the focus, or null when that
	 * is not a text component.
	 */
	public JTextComponent getTextComponent() {
		BookWindow frame = getFrame();
		Component focus = frame == null ? null : frame.getMostRecentFocusOwner();
		return focus instanceof JTextComponent ? (JTextComponent) focus : null;
	}

	/**
	 * Sets the history that records the names of the edits registered with the undo manager
	 * from now on.
	 */
	public void setHistory(EditHistory history) {
		if (history == null) {
			throw new NullPointerException("History can't be null");
		}
		this.history = history;
	}

	public EditHistory getHistory() {
		return history;
	}

	/**
	 * Returns the title of the window: the name of the book and of the sheet it shows.
	 */
	public String getTitle() {
		return getCalcDocument().getName() + " - " + getBookView().getSheetModel().getName();
	}

	/**
	 * Returns the window's menu bar, also while print preview hides it, or null.
	 */
	public Ribbon getRibbon() {
		BookWindow frame = getFrame();
		if (frame == null) {
			return null;
		}
		JMenuBar menuBar = isPrintPreview() ? savedMenuBar : frame.getJMenuBar();
		return menuBar instanceof Ribbon ? (Ribbon) menuBar : null;
	}

	/**
	 * Tells the document observer, then posts the refresh of the menu state and title and the
	 * refresh of the book view.
	 */
	protected void onPropertyChanged(PropertyChangeEvent event) {
		if (documentObserver != null) {
			documentObserver.broadcast(event);
		}
		SheetController bookView = getBookView();
		SwingUtilities.invokeLater(new UiRefreshTask(bookView));
		SwingUtilities.invokeLater(new ViewRefreshTask(bookView));
	}

	/**
	 * Builds the preview of the active sheet's used area.
	 * @throws PrintPreviewException when the sheet has no used area
	 */
	protected PrintPreviewPane createPrintPreview(BookWindow bookWnd, PrintSettings printSettings,
			ParentWindow parent) throws PrintPreviewException {
		SheetModel sheet = bookWnd.getBookView().getSheetModel();
		if (sheet.getUsedRange() == null) {
			throw new PrintPreviewException("The sheet " + sheet.getName() + " has no cells");
		}
		return new PrintPreviewPane(this, sheet, printSettings);
	}

	/** Returns the book of the view. */
	public IDocument getDocumentModel() {
		return getCalcDocument();
	}

	/**
	 * Sets the observer that is told of each view property change, or null for none.
	 */
	public void setDocumentObserver(BroadcastListener documentObserver) {
		this.documentObserver = documentObserver;
	}

	/** Returns the book window, or null. */
	public Window getWindow() {
		return getFrame();
	}

	/**
	 * Stops following the sheets and drops the undoable edits, then releases the view.
	 */
	@Override
	public void dispose() {
		watcher.sheet.removeModelListener(watcher);
		getBookView().removeSheetEventListener(watcher);
		undoManager.discardAllEdits();
		super.dispose();
	}

	/**
	 * Follows the sheet the book view shows and fires its changes as view property changes.
	 */
	private class SheetWatcher implements ModelListener, SheetEventListener {
		SheetModel sheet;

		public void propertyChange(PropertyChangeEvent evt) {
			firePropertyChange(new PropertyChangeEvent(getViewBean(), evt.getPropertyName(),
					evt.getOldValue(), evt.getNewValue()));
		}

		public void handleEvent(SheetEvent event) {
			SheetModel old = sheet;
			old.removeModelListener(this);
			sheet = event.getSheet();
			sheet.addModelListener(this);
			firePropertyChange(new PropertyChangeEvent(getViewBean(), ACTIVE_SHEET, old, sheet));
		}
	}
}
