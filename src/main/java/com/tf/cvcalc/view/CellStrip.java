package com.tf.cvcalc.view;

import com.tf.cvcalc.base.format.BorderConstants;
import com.tf.cvcalc.base.format.BorderPainter;
import com.tf.cvcalc.base.format.CellFormat;
import com.tf.cvcalc.base.format.FormatConstants;
import com.tf.cvcalc.base.util.DrawUtils;
import com.tf.cvcalc.doc.Range;
import com.tf.cvcalc.doc.SheetModel;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.util.ArrayList;
import java.util.List;

/**
 * The cells of one laid-out row, and the steps that paint them: borders, fills and patterns
 * inside the grid lines, and texts (numbers aligned right, other values left). Cells of merged
 * ranges are left to the deferred contents of the strip of the range's first laid-out row,
 * which paints each merged cell as one over the grid lines. A text too wide for its cell runs
 * on over the empty cells right of it, also in the deferred contents; so does a text of a cell
 * left of the laid-out columns that runs on into them.
 */
public class CellStrip implements BorderConstants, FormatConstants {
	/** The colour of cell text, and of patterns in the automatic colour. */
	private static final Color TEXT_COLOR = Color.BLACK;
	/** The colour of cells without a fill. */
	private static final Color BACKGROUND = Color.WHITE;

	/** The row: its index, the y of its top grid line and its height. */
	public final StripBounds bounds;
	/** One cell per laid-out column. */
	public final CellBox[] cells;
	/** The cells whose text runs on over the empty cells right of them. */
	public final List dirtyCells = new ArrayList();
	/** Set when a text of a cell left of the laid-out columns runs on into this strip. */
	public boolean needsRedraw;
	/** Set when merged cells are painted by this strip. */
	public boolean hasOverlay;
	final PaintContext context;
	private String incomingText;
	private int incomingX;
	private int incomingRight;

	CellStrip(PaintContext context, StripBounds bounds) {
		this.context = context;
		this.bounds = bounds;
		cells = new CellBox[context.columnCount];
		for (int c = 0; c < cells.length; c++) {
			cells[c] = new CellBox(this, context.columns[c]);
		}
	}

	/** Returns whether the cell is painted by the strip's own steps: shown and not merged. */
	private boolean isPlain(CellBox cell) {
		return bounds.size > 0 && cell.cellBounds.size > 0 && cell.merged == null;
	}

	/** Returns whether nothing is shown in the cell, so a text can run on over it. */
	private boolean isFree(CellBox cell) {
		return cell.merged == null && !(context.rowCache.isUsed(bounds.index)
				&& context.columnCache.isUsed(cell.cellBounds.index) && cell.hasContent());
	}

	private void drawSide(Graphics g, int style, byte color, int x1, int y1, int x2, int y2) {
		if (style != BORDER_NONE) {
			BorderPainter.drawBorder(g, x1, y1, x2, y2, style, context.colors.getColor(color), context.component);
		}
	}

	/**
	 * Paints the top borders of the cells. Above the first strip, a cell without a top border
	 * shows the bottom border of the cell above it, which is not laid out.
	 */
	public void paintTopBorders(Graphics g, CellStrip prev, CellStrip next) {
		int above = prev == null ? context.formats.findRowIndex(bounds.index - 1) : -1;
		int y = bounds.position;
		for (int i = 0; i < cells.length; i++) {
			CellBox cell = cells[i];
			if (!isPlain(cell)) {
				continue;
			}
			int x = cell.cellBounds.position;
			int right = x + cell.cellBounds.size;
			CellFormat format = cell.format;
			if (format.getTopStyle() != BORDER_NONE) {
				drawSide(g, format.getTopStyle(), format.getTopColor(), x, y, right, y);
			} else if (above >= 0) {
				CellFormat upper = context.formats.getFormat(above, cell.cellBounds.index);
				drawSide(g, upper.getBottomStyle(), upper.getBottomColor(), x, y, right, y);
			}
		}
	}

