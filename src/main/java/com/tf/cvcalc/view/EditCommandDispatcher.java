package com.tf.cvcalc.view;

import com.tf.cvcalc.doc.Range;

/**
 * <p><code>EditCommandDispatcher</code> carries out the logic of the <i>Edit</i> commands.</p>
 * 
 */
public class EditCommandDispatcher implements IEditCommandManager {
	
	/**
     * <p>The view component that allows command execution.</p>
	 */
	protected SheetController bookView = null;
	
	/**
	 * Receives every command through getDelegate(). The data handler is built from the same sheet
	 * view.
	 */
	protected EditCommandHandler commandHandler = null;
	protected EditDataHandler dataHandler = null;
	
	/**
	 * <p>Creates the instance of <code>EditCommandDispatcher</code> with a
	 * specific clients.</p>
	 *
	 * @param sheetView - the <code>SheetController</code> client instance.
	 */
	public EditCommandDispatcher(SheetController sheetView) {
		bookView = sheetView;
		
		commandHandler = new EditCommandHandler(sheetView);
		dataHandler = new EditDataHandler(sheetView);
	}
	
	/**
	 *
	 * Returns a proxied object.
	 *
	 * @return an implementation object of the IEditCommandManager
	 */
	protected IEditCommandManager getDelegate() {
		// Subclasses may override this to route commands elsewhere. Returning null turns every
		// command into a no-op, and the command mode is then left unchanged.
		return commandHandler;
	}

	/**
     * <p>Implements the <code>copy()</code> method of the parent <code>IEditCommandManager</code> interface to 
     * carry out the <i>Copy</i> command.</p>
     * 
	 * @see com.tf.cvcalc.view.IEditCommandManager#copy()
	 */
	public void copy() {
		// Every command method follows the same pattern. It fetches the delegate once, sets the
		// command mode only when a delegate exists, and then forwards the call.
		IEditCommandManager delegate = getDelegate();
		
		if (delegate != null) {
			// The mode is set before delegating so the handler runs with it already in place.
			// copy, paste, clear and selectAll use mode 1.
			bookView.getCommandState().setCommandMode(1);
			delegate.copy();
		}
	}

	/**
     * <p>Implements the <code>paste()</code> method of the parent <code>IEditCommandManager</code> interface to 
     * carry out the <i>Paste</i> command.</p>
     * 
	 * @see com.tf.cvcalc.view.IEditCommandManager#paste()
	 */
	public void paste() {
		IEditCommandManager delegate = getDelegate();
		
		if (delegate != null) {
			bookView.getCommandState().setCommandMode(1);
			delegate.paste();
		}
	}

	/**
     * <p>Implements the <code>clear()</code> method of the parent <code>IEditCommandManager</code> interface to 
     * carry out the <i>Clear</i> command.</p>
     * 
	 * @see com.tf.cvcalc.view.IEditCommandManager#clear()
	 */
	public void clear() {
		IEditCommandManager delegate = getDelegate();
		
		if (delegate != null) {
			bookView.getCommandState().setCommandMode(1);
			delegate.clear();
		}
	}

	/**
     * <p>Implements the <code>selectAll()</code> method of the parent <code>IEditCommandManager</code> interface to 
     * carry out the <i>Select All</i> command.</p>
     * 
	 * @see com.tf.cvcalc.view.IEditCommandManager#selectAll()
	 */
	public void selectAll() {
		IEditCommandManager delegate = getDelegate();
		
		if (delegate != null) {
			bookView.getCommandState().setCommandMode(1);
			delegate.selectAll();
		}
	}

	/**
     * <p>Implements the <code>insertCells(Range)</code> method of the parent <code>IEditCommandManager</code> interface to 
     * carry out the <i>Insert Cells</i> command.</p>
     * 
	 * @see com.tf.cvcalc.view.IEditCommandManager#insertCells(Range)
	 */
	public void insertCells(Range range) {
		// The range is passed through as given. No null or bounds check is done here.
		IEditCommandManager delegate = getDelegate();
		
		if (delegate != null) {
			// Mode 2 is used by every command from insertCells onward. Only copy, paste, clear and
			// selectAll use mode 1.
			bookView.getCommandState().setCommandMode(2);
			delegate.insertCells(range);
		}
	}

	/**
     * <p>Implements the <code>deleteCells(Range)</code> method of the parent <code>IEditCommandManager</code> interface to 
     * carry out the <i>Delete Cells</i> command.</p>
     * 
	 * @see com.tf.cvcalc.view.IEditCommandManager#deleteCells(Range)
	 */
	public void deleteCells(Range range) {
		// The range goes to the delegate unchanged, as in insertCells.
		IEditCommandManager delegate = getDelegate();
		
		if (delegate != null) {
			bookView.getCommandState().setCommandMode(2);
			delegate.deleteCells(range);
		}
	}

