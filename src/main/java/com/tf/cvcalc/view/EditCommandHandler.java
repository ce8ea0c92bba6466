package com.tf.cvcalc.view;

import com.tf.cvcalc.base.format.BorderConstants;
import com.tf.cvcalc.base.format.CellFormat;
import com.tf.cvcalc.ctrl.filter.FilterState;
import com.tf.cvcalc.doc.CalcDocument;
import com.tf.cvcalc.doc.ChartDrawing;
import com.tf.cvcalc.doc.DrawingObject;
import com.tf.cvcalc.doc.Range;
import com.tf.cvcalc.doc.SelectionRanges;
import com.tf.cvcalc.doc.SheetModel;
import com.tf.cvcalc.view.chart.BaseChartView;
import com.tf.cvcalc.view.chart.ChartView;
import com.tf.drawing.IShapeList;

import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.SwingUtilities;
import javax.swing.undo.AbstractUndoableEdit;

/**
 * Carries out the edit commands on the active sheet of a book view and its selection. A changing
 * command is refused with a status message while the sheet is protected; otherwise the sheet
 * tells its listeners once, and the change is registered as one undoable edit with the window's
 * undo manager.
 */
public class EditCommandHandler implements IEditCommandManager {
	/** The status message of a change refused on a protected sheet. */
	static final String PROTECTED_MESSAGE = "The sheet is protected: unprotect it to change it.";

	private final SheetController bookView;
	private final FilterHost filterHost;

	public EditCommandHandler(SheetController bookView) {
		this.bookView = bookView;
		filterHost = new FilterHost(bookView);
	}

	/**
	 * Carries out the command of the given id on the manager; the commands that take a range get
	 * the given one.
	 */
	public static void perform(IEditCommandManager commands, String id, Range range) {
		switch (id) {
		case "copy" -> commands.copy();
		case "paste" -> commands.paste();
		case "clear" -> commands.clear();
		case "selectAll" -> commands.selectAll();
		case "insertCells" -> commands.insertCells(range);
		case "deleteCells" -> commands.deleteCells(range);
		case "insertRow" -> commands.insertRow();
		case "deleteRow" -> commands.deleteRow();
		case "insertColumn" -> commands.insertColumn();
		case "deleteColumn" -> commands.deleteColumn();
		case "sortAscending" -> commands.sortAscending();
		case "sortDescending" -> commands.sortDescending();
		case "group" -> commands.group();
		case "ungroup" -> commands.ungroup();
		case "hideRows" -> commands.hideRows();
		case "showRows" -> commands.showRows();
		case "hideColumns" -> commands.hideColumns();
		case "showColumns" -> commands.showColumns();
		case "formatCells" -> commands.formatCells(range);
		case "mergeCells" -> commands.mergeCells(range);
		case "fillDown" -> commands.fillDown();
		case "fillRight" -> commands.fillRight();
		case "filter" -> commands.filter();
		case "refresh" -> commands.refresh();
		case "recalculate" -> commands.recalculate();
		case "protectSheet" -> commands.protectSheet();
		case "unprotectSheet" -> commands.unprotectSheet();
		case "zoom" -> commands.zoom();
		case "setAutoFilter" -> commands.setAutoFilter();
		case "clearFilter" -> commands.clearFilter();
		case "insertChart" -> commands.insertChart();
		case "deleteChart" -> commands.deleteChart();
		default -> throw new IllegalArgumentException("unknown command " + id);
		}
	}

	/** Returns the undo manager of the book view's window, or null for a view without a window. */
	public static UndoRedoSupport getUndoManager(SheetController bookView) {
		BookWindow window = bookView.getBookWindow();
		return window == null ? null : window.getController().getUndoManager();
	}

	public void copy() {
		data().copy(clip(selection()));
	}

	public void paste() {
		if (!data().hasData()) {
			return;
		}
		change("paste", model -> {
			Range pasted = data().paste(model.getActiveRow(), model.getActiveColumn());
			SelectionRanges selection = new SelectionRanges();
			selection.select(pasted, pasted.getStartRow(), pasted.getStartColumn());
			model.setSelection(selection);
		});
	}

