package com.tf.cvcalc.doc;

import com.tf.cvcalc.base.format.CellFormat;
import com.tf.cvcalc.base.format.FormatConstants;
import com.tf.drawing.DrawingGroup;
import com.tf.drawing.IShapeList;
import com.tf.drawing.LayoutInfo;

import java.beans.PropertyChangeEvent;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.BitSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One sheet of a book: its cells with their values and formats, row heights and column widths,
 * hidden rows and columns, merged cells, outline levels, freeze and split state, selection and
 * view position. Its position as a {@link CellPosition} is the active cell.
 */
public class SheetModel implements CellPosition, LayoutInfo {
	public static final int MAX_ROW = 65535;
	public static final int MAX_COLUMN = 255;
	public static final int DEFAULT_ROW_HEIGHT = 17;
	public static final int DEFAULT_COLUMN_WIDTH = 64;

	/** The property names fired to model listeners. */
	public static final String CELLS = "cells";
	public static final String LAYOUT = "layout";
	public static final String SELECTION = "selection";
	public static final String SCROLL = "scroll";
	public static final String ZOOM = "zoom";

	private final CalcDocument document;
	private String name;
	private final HashMap cells = new HashMap();
	private final HashMap formats = new HashMap();
	private final int[] rowHeights = new int[MAX_ROW + 1];
	private final int[] columnWidths = new int[MAX_COLUMN + 1];
	private final byte[] rowLevels = new byte[MAX_ROW + 1];
	private final BitSet hiddenRows = new BitSet();
	private final BitSet hiddenColumns = new BitSet();
	private final MergedRegions mergedRegions = new MergedRegions();
	private final RegionSupport regionSupport = new RegionSupport(this);
	private final SheetOptions sheetOptions = new SheetOptions();
	private final ArrayList listeners = new ArrayList();
	private final LinkedHashMap pendingEvents = new LinkedHashMap();
	private int updateLevel;
	private SelectionRanges selection = new SelectionRanges();
	private short selectionMode;
	private boolean outlineExpanded = true;
	private boolean headersShown = true;
	private boolean gridVisible = true;
	private byte gridColor = FormatConstants.COLOR_AUTOMATIC;
	private boolean protectedSheet;
	private float scale = 1.0F;
	private int topRow;
	private int leftColumn;
	private int freezeType;
	private int frozenRows;
	private int frozenColumns;
	private int splitRow;
	private int splitColumn;
	private int sheetType;
	private int outputType;
	private int focusType = 2;
	private Object drawingObject;
	private IShapeList shapeList;
	private Object filterState;

	public SheetModel(CalcDocument document, String name) {
		this.document = document;
		this.name = name;
		Arrays.fill(rowHeights, DEFAULT_ROW_HEIGHT);
		Arrays.fill(columnWidths, DEFAULT_COLUMN_WIDTH);
	}