	/**
     * <p>Implements the <code>insertRow()</code> method of the parent <code>IEditCommandManager</code> interface to 
     * carry out the <i>Insert Row</i> command.</p>
     * 
	 * @see com.tf.cvcalc.view.IEditCommandManager#insertRow()
	 */
	public void insertRow() {
		// The row and column commands take no range, so the delegate decides which rows or columns
		// are affected.
		IEditCommandManager delegate = getDelegate();
		
		if (delegate != null) {
			bookView.getCommandState().setCommandMode(2);
			delegate.insertRow();
		}
	}

	/**
     * <p>Implements the <code>deleteRow()</code> method of the parent <code>IEditCommandManager</code> interface to 
     * carry out the <i>Delete Row</i> command.</p>
     * 
	 * @see com.tf.cvcalc.view.IEditCommandManager#deleteRow()
	 */
	public void deleteRow() {
		IEditCommandManager delegate = getDelegate();
		
		if (delegate != null) {
			bookView.getCommandState().setCommandMode(2);
			delegate.deleteRow();
		}
	}

	/**
     * <p>Implements the <code>insertColumn()</code> method of the parent <code>IEditCommandManager</code> interface to 
     * carry out the <i>Insert Column</i> command.</p>
     * 
	 * @see com.tf.cvcalc.view.IEditCommandManager#insertColumn()
	 */
	public void insertColumn() {
		IEditCommandManager delegate = getDelegate();
		
		if (delegate != null) {
			bookView.getCommandState().setCommandMode(2);
			delegate.insertColumn();
		}
	}

	/**
     * <p>Implements the <code>deleteColumn()</code> method of the parent <code>IEditCommandManager</code> interface to 
     * carry out the <i>Delete Column</i> command.</p>
     * 
	 * @see com.tf.cvcalc.view.IEditCommandManager#deleteColumn()
	 */
	public void deleteColumn() {
		IEditCommandManager delegate = getDelegate();
		
		if (delegate != null) {
			bookView.getCommandState().setCommandMode(2);
			delegate.deleteColumn();
		}
	}

	/**
     * <p>Implements the <code>sortAscending()</code> method of the parent <code>IEditCommandManager</code> interface to 
     * carry out the <i>Sort Ascending</i> command.</p>
     * 
	 * @see com.tf.cvcalc.view.IEditCommandManager#sortAscending()
	 */
	public void sortAscending() {
		// Both sort commands share mode 2 and differ only in the delegate method they call.
		IEditCommandManager delegate = getDelegate();
		
		if (delegate != null) {
			bookView.getCommandState().setCommandMode(2);
			delegate.sortAscending();
		}
	}

	/**
     * <p>Implements the <code>sortDescending()</code> method of the parent <code>IEditCommandManager</code> interface to 
     * carry out the <i>Sort Descending</i> command.</p>
     * 
	 * @see com.tf.cvcalc.view.IEditCommandManager#sortDescending()
	 */
	public void sortDescending() {
		IEditCommandManager delegate = getDelegate();
		
		if (delegate != null) {
			bookView.getCommandState().setCommandMode(2);
			delegate.sortDescending();
		}
	}

	/**
     * <p>Implements the <code>group()</code> method of the parent <code>IEditCommandManager</code> interface to 
     * carry out the <i>Group</i> command.</p>
     * 
	 * @see com.tf.cvcalc.view.IEditCommandManager#group()
	 */
	public void group() {
		IEditCommandManager delegate = getDelegate();
		
		if (delegate != null) {
			bookView.getCommandState().setCommandMode(2);
			delegate.group();
		}
	}

	/**
     * <p>Implements the <code>ungroup()</code> method of the parent <code>IEditCommandManager</code> interface to 
     * carry out the <i>Ungroup</i> command.</p>
     * 
	 * @see com.tf.cvcalc.view.IEditCommandManager#ungroup()
	 */
	public void ungroup() {
		IEditCommandManager delegate = getDelegate();
		
		if (delegate != null) {
			bookView.getCommandState().setCommandMode(2);
			delegate.ungroup();
		}
	}