	public void clear() {
		change("clear", model -> {
			SelectionRanges selection = model.getSelection();
			for (int i = 0; i < selection.size(); i++) {
				model.clearCells(selection.get(i));
			}
		});
	}

	public void selectAll() {
		SheetModel model = model();
		SelectionRanges selection = new SelectionRanges();
		selection.select(new Range(0, 0, SheetModel.MAX_ROW, SheetModel.MAX_COLUMN), model.getActiveRow(),
				model.getActiveColumn());
		model.setSelection(selection);
	}

	public void insertCells(Range range) {
		change("insertCells", model -> model.insertCells(range, true));
	}

	public void deleteCells(Range range) {
		change("deleteCells", model -> model.deleteCells(range, true));
	}

	public void insertRow() {
		Range rows = selection();
		change("insertRow", model -> model.insertRows(rows.getStartRow(), rows.getRowCount()));
	}

	public void deleteRow() {
		Range rows = selection();
		change("deleteRow", model -> model.deleteRows(rows.getStartRow(), rows.getRowCount()));
	}

	public void insertColumn() {
		Range columns = selection();
		change("insertColumn", model -> model.insertColumns(columns.getStartColumn(), columns.getColumnCount()));
	}

	public void deleteColumn() {
		Range columns = selection();
		change("deleteColumn", model -> model.deleteColumns(columns.getStartColumn(), columns.getColumnCount()));
	}

	public void sortAscending() {
		sort("sortAscending", 1);
	}

	public void sortDescending() {
		sort("sortDescending", -1);
	}

	/**
	 * Sorts the selected rows by their values in the active column (order 1 ascending, -1
	 * descending): numbers before text, text without regard to case, empty cells last; rows
	 * of equal values keep their order.
	 */
	private void sort(String name, int order) {
		Range range = clip(selection());
		if (range.getRowCount() < 2) {
			return;
		}
		change(name, model -> {
			int key = Math.max(range.getStartColumn(), Math.min(range.getEndColumn(), model.getActiveColumn()));
			Integer[] rows = new Integer[range.getRowCount()];
			for (int i = 0; i < rows.length; i++) {
				rows[i] = Integer.valueOf(range.getStartRow() + i);
			}
			Arrays.sort(rows, (x, y) -> {
				Object a = model.getValue(x.intValue(), key);
				Object b = model.getValue(y.intValue(), key);
				if (a == null || b == null) {
					return (a == null ? 1 : 0) - (b == null ? 1 : 0);
				}
				return order * compare(a, b);
			});
			moveRows(model, range, rows);
		});
	}

	/** Compares two cell values: numbers by value before text, text without regard to case. */
	static int compare(Object a, Object b) {
		if (a instanceof Number && b instanceof Number) {
			return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
		}
		if (a instanceof Number || b instanceof Number) {
			return a instanceof Number ? -1 : 1;
		}
		return a.toString().compareToIgnoreCase(b.toString());
	}

	/** Puts the cells of the range's row rows[i] into its i-th row. */
	private static void moveRows(SheetModel model, Range range, Integer[] rows) {
		int columns = range.getColumnCount();
		Object[][] values = new Object[rows.length][columns];
		CellFormat[][] formats = new CellFormat[rows.length][columns];
		for (int i = 0; i < rows.length; i++) {
			for (int c = 0; c < columns; c++) {
				values[i][c] = model.getValue(rows[i].intValue(), range.getStartColumn() + c);
				formats[i][c] = model.getFormat(rows[i].intValue(), range.getStartColumn() + c);
			}
		}
		model.clearCells(range);
		for (int i = 0; i < rows.length; i++) {
			for (int c = 0; c < columns; c++) {
				model.setValue(range.getStartRow() + i, range.getStartColumn() + c, values[i][c]);
				model.setFormat(range.getStartRow() + i, range.getStartColumn() + c, formats[i][c]);
			}
		}
	}

