package com.tf.cvcalc.view;

import com.tf.cvcalc.doc.DrawingObject;
import com.tf.cvcalc.doc.Range;
import com.tf.cvcalc.doc.SelectionRange;
import com.tf.cvcalc.doc.SelectionRanges;
import com.tf.cvcalc.doc.SheetModel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;

/**
 * One pane of the book view: it shows a block of the active sheet's cells and selects cells on
 * mouse presses.
 * <p>
 * Its index is its place (0 upper-left, 1 upper-right, 2 lower-left, 3 lower-right). The panes
 * that scroll show the rows and columns from the sheet's top row and left column, never above or
 * left of the frozen ones; an upper pane of a sheet with frozen rows shows the frozen rows from
 * row 0, and a left pane of a sheet with frozen columns the frozen columns from column 0.
 */
public class SheetView extends JComponent {
	/** The fill over the selected cells other than the active one. */
	private static final Color SELECTION_FILL = new Color(51, 102, 204, 48);
	/** The line around the selected range. */
	private static final Color SELECTION_LINE = new Color(33, 81, 170);

	private final SheetController controller;
	private final int index;

	public SheetView(SheetController controller, int index) {
		this.controller = controller;
		this.index = index;
		setOpaque(true);
		setCursor(Cursors.SELECTION);
		MouseAdapter mouse = new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				selectCellAt(e.getX(), e.getY(), e.isShiftDown());
			}