	/**
     * <p>Implements the <code>hideRows()</code> method of the parent <code>IEditCommandManager</code> interface to 
     * carry out the <i>Hide Rows</i> command.</p>
     * 
	 * @see com.tf.cvcalc.view.IEditCommandManager#hideRows()
	 */
	public void hideRows() {
		// hideRows and showRows, like hideColumns and showColumns, each set mode 2 on their own
		// before delegating.
		IEditCommandManager delegate = getDelegate();
		
		if (delegate != null) {
			bookView.getCommandState().setCommandMode(2);
			delegate.hideRows();
		}
	}

	/**
     * <p>Implements the <code>showRows()</code> method of the parent <code>IEditCommandManager</code> interface to 
     * carry out the <i>Show Rows</i> command.</p>
     * 
	 * @see com.tf.cvcalc.view.IEditCommandManager#showRows()
	 */
	public void showRows() {
		IEditCommandManager delegate = getDelegate();
		
		if (delegate != null) {
			bookView.getCommandState().setCommandMode(2);
			delegate.showRows();
		}
	}

	/**
     * <p>Implements the <code>hideColumns()</code> method of the parent <code>IEditCommandManager</code> interface to 
     * carry out the <i>Hide Columns</i> command.</p>
     * 
	 * @see com.tf.cvcalc.view.IEditCommandManager#hideColumns()
	 */
	public void hideColumns() {
		IEditCommandManager delegate = getDelegate();
		
		if (delegate != null) {
			bookView.getCommandState().setCommandMode(2);
			delegate.hideColumns();
		}
	}

	/**
     * <p>Implements the <code>formatCells(Range)</code> method of the parent <code>IEditCommandManager</code> interface to 
     * carry out the <i>Format Cells</i> command.</p>
     * 
	 * @see com.tf.cvcalc.view.IEditCommandManager#formatCells(Range)
	 */
	public void formatCells(Range range) {
		// formatCells and mergeCells pass their range through unchecked, like insertCells.
		IEditCommandManager delegate = getDelegate();
		
		if (delegate != null) {
			bookView.getCommandState().setCommandMode(2);
			delegate.formatCells(range);
		}
	}

	/**
     * <p>Implements the <code>mergeCells(Range)</code> method of the parent <code>IEditCommandManager</code> interface to 
     * carry out the <i>Merge Cells</i> command.</p>
     * 
	 * @see com.tf.cvcalc.view.IEditCommandManager#mergeCells(Range)
	 */
	public void mergeCells(Range range) {
		IEditCommandManager delegate = getDelegate();
		
		if (delegate != null) {
			bookView.getCommandState().setCommandMode(2);
			delegate.mergeCells(range);
		}
	}

	/**
     * <p>Implements the <code>showColumns()</code> method of the parent <code>IEditCommandManager</code> interface to 
     * carry out the <i>Show Columns</i> command.</p>
     * 
	 * @see com.tf.cvcalc.view.IEditCommandManager#showColumns()
	 */
	public void showColumns() {
		IEditCommandManager delegate = getDelegate();
		
		if (delegate != null) {
			bookView.getCommandState().setCommandMode(2);
			delegate.showColumns();
		}
	}

	/**
     * <p>Implements the <code>fillDown()</code> method of the parent <code>IEditCommandManager</code> interface to 
     * carry out the <i>Fill Down</i> command.</p>
     * 
	 * @see com.tf.cvcalc.view.IEditCommandManager#fillDown()
	 */
	public void fillDown() {
		// The fill commands take no range, so the delegate decides what is filled.
		IEditCommandManager delegate = getDelegate();
		
		if (delegate != null) {
			bookView.getCommandState().setCommandMode(2);
			delegate.fillDown();
		}
	}

	/**
     * <p>Implements the <code>fillRight()</code> method of the parent <code>IEditCommandManager</code> interface to 
     * carry out the <i>Fill Right</i> command.</p>
     * 
	 * @see com.tf.cvcalc.view.IEditCommandManager#fillRight()
	 */
	public void fillRight() {
		IEditCommandManager delegate = getDelegate();
		
		if (delegate != null) {
			bookView.getCommandState().setCommandMode(2);
			delegate.fillRight();
		}
	}

	/**
     * <p>Implements the <code>filter()</code> method of the parent <code>IEditCommandManager</code> interface to 
     * carry out the <i>Filter</i> command.</p>
     * 
	 * @see com.tf.cvcalc.view.IEditCommandManager#filter()
	 */
	public void filter() {
		// The filter, refresh and recalculate commands all set mode 2 before delegating.
		IEditCommandManager delegate = getDelegate();
		
		if (delegate != null) {
			bookView.getCommandState().setCommandMode(2);
			delegate.filter();
		}
	}