	public CalcDocument getDocument() {
		return document;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	private static Long key(int row, int column) {
		return Long.valueOf(((long) row << 16) | column);
	}

	// ---------------------------------------------------------------- cells

	/**
	 * Returns the value of the cell (a String or a Double), or null for an empty cell.
	 */
	public Object getValue(int row, int column) {
		return cells.get(key(row, column));
	}

	/**
	 * Sets the value of the cell; null or an empty string empties it.
	 */
	public void setValue(int row, int column, Object value) {
		if (value == null || "".equals(value)) {
			cells.remove(key(row, column));
		} else {
			cells.put(key(row, column), value);
		}
		fireChange(CELLS);
	}

	/**
	 * Returns the value of the cell as shown: whole numbers without a fraction, "" when empty.
	 */
	public String getText(int row, int column) {
		Object value = getValue(row, column);
		if (value == null) {
			return "";
		}
		if (value instanceof Number) {
			return new DecimalFormat("0.##########").format(((Number) value).doubleValue());
		}
		return value.toString();
	}

	public boolean isEmpty() {
		return cells.isEmpty();
	}

	/**
	 * Returns the used area: the range from cell A1 to the last used row and column, or null for
	 * an empty sheet.
	 */
	public Range getUsedRange() {
		return isEmpty() ? null : new Range(0, 0, getLastRow(), getLastColumn());
	}

	/** Returns the last row that holds a value, -1 for an empty sheet. */
	public int getLastRow() {
		int last = -1;
		for (Iterator it = cells.keySet().iterator(); it.hasNext();) {
			last = Math.max(last, (int) (((Long) it.next()).longValue() >> 16));
		}
		return last;
	}

	/** Returns the last column that holds a value, -1 for an empty sheet. */
	public int getLastColumn() {
		int last = -1;
		for (Iterator it = cells.keySet().iterator(); it.hasNext();) {
			last = Math.max(last, (int) (((Long) it.next()).longValue() & 0xFFFF));
		}
		return last;
	}

	/** Returns the format of the cell, or null for the default format. */
	public CellFormat getFormat(int row, int column) {
		return (CellFormat) formats.get(key(row, column));
	}

	public void setFormat(int row, int column, CellFormat format) {
		if (format == null) {
			formats.remove(key(row, column));
		} else {
			formats.put(key(row, column), format);
		}
		fireChange(CELLS);
	}

	public int getMaxRow() {
		return MAX_ROW;
	}

	public int getMaxColumn() {
		return MAX_COLUMN;
	}

	// ---------------------------------------------------------------- rows and columns

	/** Returns the height of the row in pixels at zoom 1, also when it is hidden. */
	public int getRowHeight(int row) {
		return rowHeights[row];
	}

	public void setRowHeight(int row, int height) {
		rowHeights[row] = height;
		fireChange(LAYOUT);
	}

	/** Returns the width of the column in pixels at zoom 1, also when it is hidden. */
	public int getColumnWidth(int column) {
		return columnWidths[column];
	}

	public void setColumnWidth(int column, int width) {
		columnWidths[column] = width;
		fireChange(LAYOUT);
	}

	public boolean isRowHidden(int row) {
		return hiddenRows.get(row);
	}

	public void setRowHidden(int row, boolean hidden) {
		hiddenRows.set(row, hidden);
		fireChange(LAYOUT);
	}

	public boolean isColumnHidden(int column) {
		return hiddenColumns.get(column);
	}

	public void setColumnHidden(int column, boolean hidden) {
		hiddenColumns.set(column, hidden);
		fireChange(LAYOUT);
	}

	/**
	 * Returns the height in pixels at zoom 1 of the shown rows among the count rows from start.
	 */
	public int getRowsHeight(int start, int count) {
		int height = 0;
		for (int row = Math.max(0, start); row < start + count && row <= MAX_ROW; row++) {
			height += isRowHidden(row) ? 0 : rowHeights[row];
		}
		return height;
	}

	/**
	 * Returns the width in pixels at zoom 1 of the shown columns among the count columns from
	 * start.
	 */
	public int getColumnsWidth(int start, int count) {
		int width = 0;
		for (int column = Math.max(0, start); column < start + count && column <= MAX_COLUMN; column++) {
			width += isColumnHidden(column) ? 0 : columnWidths[column];
		}
		return width;
	}

	/**
	 * Moves the cells of rows and columns [first, last] in the given direction by count: rows
	 * when byRow, else columns. Cells moved past the sheet are dropped.
	 */
	private void shiftCells(Map map, Range area, boolean byRow, int count) {
		HashMap moved = new HashMap();
		for (Iterator it = map.entrySet().iterator(); it.hasNext();) {
			Map.Entry e = (Map.Entry) it.next();
			long k = ((Long) e.getKey()).longValue();
			int row = (int) (k >> 16);
			int column = (int) (k & 0xFFFF);
			if (!area.contains(row, column)) {
				continue;
			}
			it.remove();
			int r = byRow ? row + count : row;
			int c = byRow ? column : column + count;
			if (r >= 0 && r <= MAX_ROW && c >= 0 && c <= MAX_COLUMN) {
				moved.put(key(r, c), e.getValue());
			}
		}
		map.putAll(moved);
	}

	/**
	 * Inserts count empty cells above each column of the range: its cells and those below move
	 * down (byRow), or right of it move right.
	 */
	public void insertCells(Range range, boolean byRow) {
		Range area = byRow ? new Range(range.getStartRow(), range.getStartColumn(), MAX_ROW, range.getEndColumn())
				: new Range(range.getStartRow(), range.getStartColumn(), range.getEndRow(), MAX_COLUMN);
		int count = byRow ? range.getRowCount() : range.getColumnCount();
		shiftCells(cells, area, byRow, count);
		shiftCells(formats, area, byRow, count);
		fireChange(CELLS);
	}

	/**
	 * Deletes the cells of the range: the cells below move up (byRow), or those right of it move
	 * left.
	 */
	public void deleteCells(Range range, boolean byRow) {
		clearCells(range);
		Range area = byRow ? new Range(range.getEndRow() + 1, range.getStartColumn(), MAX_ROW, range.getEndColumn())
				: new Range(range.getStartRow(), range.getEndColumn() + 1, range.getEndRow(), MAX_COLUMN);
		int count = byRow ? -range.getRowCount() : -range.getColumnCount();
		if (byRow ? range.getEndRow() < MAX_ROW : range.getEndColumn() < MAX_COLUMN) {
			shiftCells(cells, area, byRow, count);
			shiftCells(formats, area, byRow, count);
		}
		fireChange(CELLS);
	}

	/** Empties the values and formats of the cells of the range. */
	public void clearCells(Range range) {
		removeIn(cells, range);
		removeIn(formats, range);
		fireChange(CELLS);
	}

	private static void removeIn(Map map, Range range) {
		for (Iterator it = map.keySet().iterator(); it.hasNext();) {
			long k = ((Long) it.next()).longValue();
			if (range.contains((int) (k >> 16), (int) (k & 0xFFFF))) {
				it.remove();
			}
		}
	}

	/**
	 * Inserts count rows at row: cells, heights, hidden rows and outline levels below move down.
	 */
	public void insertRows(int row, int count) {
		insertCells(new Range(row, 0, row + count - 1, MAX_COLUMN), true);
		moveRowData(row, count);
	}

	/** Deletes count rows from row: the rows below move up. */
	public void deleteRows(int row, int count) {
		deleteCells(new Range(row, 0, Math.min(MAX_ROW, row + count - 1), MAX_COLUMN), true);
		moveRowData(row, -count);
	}

	/** Inserts count columns at column: cells, widths and hidden columns right of it move right. */
	public void insertColumns(int column, int count) {
		insertCells(new Range(0, column, MAX_ROW, column + count - 1), false);
		moveColumnData(column, count);
	}

	/** Deletes count columns from column: the columns right of it move left. */
	public void deleteColumns(int column, int count) {
		deleteCells(new Range(0, column, MAX_ROW, Math.min(MAX_COLUMN, column + count - 1)), false);
		moveColumnData(column, -count);
	}

	private void moveRowData(int row, int count) {
		int from = count > 0 ? row : row - count;
		int length = MAX_ROW + 1 - Math.max(from, row + count);
		System.arraycopy(rowHeights, from, rowHeights, row + Math.max(0, count), length);
		System.arraycopy(rowLevels, from, rowLevels, row + Math.max(0, count), length);
		BitSet hidden = new BitSet();
		for (int r = hiddenRows.nextSetBit(0); r >= 0; r = hiddenRows.nextSetBit(r + 1)) {
			int to = r < row ? r : r + count;
			if (r < row || (r >= from && to <= MAX_ROW)) {
				hidden.set(to);
			}
		}
		hiddenRows.clear();
		hiddenRows.or(hidden);
		fireChange(LAYOUT);
	}

	private void moveColumnData(int column, int count) {
		int from = count > 0 ? column : column - count;
		int length = MAX_COLUMN + 1 - Math.max(from, column + count);
		System.arraycopy(columnWidths, from, columnWidths, column + Math.max(0, count), length);
		BitSet hidden = new BitSet();
		for (int c = hiddenColumns.nextSetBit(0); c >= 0; c = hiddenColumns.nextSetBit(c + 1)) {
			int to = c < column ? c : c + count;
			if (c < column || (c >= from && to <= MAX_COLUMN)) {
				hidden.set(to);
			}
		}
		hiddenColumns.clear();
		hiddenColumns.or(hidden);
		fireChange(LAYOUT);
	}

	// ---------------------------------------------------------------- merged cells and outline

	public MergedRegions getMergedRegions() {
		return mergedRegions;
	}

	public RegionSupport getRegionSupport() {
		return regionSupport;
	}

	/** Returns the outline level of the row, 0 for an ungrouped row. */
	public int getRowLevel(int row) {
		return rowLevels[row];
	}

	public void setRowLevel(int row, int level) {
		rowLevels[row] = (byte) Math.max(0, Math.min(7, level));
		fireChange(LAYOUT);
	}

	public boolean isOutlineExpanded() {
		return outlineExpanded;
	}

	public void setOutlineExpanded(boolean expanded) {
		outlineExpanded = expanded;
		fireChange(LAYOUT);
	}

	public SheetOptions getSheetOptions() {
		return sheetOptions;
	}

	/** Returns whether an outline panel, of the rows or of the columns, is shown. */
	public boolean showOutline() {
		return sheetOptions.isOutlineShown(true) || sheetOptions.isOutlineShown(false);
	}

	// ---------------------------------------------------------------- view

	public boolean showHeaders() {
		return headersShown;
	}

	public void setShowHeaders(boolean shown) {
		headersShown = shown;
		fireChange(LAYOUT);
	}

	public boolean isGridVisible() {
		return gridVisible;
	}

	public void setGridVisible(boolean visible) {
		gridVisible = visible;
		fireChange(CELLS);
	}

	/** Returns the palette index of the grid line colour; COLOR_AUTOMATIC is the default grid colour. */
	public byte getGridColor() {
		return gridColor;
	}

	public void setGridColor(byte color) {
		gridColor = color;
		fireChange(CELLS);
	}

	/** Returns the zoom, 1 for 100 %. */
	public float getScale() {
		return scale;
	}

	public void setScale(float scale) {
		float old = this.scale;
		this.scale = scale;
		firePropertyChange(ZOOM, Float.valueOf(old), Float.valueOf(scale));
	}

	/** Returns the first row that the scrolling panes show. */
	public int getTopRow() {
		return topRow;
	}

	public void setTopRow(int row) {
		topRow = Math.max(0, Math.min(MAX_ROW, row));
		fireChange(SCROLL);
	}

	/** Scrolls the rows so that the given row is the first one shown. */
	public void scrollRowsTo(int row) {
		setTopRow(row);
	}

	/** Returns the first column that the scrolling panes show. */
	public int getLeftColumn() {
		return leftColumn;
	}

	public void setLeftColumn(int column) {
		leftColumn = Math.max(0, Math.min(MAX_COLUMN, column));
		fireChange(SCROLL);
	}

	// ---------------------------------------------------------------- freeze and split

	/** Returns the freeze type: 0 normal, 1 frozen panes, 2 frozen panes without headers. */
	public int getFreezeType() {
		return freezeType;
	}

	public void setFreezeType(int type) {
		freezeType = type;
		fireChange(LAYOUT);
	}

	/**
	 * Freezes the given count of top rows and left columns; 0 and 0 unfreezes. The split
	 * position of a frozen sheet is its frozen counts.
	 */
	public void freezePanes(int rows, int columns) {
		frozenRows = rows;
		frozenColumns = columns;
		splitRow = rows;
		splitColumn = columns;
		freezeType = rows > 0 || columns > 0 ? Math.max(1, freezeType) : 0;
		fireChange(LAYOUT);
	}

	/**
	 * Splits the window at the given position in twips from the top and from the left; 0 and 0
	 * removes the split.
	 */
	public void splitPanes(int row, int column) {
		frozenRows = 0;
		frozenColumns = 0;
		freezeType = 0;
		splitRow = row;
		splitColumn = column;
		fireChange(LAYOUT);
	}

	public boolean isFrozen() {
		return frozenRows > 0 || frozenColumns > 0;
	}

	public int getFrozenRowCount() {
		return frozenRows;
	}

	public int getFrozenColumnCount() {
		return frozenColumns;
	}

	/** Returns the split row: the frozen row count, or the split position in twips. */
	public int getSplitRow() {
		return splitRow;
	}

	/** Returns the split column: the frozen column count, or the split position in twips. */
	public int getSplitColumn() {
		return splitColumn;
	}

	/** Returns whether the window is split, not frozen, into more than one pane. */
	public boolean isSplit() {
		return !isFrozen() && (splitRow != 0 || splitColumn != 0);
	}

	/** Returns whether a horizontal line divides upper and lower panes. */
	public boolean isSplitHorizontally() {
		return splitRow > 0;
	}

	/** Returns whether a vertical line divides left and right panes. */
	public boolean isSplitVertically() {
		return splitColumn > 0;
	}

	// ---------------------------------------------------------------- selection

	public SelectionRanges getSelection() {
		return selection;
	}

	public void setSelection(SelectionRanges selection) {
		SelectionRanges old = this.selection.copy();
		this.selection = selection;
		firePropertyChange(SELECTION, old, selection);
	}

	/** Selects the one given cell. */
	public void setActiveCell(int row, int column) {
		setSelection(new SelectionRanges(row, column));
	}

	public int getActiveRow() {
		return selection.getActiveRow();
	}

	public int getActiveColumn() {
		return selection.getActiveColumn();
	}

	public short getSelectionMode() {
		return selectionMode;
	}

	public void setSelectionMode(short mode) {
		selectionMode = mode;
	}

	/** Returns the selection of the grid. */
	public Object getGridSelection() {
		return selection;
	}

	/** Returns the selection when nothing is selected: none. */
	public Object getNilSelection() {
		return null;
	}

	/** Returns what has the focus: 2 for the grid, 1 for a drawing object. */
	public int getFocusType() {
		return focusType;
	}

	public void setFocusType(int focusType) {
		this.focusType = focusType;
	}

	// ---------------------------------------------------------------- sheet kind and objects

	public boolean isProtected() {
		return protectedSheet;
	}

	public void setProtected(boolean protectedSheet) {
		this.protectedSheet = protectedSheet;
	}

	/** Returns the sheet type: 0 for a worksheet, 2 for a chart sheet. */
	public int getSheetType() {
		return sheetType;
	}

	public void setSheetType(int sheetType) {
		this.sheetType = sheetType;
	}

	/** Returns the output type: 2 treats charts as hidden. */
	public int getOutputType() {
		return outputType;
	}

	public void setOutputType(int outputType) {
		this.outputType = outputType;
	}

	/** Returns the drawing object of a chart sheet. */
	public Object getDrawingObject() {
		return drawingObject;
	}

	public void setDrawingObject(Object drawingObject) {
		this.drawingObject = drawingObject;
	}

	/** Returns the shapes (charts) that lie on the sheet. */
	public IShapeList getShapeList() {
		return shapeList;
	}

	public void setShapeList(IShapeList shapeList) {
		this.shapeList = shapeList;
	}

	/** Returns the auto filter state of the sheet, or null. */
	public Object getFilterState() {
		return filterState;
	}

	public void setFilterState(Object filterState) {
		this.filterState = filterState;
		fireChange(LAYOUT);
	}

	// ---------------------------------------------------------------- undo state

	/**
	 * Returns a copy of the parts of the sheet that the edit commands change: cells, formats,
	 * rows, columns, merges, outline, filter, charts and selection (trailing default rows are left
	 * out).
	 */
	public Object saveState() {
		State state = new State();
		state.cells = new HashMap(cells);
		state.formats = new HashMap(formats);
		int rows = rowHeights.length;
		while (rows > 0 && rowHeights[rows - 1] == DEFAULT_ROW_HEIGHT && rowLevels[rows - 1] == 0) {
			rows--;
		}
		state.rowHeights = Arrays.copyOf(rowHeights, rows);
		state.rowLevels = Arrays.copyOf(rowLevels, rows);
		state.columnWidths = columnWidths.clone();
		state.hiddenRows = (BitSet) hiddenRows.clone();
		state.hiddenColumns = (BitSet) hiddenColumns.clone();
		state.merges = new ArrayList();
		for (int i = 0; i < mergedRegions.size(); i++) {
			state.merges.add(mergedRegions.get(i).copy());
		}
		state.rowOutlineShown = sheetOptions.isOutlineShown(true);
		state.filterState = filterState;
		state.shapes = shapeList == null ? null : ((DrawingGroup) shapeList).copy();
		state.selection = selection.copy();
		return state;
	}

	/** Puts back a state given by {@link #saveState()} and tells the listeners once. */
	public void restoreState(Object saved) {
		State state = (State) saved;
		beginUpdate();
		cells.clear();
		cells.putAll(state.cells);
		formats.clear();
		formats.putAll(state.formats);
		Arrays.fill(rowHeights, DEFAULT_ROW_HEIGHT);
		Arrays.fill(rowLevels, (byte) 0);
		System.arraycopy(state.rowHeights, 0, rowHeights, 0, state.rowHeights.length);
		System.arraycopy(state.rowLevels, 0, rowLevels, 0, state.rowLevels.length);
		System.arraycopy(state.columnWidths, 0, columnWidths, 0, columnWidths.length);
		hiddenRows.clear();
		hiddenRows.or(state.hiddenRows);
		hiddenColumns.clear();
		hiddenColumns.or(state.hiddenColumns);
		mergedRegions.clear();
		for (int i = 0; i < state.merges.size(); i++) {
			mergedRegions.add(((Range) state.merges.get(i)).copy());
		}
		sheetOptions.setOutlineShown(true, state.rowOutlineShown);
		setFilterState(state.filterState);
		shapeList = state.shapes == null ? null : state.shapes.copy();
		setSelection(state.selection.copy());
		fireChange(CELLS);
		endUpdate();
	}

	/** The copied parts of a sheet, see {@link #saveState()}. */
	private static class State {
		HashMap cells;
		HashMap formats;
		int[] rowHeights;
		byte[] rowLevels;
		int[] columnWidths;
		BitSet hiddenRows;
		BitSet hiddenColumns;
		ArrayList merges;
		boolean rowOutlineShown;
		Object filterState;
		DrawingGroup shapes;
		SelectionRanges selection;
	}

	// ---------------------------------------------------------------- listeners

	public void addModelListener(ModelListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void removeModelListener(ModelListener listener) {
		listeners.remove(listener);
	}

	/** Tells the listeners that the named part of the sheet changed. */
	public void fireChange(String property) {
		firePropertyChange(property, null, null);
	}

	/**
	 * Holds the change events back until the matching {@link #endUpdate()}, so that a command
	 * that changes many rows tells the listeners once.
	 */
	public void beginUpdate() {
		updateLevel++;
	}

	/** Ends an update: the outermost one fires each part that changed once. */
	public void endUpdate() {
		if (--updateLevel > 0) {
			return;
		}
		Object[] events = pendingEvents.values().toArray();
		pendingEvents.clear();
		for (int i = 0; i < events.length; i++) {
			PropertyChangeEvent event = (PropertyChangeEvent) events[i];
			firePropertyChange(event.getPropertyName(), event.getOldValue(), event.getNewValue());
		}
	}

	public void firePropertyChange(String property, Object oldValue, Object newValue) {
		if (updateLevel > 0) {
			PropertyChangeEvent first = (PropertyChangeEvent) pendingEvents.get(property);
			pendingEvents.put(property, new PropertyChangeEvent(this, property,
					first == null ? oldValue : first.getOldValue(), newValue));
			return;
		}
		PropertyChangeEvent event = new PropertyChangeEvent(this, property, oldValue, newValue);
		Object[] copy = listeners.toArray();
		for (int i = 0; i < copy.length; i++) {
			((ModelListener) copy[i]).propertyChange(event);
		}
	}
}
