package com.tf.cvcalc.view;

import com.tf.common.abs.ParentWindow;
import com.tf.common.api.IDocument;
import com.tf.cvcalc.base.ViewListener;
import com.tf.cvcalc.base.util.EditHistory;
import com.tf.cvcalc.doc.CalcApplication;
import com.tf.cvcalc.doc.CalcDocument;
import com.tf.cvcalc.doc.DocumentInfo;
import com.tf.cvcalc.doc.SheetModel;
import com.tf.cvcalc.view.print.PrintPreviewException;
import com.tf.cvcalc.view.print.PrintPreviewPane;
import com.tf.cvcalc.view.print.PrintSettings;
import com.tf.cvcalc.view.ui.Ribbon;
import com.tf.drawing.IShapeList;

import java.awt.Container;
import java.awt.Window;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeSupport;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.swing.ActionMap;
import javax.swing.JMenuBar;
import javax.swing.JRootPane;
import javax.swing.RootPaneContainer;
import javax.swing.text.JTextComponent;

/**
 * Controls a view.
 * When a view is opened, a view controller is created for it. It handles the document model and the view model.
 */
public abstract class AbstractViewController {
	private com.tf.cvcalc.view.bean.ViewBean viewBean;
	/**
	 * Set to null by dispose(); firePropertyChange checks for null, so events fired after disposal
	 * are dropped.
	 */
	private PropertyChangeSupport changeSupport;
	private ViewState state;

	/**
	 * Holds the window's own content pane while print preview replaces it. It is not cleared when
	 * preview is turned off, so it stays non-null after the first preview.
	 */
	protected Container savedContentPane;
	protected JMenuBar savedMenuBar;
	protected PrintSettings printSettings = new PrintSettings();
	
	private byte mode = 0;
	private Locale locale = null;
	
	protected ExecutorService executor = null;
	
	/**
	 * Constructor. 
	 * @param viewBean a <code>ViewBean</code> that is referenced by this controller.
	 * @param mode a mode of this view
	 */
	public AbstractViewController(com.tf.cvcalc.view.bean.ViewBean viewBean, byte mode) {
		this.mode = mode;
		this.viewBean = viewBean;
		
		// Each controller owns its own cached pool. Only dispose() shuts it down, and only when
		// getFrame() returns a window.
		executor = Executors.newCachedThreadPool();
		
		// Uses the view bean as the event source, so listeners see the bean rather than this
		// controller.
		changeSupport = new PropertyChangeSupport(viewBean);
	}

	/**
	 * Gets a <code>CalcDocument</code>.
	 * @return a <code>CalcDocument</code> that is associated with this view.
	 */
	public CalcDocument getCalcDocument() {
		return (CalcDocument) viewBean.getDocument();
	}

	/**
	 * Gets a <code>SheetController</code> that is associated with this view.
	 * @return a <code>SheetController</code>.
	 */
	public SheetController getBookView() {
		return (SheetController) viewBean.getBookView();
	}
	
	/**
	 * Gets a file path of a document.
	 * @return a file path, or null if there's no file path.
	 */
	public String getFilePath() {
		SheetController bookView = getBookView();
		if(bookView == null) {
			return null;
		}
		
		DocumentInfo docInfo = bookView.getDocumentInfo();
		if(docInfo == null) {
			return null;
		}
		
		// The cast expects the "String Path" property to be a String or null. Any other type
		// throws ClassCastException.
		return (String) docInfo.getProperty("String Path");
	}
	
	/**
	 * Creates an interface layer according to a current mode.
	 */
	public abstract void refreshView();
	
	/**
	 * Gets a document name.
	 * @return a document name
	 */
	public String getDocumentName() {
		return getApplication().getDocumentName();
	}
	
	/**
	 * Gets a <code>CalcApplication</code> that is responsible for the whole Calc.
	 * @return a <code>CalcApplication</code>. 
	 */
	public abstract CalcApplication getApplication();
	