	public void group() {
		Range rows = selection();
		change("group", model -> {
			for (int row = rows.getStartRow(); row <= rows.getEndRow(); row++) {
				model.setRowLevel(row, model.getRowLevel(row) + 1);
			}
			model.getSheetOptions().setOutlineShown(true, true);
		});
	}

	public void ungroup() {
		Range rows = selection();
		change("ungroup", model -> {
			for (int row = rows.getStartRow(); row <= rows.getEndRow(); row++) {
				model.setRowLevel(row, model.getRowLevel(row) - 1);
			}
			boolean grouped = false;
			for (int row = 0; row <= SheetModel.MAX_ROW && !grouped; row++) {
				grouped = model.getRowLevel(row) > 0;
			}
			model.getSheetOptions().setOutlineShown(true, grouped);
		});
	}

	public void hideRows() {
		setHidden("hideRows", true, true);
	}

	public void showRows() {
		setHidden("showRows", true, false);
	}

	public void hideColumns() {
		setHidden("hideColumns", false, true);
	}

	public void showColumns() {
		setHidden("showColumns", false, false);
	}

	/** Hides or shows the selected rows (rows set) or columns. */
	private void setHidden(String name, boolean rows, boolean hidden) {
		change(name, model -> {
			SelectionRanges selection = model.getSelection();
			for (int i = 0; i < selection.size(); i++) {
				Range range = selection.get(i);
				int last = rows ? range.getEndRow() : range.getEndColumn();
				for (int line = rows ? range.getStartRow() : range.getStartColumn(); line <= last; line++) {
					if (rows && model.isRowHidden(line) != hidden) {
						model.setRowHidden(line, hidden);
					} else if (!rows && model.isColumnHidden(line) != hidden) {
						model.setColumnHidden(line, hidden);
					}
				}
			}
		});
	}

	/** Gives each cell of the range a thin border on every side; its fill stays. */
	public void formatCells(Range range) {
		Range cells = clip(range);
		change("formatCells", model -> {
			for (int row = cells.getStartRow(); row <= cells.getEndRow(); row++) {
				for (int column = cells.getStartColumn(); column <= cells.getEndColumn(); column++) {
					CellFormat old = model.getFormat(row, column);
					CellFormat format = new CellFormat();
					if (old != null) {
						format.setFillColor(old.getFillColor());
						format.setPattern(old.getPattern());
						format.setPatternColor(old.getPatternColor());
					}
					format.setTopStyle(BorderConstants.BORDER_THIN);
					format.setBottomStyle(BorderConstants.BORDER_THIN);
					format.setLeftStyle(BorderConstants.BORDER_THIN);
					format.setRightStyle(BorderConstants.BORDER_THIN);
					model.setFormat(row, column, format);
				}
			}
		});
	}

	public void mergeCells(Range range) {
		change("mergeCells", model -> {
			model.getMergedRegions().add(range);
			model.fireChange(SheetModel.CELLS);
		});
	}

	public void fillDown() {
		Range range = clip(selection());
		change("fillDown", model -> {
			for (int row = range.getStartRow() + 1; row <= range.getEndRow(); row++) {
				for (int column = range.getStartColumn(); column <= range.getEndColumn(); column++) {
					copyCell(model, range.getStartRow(), column, row, column);
				}
			}
		});
	}

	public void fillRight() {
		Range range = clip(selection());
		change("fillRight", model -> {
			for (int row = range.getStartRow(); row <= range.getEndRow(); row++) {
				for (int column = range.getStartColumn() + 1; column <= range.getEndColumn(); column++) {
					copyCell(model, row, range.getStartColumn(), row, column);
				}
			}
		});
	}

	private static void copyCell(SheetModel model, int fromRow, int fromColumn, int row, int column) {
		model.setValue(row, column, model.getValue(fromRow, fromColumn));
		model.setFormat(row, column, model.getFormat(fromRow, fromColumn));
	}