	/** Fills the cells that have a fill colour inside their grid lines. */
	public void paintFill(Graphics g) {
		for (int i = 0; i < cells.length; i++) {
			CellBox cell = cells[i];
			if (isPlain(cell) && cell.fill != null) {
				g.setColor(cell.fill);
				DrawUtils.fillRect(g, cell.cellBounds.position + 1, bounds.position + 1, cell.cellBounds.size - 1,
						bounds.size - 1);
			}
		}
	}

	/** Draws the patterns of the cells over their fills. */
	public void paintPattern(Graphics g) {
		for (int i = 0; i < cells.length; i++) {
			CellBox cell = cells[i];
			if (isPlain(cell)) {
				drawPattern(g, cell.format, cell.cellBounds.position, bounds.position, cell.cellBounds.size, bounds.size);
			}
		}
	}

	/** Draws the pattern of a format inside the grid lines of the area at x, y. */
	private void drawPattern(Graphics g, CellFormat format, int x, int y, int width, int height) {
		int pattern = format.getPattern();
		if (pattern == PATTERN_NONE || width < 2 || height < 2) {
			return;
		}
		Color color = context.colors.getColor(format.getPatternColor());
		Graphics p = g.create();
		p.clipRect(x + 1, y + 1, width - 1, height - 1);
		p.setColor(color != null ? color : TEXT_COLOR);
		int step = Math.max(2, Math.round(4 * context.scale));
		if (pattern == PATTERN_HORIZONTAL || pattern == PATTERN_CROSS) {
			for (int ly = y + step; ly < y + height; ly += step) {
				p.drawLine(x, ly, x + width, ly);
			}
		}
		if (pattern == PATTERN_VERTICAL || pattern == PATTERN_CROSS) {
			for (int lx = x + step; lx < x + width; lx += step) {
				p.drawLine(lx, y, lx, y + height);
			}
		}
		if (pattern == PATTERN_DIAGONAL) {
			for (int k = step; k < width + height; k += step) {
				p.drawLine(x + k - height, y + height, x + k, y);
			}
		}
		p.dispose();
	}

	/** Paints the bottom borders of the cells. */
	public void paintBottomBorders(Graphics g) {
		int y = bounds.position + bounds.size;
		for (int i = 0; i < cells.length; i++) {
			CellBox cell = cells[i];
			if (isPlain(cell)) {
				int x = cell.cellBounds.position;
				drawSide(g, cell.format.getBottomStyle(), cell.format.getBottomColor(), x, y, x + cell.cellBounds.size, y);
			}
		}
	}

	/** Paints the left borders of the cells. */
	public void paintCellBorders(Graphics g) {
		for (int i = 0; i < cells.length; i++) {
			CellBox cell = cells[i];
			if (isPlain(cell)) {
				int x = cell.cellBounds.position;
				drawSide(g, cell.format.getLeftStyle(), cell.format.getLeftColor(), x, bounds.position, x,
						bounds.position + bounds.size);
			}
		}
	}

	/** Paints the right borders of the cells, the sides next to the following cells. */
	public void paintAdjacentBorders(Graphics g, CellStrip prev, CellStrip next) {
		for (int i = 0; i < cells.length; i++) {
			CellBox cell = cells[i];
			if (isPlain(cell)) {
				int x = cell.cellBounds.position + cell.cellBounds.size;
				drawSide(g, cell.format.getRightStyle(), cell.format.getRightColor(), x, bounds.position, x,
						bounds.position + bounds.size);
			}
		}
	}

	/**
	 * Paints the right border of the cell left of the laid-out columns, which is not laid out,
	 * along the left edge of the first cell when that has no left border.
	 */
	public void paintRemainingBorders(Graphics g) {
		int left = context.formats.findColumnIndex(context.firstColumn - 1);
		if (cells.length == 0 || left < 0 || !isPlain(cells[0]) || cells[0].format.getLeftStyle() != BORDER_NONE) {
			return;
		}
		CellFormat format = context.formats.getFormat(bounds.index, left);
		int x = cells[0].cellBounds.position;
		drawSide(g, format.getRightStyle(), format.getRightColor(), x, bounds.position, x, bounds.position + bounds.size);
	}

