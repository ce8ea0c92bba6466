package com.tf.cvcalc.view;

import com.tf.cvcalc.base.format.BorderConstants;
import com.tf.cvcalc.base.format.CellFormat;

import java.awt.Color;
import java.awt.Graphics;

/**
 * Paints the grid lines that fills hide. A grid line next to a filled cell takes the cell's
 * fill colour, unless a border lies along it or it runs inside a merged cell, so filled cells
 * show no grid lines and join without gaps, whether the grid is shown or not. Each cell owns the
 * line along its bottom and the one along its right side; the lines along the top and the left
 * edge of the laid-out area, next to cells that are not laid out, come last.
 */
public class GridPainter implements BorderConstants {
	private final PaintContext context;

	public GridPainter(PaintContext context) {
		this.context = context;
	}

	/**
	 * Paints the lines that the cells of a row own, with the corners right below their cells.
	 *
	 * @param firstRow the first laid-out row
	 * @param firstColumn the first laid-out column
	 * @param row the row
	 */
	public void paint(Graphics g, int firstRow, int firstColumn, int row) {
		int index = row - firstRow;
		CellStrip strip = context.rows[index];
		if (strip.bounds.size == 0) {
			return;
		}
		CellStrip below = null;
		for (int r = index + 1; r < context.rowCount && below == null; r++) {
			if (context.rows[r].bounds.size > 0) {
				below = context.rows[r];
			}
		}
		int top = strip.bounds.position;
		int bottom = top + strip.bounds.size;
		CellBox[] cells = strip.cells;
		for (int i = nextShown(cells, -1); i >= 0;) {
			CellBox cell = cells[i];
			int next = nextShown(cells, i);
			int left = cell.cellBounds.position;
			int right = left + cell.cellBounds.size;
			CellBox under = below == null ? null : below.cells[i];
			CellBox beside = next < 0 ? null : cells[next];
			if (under != null) {
				hide(g, cell.fill, under.fill, cell.format.getBottomStyle(), under.format.getTopStyle(),
						isSameMerge(cell, under), left + 1, bottom, right - 1, bottom);
			}
			if (beside != null) {
				hide(g, cell.fill, beside.fill, cell.format.getRightStyle(), beside.format.getLeftStyle(),
						isSameMerge(cell, beside), right, top + 1, right, bottom - 1);
			}
			Color corner = under == null || beside == null ? null : getCornerFill(cell, beside, under, below.cells[next]);
			if (corner != null) {
				g.setColor(corner);
				g.drawLine(right, bottom, right, bottom);
			}
			i = next;
		}
	}

	/**
	 * Paints the lines along the top and the left edge of the laid-out area, between its cells
	 * and the row above and the column left of it; only the fills of the laid-out cells hide
	 * them, as the cells beyond are not shown.
	 *
	 * @param firstRow the first laid-out row
	 * @param firstColumn the first laid-out column
	 */
	public void paint(Graphics g, int firstRow, int firstColumn) {
		FormatTable formats = context.formats;
		int above = formats.findRowIndex(firstRow - 1);
		int leftColumn = formats.findColumnIndex(firstColumn - 1);
		CellStrip first = null;
		for (int r = 0; r < context.rowCount; r++) {
			CellStrip strip = context.rows[r];
			if (strip.bounds.size == 0) {
				continue;
			}
			int top = strip.bounds.position;
			int bottom = top + strip.bounds.size;
			int i = nextShown(strip.cells, -1);
			if (first == null && above >= 0) {
				for (int c = i; c >= 0; c = nextShown(strip.cells, c)) {
					CellBox cell = strip.cells[c];
					int column = cell.cellBounds.index;
					CellFormat upper = formats.getFormat(above, column);
					hide(g, cell.fill, null, cell.format.getTopStyle(), upper.getBottomStyle(),
							cell.merged != null && cell.merged.getArea().contains(above, column),
							cell.cellBounds.position + 1, top, cell.cellBounds.position + cell.cellBounds.size - 1, top);
				}
			}
			first = strip;
			if (i >= 0 && leftColumn >= 0) {
				CellBox cell = strip.cells[i];
				int row = strip.bounds.index;
				CellFormat left = formats.getFormat(row, leftColumn);
				int x = cell.cellBounds.position;
				hide(g, cell.fill, null, cell.format.getLeftStyle(), left.getRightStyle(),
						cell.merged != null && cell.merged.getArea().contains(row, leftColumn), x, top + 1, x, bottom - 1);
			}
		}
	}

	/** Returns the index of the next cell after index that has a width, or -1. */
	private static int nextShown(CellBox[] cells, int index) {
		for (int i = index + 1; i < cells.length; i++) {
			if (cells[i].cellBounds.size > 0) {
				return i;
			}
		}
		return -1;
	}

	private static boolean isSameMerge(CellBox a, CellBox b) {
		return a.merged != null && a.merged == b.merged;
	}

	/**
	 * Returns the colour of the grid corner between four cells: the first fill among them when
	 * no grid line shows there, that is when all four are filled or, with the grid hidden, any
	 * of them is; null when the corner stays, also when a border or a merged cell meets it.
	 */
	private Color getCornerFill(CellBox a, CellBox b, CellBox c, CellBox d) {
		CellBox[] four = { a, b, c, d };
		Color fill = null;
		for (int i = 0; i < four.length; i++) {
			CellFormat f = four[i].format;
			if (four[i].merged != null || f.getTopStyle() != BORDER_NONE || f.getBottomStyle() != BORDER_NONE
					|| f.getLeftStyle() != BORDER_NONE || f.getRightStyle() != BORDER_NONE
					|| (four[i].fill == null && context.gridVisible)) {
				return null;
			}
			if (fill == null) {
				fill = four[i].fill;
			}
		}
		return fill;
	}

	/**
	 * Paints a grid line from (x1, y1) to (x2, y2) between two cells in the fill of the first,
	 * or else of the second; a line with a border, one inside a merged cell, or one between two
	 * cells without fill is left as it is.
	 */
	private static void hide(Graphics g, Color fill, Color otherFill, int style, int otherStyle, boolean merged,
			int x1, int y1, int x2, int y2) {
		Color color = fill != null ? fill : otherFill;
		if (color == null || merged || style != BORDER_NONE || otherStyle != BORDER_NONE || x2 < x1 || y2 < y1) {
			return;
		}
		g.setColor(color);
		g.drawLine(x1, y1, x2, y2);
	}
}