	/**
	 * Keeps shown the rows of the auto filter (the used area when the sheet has none) whose value
	 * in the active column equals the active cell's; its header row always stays.
	 */
	public void filter() {
		FilterState old = (FilterState) model().getFilterState();
		Range range = old != null ? old.getRange() : model().getUsedRange();
		if (range == null) {
			return;
		}
		change("filter", model -> {
			int column = model.getActiveColumn();
			FilterState state = new FilterState(range, column, model.getValue(model.getActiveRow(), column));
			for (int row = range.getStartRow() + 1; row <= range.getEndRow(); row++) {
				boolean hidden = !state.accepts(model.getValue(row, column));
				if (model.isRowHidden(row) != hidden) {
					model.setRowHidden(row, hidden);
				}
			}
			model.setFilterState(state);
		});
		filterHost.showFilter();
	}

	/** Posts a repaint of each shown pane. */
	public void refresh() {
		ArrayList panes = new ArrayList();
		for (int i = 0; i < 4; i++) {
			SheetView pane = bookView.getSheetView(i);
			if (pane.isVisible() && !panes.contains(pane)) {
				panes.add(pane);
				SwingUtilities.invokeLater(new RepaintTask(pane));
			}
		}
	}

	/**
	 * Reads the numbers of the sheet's charts again, lays the view out again for the used area
	 * and repaints it.
	 */
	public void recalculate() {
		IShapeList shapes = model().getShapeList();
		SheetDrawingView pane = (SheetDrawingView) bookView.getSheetView();
		for (int i = 0; shapes != null && i < shapes.getShapeCount(); i++) {
			if (shapes.getShape(i) instanceof ChartDrawing) {
				DrawingObject chart = (DrawingObject) ((ChartDrawing) shapes.getShape(i)).getChart();
				ChartView view = pane.findChartView(chart);
				if (view instanceof BaseChartView) {
					((BaseChartView) view).recalculate();
				} else {
					chart.recalculate();
				}
			}
		}
		bookView.refreshLayout();
		refresh();
	}

	/** Protects the sheet; both protection commands bring the Undo and Redo keys up to date. */
	public void protectSheet() {
		model().setProtected(true);
		showStatus(model().getName() + " is protected.");
		SwingUtilities.invokeLater(new UiRefreshTask(bookView));
	}

	public void unprotectSheet() {
		model().setProtected(false);
		showStatus(model().getName() + " is not protected.");
		SwingUtilities.invokeLater(new UiRefreshTask(bookView));
	}

	/**
	 * Zooms the main pane so that the selection fills it (between 10 % and 400 %) and scrolls the
	 * selection to its upper-left corner.
	 */
	public void zoom() {
		SheetModel model = model();
		SheetView pane = bookView.getSheetView();
		Range range = clip(selection());
		int width = model.getColumnsWidth(range.getStartColumn(), range.getColumnCount());
		int height = model.getRowsHeight(range.getStartRow(), range.getRowCount());
		if (pane.getWidth() <= 0 || pane.getHeight() <= 0 || width <= 0 || height <= 0) {
			return;
		}
		double scale = Math.min((double) pane.getWidth() / width, (double) pane.getHeight() / height);
		model.setScale((float) Math.max(0.1, Math.min(4, Math.floor(scale * 100) / 100)));
		model.setTopRow(range.getStartRow());
		model.setLeftColumn(range.getStartColumn());
	}

	/** Sets an auto filter over the selection; rows a former filter hid are shown again. */
	public void setAutoFilter() {
		Range range = clip(selection());
		change("setAutoFilter", model -> {
			showFilteredRows(model);
			model.setFilterState(new FilterState(range));
		});
		filterHost.showFilter();
	}

	/** Shows all rows of the auto filter again; the auto filter stays, without a criterion. */
	public void clearFilter() {
		FilterState state = (FilterState) model().getFilterState();
		if (state == null) {
			return;
		}
		change("clearFilter", model -> {
			showFilteredRows(model);
			model.setFilterState(new FilterState(state.getRange()));
		});
		filterHost.showFilter();
	}