	/**
	 * Paints the texts that fit in their cells, or that cannot run on; the texts that run on
	 * over empty cells become dirty cells, painted with the deferred contents.
	 */
	public void paintContents(Graphics2D g) {
		dirtyCells.clear();
		needsRedraw = false;
		if (bounds.size == 0) {
			return;
		}
		g.setFont(context.font);
		g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		FontMetrics metrics = g.getFontMetrics();
		int pad = context.getPadding();
		findIncomingText(metrics, pad);
		if (!context.rowCache.isUsed(bounds.index)) {
			return;
		}
		for (int i = 0; i < cells.length; i++) {
			CellBox cell = cells[i];
			if (!isPlain(cell) || !context.columnCache.isUsed(cell.cellBounds.index) || !cell.hasContent()) {
				continue;
			}
			int x = cell.cellBounds.position;
			int right = x + cell.cellBounds.size;
			boolean number = cell.isNumber();
			if (!number) {
				int end = runOn(i + 1, right, x + 2 * pad + metrics.stringWidth(cell.getText()));
				if (end > right) {
					cell.overflowRight = end;
					dirtyCells.add(cell);
					continue;
				}
			}
			drawText(g, cell.getText(), number, x, right, bounds.position, bounds.position + bounds.size, x, right);
		}
	}

	/**
	 * Returns where a text that needs to reach x = needed ends when it runs on from right over
	 * the free cells from index from on.
	 */
	private int runOn(int from, int right, int needed) {
		for (int i = from; right < needed && i < cells.length && isFree(cells[i]); i++) {
			right = cells[i].cellBounds.position + cells[i].cellBounds.size;
		}
		return right;
	}

	/**
	 * Finds the text of the nearest cell left of the laid-out columns when it runs on into the
	 * first laid-out cells: a text, not a number, with only empty cells between.
	 */
	private void findIncomingText(FontMetrics metrics, int pad) {
		if (cells.length == 0 || !isFree(cells[0])) {
			return;
		}
		SheetModel model = context.model;
		int row = bounds.index;
		for (int c = context.firstColumn - 1; c >= 0; c--) {
			if (model.getMergedRegions().find(row, c) != null) {
				return;
			}
			Object value = model.getValue(row, c);
			if (value == null) {
				continue;
			}
			if (value instanceof Number || model.isColumnHidden(c)) {
				return;
			}
			String text = model.getText(row, c);
			int x = context.getColumnX(c);
			int end = runOn(0, context.sheetLeft, x + 2 * pad + metrics.stringWidth(text));
			if (end > context.sheetLeft) {
				incomingText = text;
				incomingX = x;
				incomingRight = end;
				needsRedraw = true;
			}
			return;
		}
	}

	/**
	 * Draws a text in the cell area from left to right and top to bottom, aligned right or
	 * left, at the bottom, inside the grid lines from clipLeft to clipRight.
	 */
	private void drawText(Graphics2D g, String text, boolean alignRight, int left, int right, int top, int bottom,
			int clipLeft, int clipRight) {
		Graphics2D t = (Graphics2D) g.create();
		t.clipRect(clipLeft + 1, top + 1, clipRight - clipLeft - 1, bottom - top - 1);
		FontMetrics metrics = t.getFontMetrics();
		int pad = context.getPadding();
		int x = alignRight ? right - pad - metrics.stringWidth(text) : left + pad;
		t.setColor(TEXT_COLOR);
		t.drawString(text, x, bottom - metrics.getDescent() - 1);
		t.dispose();
	}

	/**
	 * Hides the grid line along the left side of a cell that a running-on text crosses, unless
	 * a border lies there.
	 */
	private void hideLeftLine(Graphics g, int index) {
		CellBox cell = cells[index];
		if (bounds.size < 2 || cell.format.getLeftStyle() != BORDER_NONE
				|| (index > 0 && cells[index - 1].format.getRightStyle() != BORDER_NONE)) {
			return;
		}
		int x = cell.cellBounds.position;
		g.setColor(cell.fill != null ? cell.fill : BACKGROUND);
		g.drawLine(x, bounds.position + 1, x, bounds.position + bounds.size - 1);
	}