	/**
	 * Turns on or off a print preview mode.
	 * @param enabled <code>true</code> to turn on, or <code>false</code> to turn off.
	 * @throws com.tf.calc.ctrl.exception.CalcControlException when the document can't be printed.
	 */
	public void setPrintPreview(boolean enabled, ParentWindow parent) 
			throws com.tf.calc.ctrl.exception.CalcControlException {
		// Requires an open frame. A null from getFrame() fails here before any pane is touched.
		BookWindow bookWnd = getFrame();
		RootPaneContainer wnd = bookWnd.getRealWindow();
		JRootPane rootPane = wnd.getRootPane();
		
		if (rootPane == null) {
			throw new IllegalStateException("RootPaneContainer is required");
		}
		
		if (enabled) { // on
			// Already in preview: the originals stay saved, so turning preview off still restores them.
			if (isPrintPreview()) {
				return;
			}
			if(!getBookView().checkPrintable(true)) {
				throw new com.tf.calc.ctrl.exception.CalcControlException(0, "can't print");
			}
			
			// Saved before the swap so that turning preview off can put the grid view back.
			savedContentPane = rootPane.getContentPane();
			PrintPreviewPane printPreview = null;
			try {
				printPreview = createPrintPreview(bookWnd, printSettings, parent);
			} catch (PrintPreviewException e) {
				// If the preview cannot be built, nothing is swapped and the menu bar stays.
				// savedContentPane then equals the current pane, so isPrintPreview() still reports
				// false.
				return;
			}
			rootPane.setContentPane(printPreview); // set a wrapper view
			// The menu bar is hidden during preview and restored when preview is turned off.
			savedMenuBar = bookWnd.getJMenuBar();
			bookWnd.setJMenuBar(null);
		} else { // off
			// If preview was never turned on, nothing is saved and the window is left as it is.
			if(savedContentPane != null) {
				rootPane.setContentPane(savedContentPane);
			}
			if(savedMenuBar != null) {
				bookWnd.setJMenuBar(savedMenuBar);
			}
		}
		
		// getRootPane() on a root pane returns the pane itself. This re-lays out the window after
		// the swap.
		rootPane.getRootPane().revalidate();
	}
	
	protected abstract PrintPreviewPane createPrintPreview(BookWindow bookWnd, PrintSettings printSettings,
			ParentWindow parent) throws PrintPreviewException;
	
	/**
	 * Is in Print Preview mode or not.
	 * @return true if a print preview mode is set.
	 */
	public boolean isPrintPreview() {
		if(savedContentPane == null) {
			return false;
		}
		
		BookWindow wnd = getFrame();
		RootPaneContainer rootPaneContainer = wnd.getRealWindow();
		JRootPane rootPane = rootPaneContainer.getRootPane();
		if(rootPane != null) {
			// Preview is active exactly when the current content pane is not the saved original.
			return rootPane.getContentPane() != savedContentPane;
		}
		
		return false;
	}
	
	/**
	 * Gets a <code>ViewBean</code> that is associated with this view.
	 * @return a <code>ViewBean</code>
	 */
	public com.tf.cvcalc.view.bean.ViewBean getViewBean() {
		return viewBean;
	}
	
	/**
	 * Gets an action map.
	 * @return an action map 
	 */
	public ActionMap getActionMap() {
		SheetController bookView = getBookView();
		if(bookView == null) {
			return null;
		}
		
		return bookView.getActionMap();
	}

	/**
	 * Adds a listener to listen a view property changes.
	 * @param listener a new view listener. 
	 */
	public void addViewListener(ViewListener listener) {
		
		if(listener == null) {
			throw new NullPointerException("Listener can't be null");
		}
		
		changeSupport.addPropertyChangeListener(listener);
	}

	/**
	 * Removes a listener.
	 * @param listener a listener to remove. 
	 */
	public void removeViewListener(ViewListener listener) {
		if(listener == null) {
			throw new NullPointerException("Listener can't be null");
		}
		
		changeSupport.removePropertyChangeListener(listener);
	}
	
	/**
	 * Gets a view type.
	 * @return a view type. 
	 */
	public abstract int getViewType();

	/**
	 * <p>Gets the selected object(s).
	 * It depends whether the focus is on the chart or the grid.
	 * @return selected object
	 */
	public Object getSelection() {
		// Focus type 2 returns the grid selection. Any other focus type is answered from the shape
		// list.
		SheetModel model = this.getCalcDocument().getActiveSheet();

		// focus type 2: the grid selection is returned
		if (model.getFocusType() == 2) {
			return model.getGridSelection();
		} else {
			IShapeList shapeList = model.getShapeList();

			// return the shapes if they are selected
			int count = shapeList.getSelectionCount();
			if (count <= 0) {
				// returns the nil selection
				return model.getNilSelection();
			} else if (count == 1) {
				// A single selected shape is returned on its own, not wrapped in a list.
				return ((IShapeList) shapeList.getSelection()).getShape(0);
			} else {
				return shapeList.getSelection();
			}
		}
	}
	
	/**
	 * Gets a UI state for this view.
	 * @return a UI state
	 */
	public ViewState getState() {
		// Created on first use. dispose() clears its contents but keeps the same instance.
		if(state == null) {
			state = new ViewState();
		}
		
		return state;
	}