	/**
     * <p>Implements the <code>refresh()</code> method of the parent <code>IEditCommandManager</code> interface to 
     * carry out the <i>Refresh</i> command.</p>
     * 
	 * @see com.tf.cvcalc.view.IEditCommandManager#refresh()
	 */
	public void refresh() {
		IEditCommandManager delegate = getDelegate();
		
		if (delegate != null) {
			bookView.getCommandState().setCommandMode(2);
			delegate.refresh();
		}
	}

	/**
     * <p>Implements the <code>recalculate()</code> method of the parent <code>IEditCommandManager</code> interface to 
     * carry out the <i>Recalculate</i> command.</p>
     * 
	 * @see com.tf.cvcalc.view.IEditCommandManager#recalculate()
	 */
	public void recalculate() {
		IEditCommandManager delegate = getDelegate();
		
		if (delegate != null) {
			bookView.getCommandState().setCommandMode(2);
			delegate.recalculate();
		}
	}

	/**
     * <p>Implements the <code>protectSheet()</code> method of the parent <code>IEditCommandManager</code> interface to 
     * carry out the <i>Protect Sheet</i> command.</p>
     * 
	 * @see com.tf.cvcalc.view.IEditCommandManager#protectSheet()
	 */
	public void protectSheet() {
		// Protect and unprotect each set mode 2 independently. Nothing here tracks the current
		// protection state.
		IEditCommandManager delegate = getDelegate();
		
		if (delegate != null) {
			bookView.getCommandState().setCommandMode(2);
			delegate.protectSheet();
		}
	}

	/**
     * <p>Implements the <code>unprotectSheet()</code> method of the parent <code>IEditCommandManager</code> interface to 
     * carry out the <i>Unprotect Sheet</i> command.</p>
     * 
	 * @see com.tf.cvcalc.view.IEditCommandManager#unprotectSheet()
	 */
	public void unprotectSheet() {
		IEditCommandManager delegate = getDelegate();
		
		if (delegate != null) {
			bookView.getCommandState().setCommandMode(2);
			delegate.unprotectSheet();
		}
	}

	/**
     * <p>Implements the <code>zoom()</code> method of the parent <code>IEditCommandManager</code> interface to 
     * carry out the <i>Zoom</i> command.</p>
     * 
	 * @see com.tf.cvcalc.view.IEditCommandManager#zoom()
	 */
	public void zoom() {
		// zoom uses mode 2 like the editing commands, although it takes no range.
		IEditCommandManager delegate = getDelegate();
		
		if (delegate != null) {
			bookView.getCommandState().setCommandMode(2);
			delegate.zoom();
		}
	}

	/**
     * <p>Implements the <code>setAutoFilter()</code> method of the parent <code>IEditCommandManager</code> interface to 
     * carry out the <i>Auto Filter</i> command.</p>
     * 
	 * @see com.tf.cvcalc.view.IEditCommandManager#setAutoFilter()
	 */
	public void setAutoFilter() {
		IEditCommandManager delegate = getDelegate();
		
		if (delegate != null) {
			bookView.getCommandState().setCommandMode(2);
			delegate.setAutoFilter();
		}
	}

	/**
     * <p>Implements the <code>clearFilter()</code> method of the parent <code>IEditCommandManager</code> interface to 
     * carry out the <i>Clear Filter</i> command.</p>
     * 
	 * @see com.tf.cvcalc.view.IEditCommandManager#clearFilter()
	 */
	public void clearFilter() {
		IEditCommandManager delegate = getDelegate();
		
		if (delegate != null) {
			bookView.getCommandState().setCommandMode(2);
			delegate.clearFilter();
		}
	}

	/**
     * <p>Implements the <code>insertChart()</code> method of the parent <code>IEditCommandManager</code> interface to 
     * carry out the <i>Insert Chart</i> command.</p>
     * 
	 * @see com.tf.cvcalc.view.IEditCommandManager#insertChart()
	 */
	public void insertChart() {
		// The chart commands are forwarded in the same way. Any chart lookup is left to the
		// delegate.
		IEditCommandManager delegate = getDelegate();
		
		if (delegate != null) {
			bookView.getCommandState().setCommandMode(2);
			delegate.insertChart();
		}
	}

	/**
     * <p>Implements the <code>deleteChart()</code> method of the parent <code>IEditCommandManager</code> interface to 
     * carry out the <i>Delete Chart</i> command.</p>
     * 
	 * @see com.tf.cvcalc.view.IEditCommandManager#deleteChart()
	 */
	public void deleteChart() {
		IEditCommandManager delegate = getDelegate();
		
		if (delegate != null) {
			bookView.getCommandState().setCommandMode(2);
			delegate.deleteChart();
		}
	}
}