	/** Shows the rows below the header of the sheet's auto filter. */
	private static void showFilteredRows(SheetModel model) {
		FilterState state = (FilterState) model.getFilterState();
		if (state != null) {
			Range range = state.getRange();
			for (int row = range.getStartRow() + 1; row <= range.getEndRow(); row++) {
				if (model.isRowHidden(row)) {
					model.setRowHidden(row, false);
				}
			}
		}
	}

	public void insertChart() {
		Range range = clip(selection());
		change("insertChart", model -> SheetDrawingView.insertChart(bookView, range));
	}

	public void deleteChart() {
		IShapeList shapes = model().getShapeList();
		if (shapes != null && shapes.getShapeCount() > 0) {
			change("deleteChart", model -> SheetDrawingView.deleteChart(bookView));
		}
	}

	private SheetModel model() {
		return bookView.getSheetModel();
	}

	private EditDataHandler data() {
		return bookView.getCommands().dataHandler;
	}

	/** Returns the bounds of the selection. */
	private Range selection() {
		return model().getSelection().getBounds();
	}

	/**
	 * Returns the range with its rows cut to the used area when it spans all rows, likewise its
	 * columns.
	 */
	private Range clip(Range range) {
		SheetModel model = model();
		int endRow = range.getStartRow() == 0 && range.getEndRow() == SheetModel.MAX_ROW
				? Math.max(0, model.getLastRow()) : range.getEndRow();
		int endColumn = range.getStartColumn() == 0 && range.getEndColumn() == SheetModel.MAX_COLUMN
				? Math.max(0, model.getLastColumn()) : range.getEndColumn();
		return new Range(range.getStartRow(), range.getStartColumn(), endRow, endColumn);
	}

	private void showStatus(String message) {
		SwingUtilities.invokeLater(new DeferredStatusTask(bookView, message));
	}

	/** A change of the active sheet, done by a command. */
	private interface Change {
		void apply(SheetModel model);
	}

	/**
	 * Carries out a changing command on the active sheet: refused with a status message while
	 * the sheet is protected, else done in one update of the sheet and registered as one edit;
	 * the Undo and Redo keys are then brought up to date.
	 */
	private void change(String name, Change change) {
		SheetModel model = model();
		if (model.isProtected()) {
			showStatus(PROTECTED_MESSAGE);
			return;
		}
		Object before = model.saveState();
		model.beginUpdate();
		try {
			change.apply(model);
		} finally {
			model.endUpdate();
		}
		UndoRedoSupport undo = getUndoManager(bookView);
		if (undo != null) {
			undo.registerEdit(new SheetEdit(name, model, before, model.saveState()));
		}
		SwingUtilities.invokeLater(new UiRefreshTask(bookView));
	}

	/**
	 * One change of a sheet: undo puts back the state before it, redo the state after it; both
	 * show that sheet and are refused while it is protected.
	 */
	private class SheetEdit extends AbstractUndoableEdit {
		private final String name;
		private final SheetModel model;
		private final Object before;
		private final Object after;

		SheetEdit(String name, SheetModel model, Object before, Object after) {
			this.name = name;
			this.model = model;
			this.before = before;
			this.after = after;
		}

		@Override
		public String getPresentationName() {
			return name;
		}

		@Override
		public boolean canUndo() {
			return super.canUndo() && !model.isProtected();
		}

		@Override
		public boolean canRedo() {
			return super.canRedo() && !model.isProtected();
		}

		@Override
		public void undo() {
			super.undo();
			restore(before);
		}

		@Override
		public void redo() {
			super.redo();
			restore(after);
		}

		private void restore(Object state) {
			CalcDocument document = bookView.getDocument();
			for (int i = 0; i < document.getSheetCount(); i++) {
				if (document.getSheet(i) == model) {
					bookView.setActiveSheet(i);
				}
			}
			ChartDrawingView.detachFromChart(bookView);
			model.restoreState(state);
			filterHost.showFilter();
			SwingUtilities.invokeLater(new UiRefreshTask(bookView));
		}
	}
}