	/**
	 * Gets a undo manager.
	 * @return a undo manager.
	 */
	public abstract UndoRedoSupport getUndoManager();
	/**
	 * Gets a redo manager.
	 * @return a redo manager. 
	 */
	public abstract UndoRedoSupport getRedoManager();
	/**
	 * Sets a undo manager.
	 * @param undoManager an undo manager.
	 */
	public abstract void setUndoManager(UndoRedoSupport undoManager);
	/**
	 * Gets a command manager.
	 * @return a command manager.
	 */
	public abstract UndoRedoSupport getCommandManager();
	/**
	 * Gets a text editor.
	 * @return a text editor.
	 */
	public abstract JTextComponent getTextComponent();
	/**
	 * Sets a history.
	 * @param history a history manager.
	 */
	public abstract void setHistory(EditHistory history);
	/**
	 * Gets a history manager.
	 * @return a history manager.
	 */
	public abstract EditHistory getHistory();
	/**
	 * Gets a title.
	 * @return a title
	 */
	public abstract String getTitle();
	/**
	 * Gets a ribbon.
	 * @return a ribbon
	 */
	public abstract Ribbon getRibbon();
	
	/**
	 * An interface method to response a property change.
	 * @param event a changed property
	 */
	abstract protected void onPropertyChanged(PropertyChangeEvent event);

	/**
	 * An interface method to response a property change.
	 * @param event a changed property
	 */
	protected void beforePropertyChanged(PropertyChangeEvent event) {
	}

	/**
	 * Release resources of this view.
	 */
	public void dispose() {
		// Does nothing without a frame. Otherwise the finally block always picks the next active
		// window and detaches the listeners, even on the early return or an exception.
		BookWindow bookWnd = getFrame();
		if(bookWnd != null) {
			try {
				executor.shutdown();
				
				SheetController bookView = bookWnd.getBookView();
				if(bookView == null) {
					return;
				}
				
				bookView.dispose();
				
				// The view is removed from its container only after its own dispose() has run.
				Container parent = bookView.getParent();
				parent.remove(bookView);
				
				ViewState state = getState();
				
				state.clear();
			} finally {
				// Requires the application to be a CalcViewApplication.
				CalcViewApplication application = (CalcViewApplication) getApplication();

				application.setActiveWindow(application.getNextWindow(bookWnd));

				changeSupport = null;
			}
		}
	}

	/**
	 * Notifies that a property is changed.
	 * @param evt  the PropertyChangeEvent object.
	 */
	public void firePropertyChange(PropertyChangeEvent evt) {
		if (changeSupport == null) {
			return;
		}
		// Order matters: the subclass pre-hook runs first, then registered listeners, then
		// onPropertyChanged after all listeners have been told.
		beforePropertyChanged(evt);
		changeSupport.firePropertyChange(evt);
		onPropertyChanged(evt);
	}

	/**
	 * Gets a <code>BookWindow</code>.
	 * @return bookWindow a bookWindow
	 */
	public BookWindow getFrame() {
		SheetController bookView = getBookView();
		if (bookView == null)
			return null;
		BookWindow bookWindow = bookView.getBookWindow();
		if (bookWindow == null)
			return null;

		return bookWindow;
	}
	
	/**
	 * Returns the current window mode.
	 * @return current mode
	 */
	public byte getMode() {
		return mode;
	}
	
	/**
	 * Sets the window mode.
	 * @param mode a mode to be set
	 */
	public void setMode(byte mode) {
		this.mode = mode;
	}
	
	/**
	 * Returns the locale of this window.
	 * @return locale of this window
	 */
	public Locale getLocale() {
		// A null locale is resolved on every call, so later changes to the default locale are
		// picked up.
		return locale == null? com.tf.common.i18n.LocaleManager.getDefaultLocale() : locale;
	}
	
	/**
	 * Sets the locale of this window.
	 * @param locale locale to be set.
	 */
	public void setLocale(Locale locale) {
		this.locale = locale;
	}
	
	public abstract IDocument getDocumentModel();
	
	/**
	 * Sets a document observer.
	 * @param documentObserver a <code>BroadcastListener</code>
	 */
	public abstract void setDocumentObserver(com.tf.common.api.BroadcastListener documentObserver);
	
	/**
	 * Returns a window of this view.
	 * @return a window 
	 */
	public abstract Window getWindow();
	
	public abstract int getViewIndex();
	
	public ExecutorService getExecutor() {
		return executor;
	}
}