			@Override
			public void mouseDragged(MouseEvent e) {
				selectCellAt(e.getX(), e.getY(), true);
			}
		};
		addMouseListener(mouse);
		addMouseMotionListener(mouse);
	}

	public SheetController getController() {
		return controller;
	}

	public SheetModel getSheet() {
		return controller.getSheetModel();
	}

	/**
	 * Returns whether this pane shows the frozen rows (rows set) or the frozen columns of its
	 * sheet. Freeze type 2 shows the sheet in one pane, which scrolls.
	 */
	private boolean showsFrozen(boolean rows) {
		SheetModel model = getSheet();
		if (model.getFreezeType() == 2) {
			return false;
		}
		if (rows) {
			return index < 2 && model.getFrozenRowCount() > 0;
		}
		return index % 2 == 0 && model.getFrozenColumnCount() > 0;
	}

	/** Returns the first row this pane shows. */
	public int getTopRow() {
		SheetModel model = getSheet();
		return showsFrozen(true) ? 0 : Math.max(model.getTopRow(), model.getFrozenRowCount());
	}

	/** Returns the first column this pane shows. */
	public int getLeftColumn() {
		SheetModel model = getSheet();
		return showsFrozen(false) ? 0 : Math.max(model.getLeftColumn(), model.getFrozenColumnCount());
	}

	/**
	 * Scrolls the rows of this pane to the given first row: it becomes the sheet's top row. A
	 * pane that shows frozen rows keeps them.
	 */
	public void setTopRow(int row) {
		SheetModel model = getSheet();
		if (!showsFrozen(true) && row != model.getTopRow()) {
			model.setTopRow(row);
		}
	}

	/**
	 * Scrolls the columns of this pane to the given first column: it becomes the sheet's left
	 * column. A pane that shows frozen columns keeps them.
	 */
	public void setLeftColumn(int column) {
		SheetModel model = getSheet();
		if (!showsFrozen(false) && column != model.getLeftColumn()) {
			model.setLeftColumn(column);
		}
	}

	/** Returns the size in pixels at zoom 1 of a row (rows set) or column; 0 when hidden. */
	private int sizeOf(boolean rows, int line) {
		SheetModel model = getSheet();
		return rows ? model.getRowsHeight(line, 1) : model.getColumnsWidth(line, 1);
	}

	/**
	 * Returns the pane coordinate of the top edge of a row (rows set) or the left edge of a
	 * column; negative above or left of the first one shown.
	 */
	private int offsetOf(boolean rows, int line) {
		SheetModel model = getSheet();
		int first = rows ? getTopRow() : getLeftColumn();
		float scale = model.getScale();
		if (line >= first) {
			int size = rows ? model.getRowsHeight(first, line - first) : model.getColumnsWidth(first, line - first);
			return Math.round(size * scale);
		}
		int size = rows ? model.getRowsHeight(line, first - line) : model.getColumnsWidth(line, first - line);
		return -Math.round(size * scale);
	}

	/**
	 * Returns the row (rows set) or column at the given pane coordinate; hidden ones are stepped
	 * over, and positions past the sheet give its first or last one.
	 */
	private int indexAt(boolean rows, int position) {
		SheetModel model = getSheet();
		int max = rows ? model.getMaxRow() : model.getMaxColumn();
		float scale = model.getScale();
		int first = rows ? getTopRow() : getLeftColumn();
		int size = 0;
		if (position >= 0) {
			for (int i = first; i < max; i++) {
				size += sizeOf(rows, i);
				if (Math.round(size * scale) > position) {
					return i;
				}
			}
			return max;
		}
		for (int i = first - 1; i > 0; i--) {
			size += sizeOf(rows, i);
			if (-Math.round(size * scale) <= position) {
				return i;
			}
		}
		return 0;
	}

	/**
	 * Returns the last row (rows set) or column that is at least partly inside the pane, or the
	 * first one shown when the pane has no size.
	 */
	private int lastVisible(boolean rows) {
		SheetModel model = getSheet();
		int max = rows ? model.getMaxRow() : model.getMaxColumn();
		int extent = rows ? getHeight() : getWidth();
		float scale = model.getScale();
		int first = rows ? getTopRow() : getLeftColumn();
		int last = first;
		int size = 0;
		for (int i = first; i <= max && Math.round(size * scale) < extent; i++) {
			int cell = sizeOf(rows, i);
			if (cell > 0) {
				last = i;
			}
			size += cell;
		}
		return last;
	}

	/**
	 * Returns the rows and columns this pane shows, from its top row and left column to the last
	 * ones that are at least partly inside it.
	 */
	public Range getVisibleRange() {
		return new Range(getTopRow(), getLeftColumn(), lastVisible(true), lastVisible(false));
	}

	/** Returns the last row that is at least partly shown, plus one. */
	public int getVisibleRowEnd() {
		return lastVisible(true) + 1;
	}

	/** Returns the part of the pane that the shown cells cover, in pane pixels. */
	public Rectangle getVisibleBounds() {
		return getCellBounds(getVisibleRange()).intersection(new Rectangle(0, 0, getWidth(), getHeight()));
	}

	/**
	 * Returns the bounds of a cell range in pane pixels at the sheet's zoom; hidden rows and
	 * columns take no room. Cells above or left of the pane's first ones get negative
	 * coordinates.
	 */
	public Rectangle getCellBounds(Range range) {
		int x = offsetOf(false, range.getStartColumn());
		int y = offsetOf(true, range.getStartRow());
		return new Rectangle(x, y, offsetOf(false, range.getEndColumn() + 1) - x,
				offsetOf(true, range.getEndRow() + 1) - y);
	}

	/**
	 * Returns the range of the cells that the given rectangle of pane pixels touches.
	 */
	public Range getCellRange(Rectangle bounds) {
		int right = bounds.x + Math.max(1, bounds.width) - 1;
		int bottom = bounds.y + Math.max(1, bounds.height) - 1;
		return new Range(indexAt(true, bounds.y), indexAt(false, bounds.x), indexAt(true, bottom),
				indexAt(false, right));
	}

	/**
	 * Returns a selection of the given range, clamped to the sheet and grown over the merged
	 * cells it meets.
	 */
	public SelectionRange createSelection(Range range) {
		return new SelectionRange(getSheet().getRegionSupport().normalize(range.toRegion()));
	}

	/**
	 * Returns the component that shows the given chart on this pane, or null when it has none: a
	 * plain pane has no charts, {@link SheetDrawingView} gives those of its drawing layer.
	 */
	public Component getObjectComponent(DrawingObject chart) {
		return null;
	}

	/**
	 * Selects the cell at the given point, over its merged area. With extend set the selection
	 * runs from the active cell to it instead.
	 */
	private void selectCellAt(int x, int y, boolean extend) {
		SheetModel model = getSheet();
		int row = indexAt(true, y);
		int column = indexAt(false, x);
		Range cell = model.getMergedRegions().expandRange(new Range(row, column, row, column));
		SelectionRanges selection = model.getSelection().copy();
		if (extend) {
			int activeRow = selection.getActiveRow();
			int activeColumn = selection.getActiveColumn();
			Range target = cell.copy();
			target.add(new Range(activeRow, activeColumn, activeRow, activeColumn));
			if (target.equals(selection.get(selection.size() - 1))) {
				return;
			}
			selection.extendTo(activeRow, activeColumn, false, cell.getStartRow(), true,
					cell.getStartColumn(), false, cell.getEndRow(), true, cell.getEndColumn());
		} else {
			selection.select(cell, row, column);
		}
		model.setSelection(selection);
	}

	/**
	 * Paints the cells this pane shows, then the selection over them.
	 */
	@Override
	protected void paintComponent(Graphics g) {
		SheetModel model = getSheet();
		Graphics cells = g.create();
		try {
			// The pane is the sheet area; its scroll position is its left column and top row.
			new GridLayer(controller, model, new ViewState()).paint(cells, model, g.getClipBounds(), 0, 0,
					getWidth(), getHeight(), getLeftColumn(), getTopRow(), model.getScale(), false,
					model.isGridVisible(), 1.0, 0);
		} finally {
			cells.dispose();
		}
		paintSelection(g);
	}

	/**
	 * Paints the selection: a fill over each selected range except the active cell, and a line
	 * around the last range. Nothing is painted while a chart is active.
	 */
	protected void paintSelection(Graphics g) {
		if (!controller.isSelectionActive()) {
			return;
		}
		SelectionRanges selection = getSheet().getSelection();
		Rectangle clip = new Rectangle(-4, -4, getWidth() + 8, getHeight() + 8);
		int activeRow = selection.getActiveRow();
		int activeColumn = selection.getActiveColumn();
		Rectangle active = getCellBounds(getSheet().getMergedRegions().expandRange(
				new Range(activeRow, activeColumn, activeRow, activeColumn)));
		g.setColor(SELECTION_FILL);
		for (int i = 0; i < selection.size(); i++) {
			Rectangle r = getCellBounds(selection.get(i)).intersection(clip);
			if (r.isEmpty()) {
				continue;
			}
			if (r.intersects(active)) {
				fillAround(g, r, active);
			} else {
				g.fillRect(r.x, r.y, r.width, r.height);
			}
		}
		Rectangle last = getCellBounds(selection.get(selection.size() - 1)).intersection(clip);
		if (!last.isEmpty()) {
			g.setColor(SELECTION_LINE);
			g.drawRect(last.x - 1, last.y - 1, last.width, last.height);
			g.drawRect(last.x, last.y, last.width - 2, last.height - 2);
		}
	}

	/** Fills the rectangle r except the part of it that the hole covers. */
	private static void fillAround(Graphics g, Rectangle r, Rectangle hole) {
		Rectangle h = r.intersection(hole);
		g.fillRect(r.x, r.y, r.width, h.y - r.y);
		g.fillRect(r.x, h.y + h.height, r.width, r.y + r.height - h.y - h.height);
		g.fillRect(r.x, h.y, h.x - r.x, h.height);
		g.fillRect(h.x + h.width, h.y, r.x + r.width - h.x - h.width, h.height);
	}
}