	/**
	 * Paints what lies over the grid lines: the merged cells that start in this strip, each as
	 * one, and the texts that run on over empty cells.
	 */
	public void paintDeferredContents(Graphics2D g) {
		g.setFont(context.font);
		g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		if (hasOverlay) {
			for (int i = 0; i < context.mergedCells.getCount(); i++) {
				MergedCell cell = context.mergedCells.getCell(i);
				if (cell.getFirstRow() == bounds.index) {
					paintMerged(g, cell);
				}
			}
		}
		int top = bounds.position;
		int bottom = top + bounds.size;
		for (int d = 0; d < dirtyCells.size(); d++) {
			CellBox cell = (CellBox) dirtyCells.get(d);
			int x = cell.cellBounds.position;
			for (int i = 0; i < cells.length; i++) {
				int position = cells[i].cellBounds.position;
				if (position > x && position < cell.overflowRight) {
					hideLeftLine(g, i);
				}
			}
			drawText(g, cell.getText(), false, x, cell.overflowRight, top, bottom, x, cell.overflowRight);
		}
		if (needsRedraw) {
			for (int i = 0; i < cells.length && cells[i].cellBounds.position < incomingRight; i++) {
				hideLeftLine(g, i);
			}
			drawText(g, incomingText, false, incomingX, incomingRight, top, bottom, context.sheetLeft - 1, incomingRight);
		}
	}

	/**
	 * Paints a merged cell as one: its fill (white without one) over the grid lines inside it,
	 * its pattern, the borders of its laid-out sides and the text of its first cell.
	 */
	private void paintMerged(Graphics2D g, MergedCell cell) {
		MergeBounds b = cell.getBounds();
		int left = b.getLeft();
		int top = b.getTop();
		int right = b.getRight();
		int bottom = b.getBottom();
		boolean topShown = b.isTopShown();
		boolean bottomShown = b.isBottomShown();
		boolean leftShown = b.isLeftShown();
		boolean rightShown = b.isRightShown();
		if (right <= left || bottom <= top) {
			return;
		}
		Range area = cell.getArea();
		FormatTable formats = context.formats;
		CellFormat first = formats.getFormat(area.getStartRow(), area.getStartColumn());
		Color fill = context.colors.getColor(first.getFillColor());
		g.setColor(fill != null ? fill : BACKGROUND);
		DrawUtils.fillRect(g, left + 1, top + 1, right - left - 1, bottom - top - 1);
		drawPattern(g, first, left, top, right - left, bottom - top);

		int lastColumn = Math.min(area.getEndColumn(), context.firstColumn + context.columnCount - 1);
		for (int c = Math.max(area.getStartColumn(), context.firstColumn); c <= lastColumn; c++) {
			RowSpan span = context.columns[c - context.firstColumn];
			if (span.size == 0) {
				continue;
			}
			int end = span.position + span.size;
			if (topShown) {
				CellFormat f = formats.getFormat(area.getStartRow(), c);
				drawSide(g, f.getTopStyle(), f.getTopColor(), span.position, top, end, top);
			}
			if (bottomShown) {
				CellFormat f = formats.getFormat(area.getEndRow(), c);
				drawSide(g, f.getBottomStyle(), f.getBottomColor(), span.position, bottom, end, bottom);
			}
		}
		for (int r = cell.getFirstRow(); r <= cell.getLastRow(); r++) {
			StripBounds strip = context.rows[r - context.firstRow].bounds;
			if (strip.size == 0) {
				continue;
			}
			int end = strip.position + strip.size;
			if (leftShown) {
				CellFormat f = formats.getFormat(r, area.getStartColumn());
				drawSide(g, f.getLeftStyle(), f.getLeftColor(), left, strip.position, left, end);
			}
			if (rightShown) {
				CellFormat f = formats.getFormat(r, area.getEndColumn());
				drawSide(g, f.getRightStyle(), f.getRightColor(), right, strip.position, right, end);
			}
		}
		String text = context.model.getText(area.getStartRow(), area.getStartColumn());
		if (text.length() > 0) {
			boolean number = context.model.getValue(area.getStartRow(), area.getStartColumn()) instanceof Number;
			drawText(g, text, number, left, right, top, bottom, left, right);
		}
	}
}
