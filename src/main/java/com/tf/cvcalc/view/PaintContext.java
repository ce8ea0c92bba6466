package com.tf.cvcalc.view;

import com.tf.cvcalc.doc.Range;
import com.tf.cvcalc.doc.SheetModel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

/**
 * The layout of a sheet for one painting: the rows and columns shown from a first row and
 * column, placed in pixels at a scale, with the formats, colours, merged cells and caches the
 * painter reads.
 * <p>
 * {@link #rows} holds one strip per laid-out row (its bounds give the row's y and height) and
 * {@link #columns} one span per laid-out column (its x and width).
 * Every row and column from the first one to the last one at least partly inside the sheet area
 * is laid out, hidden ones with size 0, so the strip of row r is {@code rows[r - firstRow]}.
 * A row's top lies at the sheet's top plus the scaled height of the shown rows above it (the
 * sum is scaled and rounded as a whole), as SheetView.getCellBounds places it.
 */
public class PaintContext {
	/** The font of cell text at zoom 1. */
	private static final Font CELL_FONT = new Font(Font.SANS_SERIF, Font.PLAIN, 11);

	/** The sheet area in component pixels. */
	public int sheetLeft;
	public int sheetTop;
	public int sheetRight;
	public int sheetBottom;
	/** The part of the sheet area to paint. */
	public int clipLeft;
	public int clipTop;
	public int clipRight;
	public int clipBottom;
	/** The strips of the laid-out rows, and their count. */
	public CellStrip[] rows;
	public int rowCount;
	/** The spans of the laid-out columns, and their count. */
	public RowSpan[] columns;
	public int columnCount;
	public ColorPalette colors = new ColorPalette();
	public FormatTable formats;
	public GridPainter gridPainter;
	public boolean gridVisible;
	/** The rows and the columns of the visible range that hold values. */
	public VisibleCache rowCache;
	public VisibleCache columnCache;
	/** Indexes of strips whose deferred contents are still to be painted. */
	public List deferredRows = new ArrayList();
	/** The component that shows the sheet; automatic border colours take its own foreground. */
	public Component component;
	/** The sheet's active cell. */
	public int activeRow;
	public int activeColumn;

	final SheetModel model;
	final float scale;
	final Font font;
	final int firstRow;
	final int firstColumn;
	final MergedCellLayout mergedCells;
	private final ViewState viewState;

	/**
	 * Lays the sheet out in the given area from the given first row and column. The rows up to
	 * lastRow and the columns up to lastColumn are laid out, as far as they reach into the area.
	 *
	 * @param bounds the sheet area in component pixels
	 * @param dirtyArea the part of the component to paint, or null for all of it
	 * @param scale the zoom, 1 for 100 %
	 * @param gridVisible whether grid lines are shown
	 */
	public PaintContext(Component component, SheetModel model, ViewState viewState, Rectangle bounds,
			Rectangle dirtyArea, int firstRow, int firstColumn, int lastRow, int lastColumn, float scale,
			boolean gridVisible) {
		this.component = component;
		this.model = model;
		this.viewState = viewState;
		this.firstRow = firstRow;
		this.firstColumn = firstColumn;
		this.scale = scale;
		this.gridVisible = gridVisible;
		this.font = CELL_FONT.deriveFont(CELL_FONT.getSize2D() * scale);
		sheetLeft = bounds.x;
		sheetTop = bounds.y;
		sheetRight = bounds.x + bounds.width;
		sheetBottom = bounds.y + bounds.height;
		setClip(dirtyArea == null ? bounds : bounds.intersection(dirtyArea));
		activeRow = model.getActiveRow();
		activeColumn = model.getActiveColumn();
		formats = new FormatTable(model);
		gridPainter = new GridPainter(this);
		rowCache = new VisibleCache(model, true);
		columnCache = new VisibleCache(model, false);
		mergedCells = new MergedCellLayout(this);

		int[] edges = layOut(true, firstRow, lastRow, sheetTop, sheetBottom);
		rowCount = edges.length - 1;
		int[] xs = layOut(false, firstColumn, lastColumn, sheetLeft, sheetRight);
		columnCount = xs.length - 1;
		columns = new RowSpan[columnCount];
		for (int c = 0; c < columnCount; c++) {
			columns[c] = new RowSpan(firstColumn + c, xs[c], xs[c + 1] - xs[c]);
		}
		rows = new CellStrip[rowCount];
		for (int r = 0; r < rowCount; r++) {
			rows[r] = new CellStrip(this, new StripBounds(firstRow + r, edges[r], edges[r + 1] - edges[r]));
		}
	}

	/**
	 * Returns the pixel edges of the rows (or columns) from first on that start before end: the
	 * top edge of each and the bottom edge of the last.
	 */
	private int[] layOut(boolean byRow, int first, int last, int start, int end) {
		int[] edges = new int[17];
		int count = 0;
		int sum = 0;
		int position = start;
		for (int i = first; i <= last && position < end; i++) {
			if (count + 2 > edges.length) {
				int[] grown = new int[edges.length * 2];
				System.arraycopy(edges, 0, grown, 0, count);
				edges = grown;
			}
			edges[count++] = position;
			sum += byRow ? model.getRowsHeight(i, 1) : model.getColumnsWidth(i, 1);
			position = start + Math.round(sum * scale);
		}
		int[] result = new int[count + 1];
		System.arraycopy(edges, 0, result, 0, count);
		result[count] = position;
		return result;
	}

	/** Narrows the part to paint to the given rectangle. */
	protected void setClip(Rectangle clip) {
		clipLeft = clip.x;
		clipTop = clip.y;
		clipRight = clip.isEmpty() ? clip.x : clip.x + clip.width;
		clipBottom = clip.isEmpty() ? clip.y : clip.y + clip.height;
	}

	/**
	 * Returns the laid-out rows and columns, with the last ones that are only partly inside the
	 * sheet area when partial is set; null when nothing is laid out.
	 */
	public Range getVisibleRange(boolean partial) {
		if (rowCount == 0 || columnCount == 0) {
			return null;
		}
		int lastRow = firstRow + rowCount - 1;
		int lastColumn = firstColumn + columnCount - 1;
		if (!partial) {
			StripBounds bottom = rows[rowCount - 1].bounds;
			if (lastRow > firstRow && bottom.position + bottom.size > sheetBottom) {
				lastRow--;
			}
			RowSpan right = columns[columnCount - 1];
			if (lastColumn > firstColumn && right.position + right.size > sheetRight) {
				lastColumn--;
			}
		}
		return new Range(firstRow, firstColumn, lastRow, lastColumn);
	}

	public ViewState getViewState() {
		return viewState;
	}

	/**
	 * Prepares the laid-out cells for painting: lays out the merged cells, and gives each cell
	 * its format, the merged cell it lies in and its fill colour.
	 */
	public void prepare() {
		mergedCells.layout();
		for (int r = 0; r < rowCount; r++) {
			CellBox[] cells = rows[r].cells;
			for (int c = 0; c < columnCount; c++) {
				cells[c].format = formats.getFormat(firstRow + r, firstColumn + c);
				cells[c].fill = colors.getColor(cells[c].format.getFillColor());
			}
		}
		for (int i = 0; i < mergedCells.getCount(); i++) {
			MergedCell cell = mergedCells.getCell(i);
			Range area = cell.getArea();
			Color fill = colors.getColor(formats.getFormat(area.getStartRow(), area.getStartColumn()).getFillColor());
			rows[cell.getFirstRow() - firstRow].hasOverlay = true;
			int lastColumn = Math.min(area.getEndColumn(), firstColumn + columnCount - 1);
			for (int r = cell.getFirstRow(); r <= cell.getLastRow(); r++) {
				for (int c = Math.max(area.getStartColumn(), firstColumn); c <= lastColumn; c++) {
					CellBox box = rows[r - firstRow].cells[c - firstColumn];
					box.merged = cell;
					box.fill = fill;
				}
			}
		}
	}

	/**
	 * Returns the y of the top grid line of a row, laid out or not; rows above the first one
	 * get positions above the sheet's top.
	 */
	int getRowY(int row) {
		if (row >= firstRow && row - firstRow < rowCount) {
			return rows[row - firstRow].bounds.position;
		}
		if (row >= firstRow) {
			return sheetTop + Math.round(model.getRowsHeight(firstRow, row - firstRow) * scale);
		}
		return sheetTop - Math.round(model.getRowsHeight(row, firstRow - row) * scale);
	}

	/**
	 * Returns the x of the left grid line of a column, laid out or not; columns left of the
	 * first one get positions left of the sheet's left.
	 */
	int getColumnX(int column) {
		if (column >= firstColumn && column - firstColumn < columnCount) {
			return columns[column - firstColumn].position;
		}
		if (column >= firstColumn) {
			return sheetLeft + Math.round(model.getColumnsWidth(firstColumn, column - firstColumn) * scale);
		}
		return sheetLeft - Math.round(model.getColumnsWidth(column, firstColumn - column) * scale);
	}

	/** Returns the padding between a cell's edge and its text. */
	int getPadding() {
		return Math.max(1, Math.round(2 * scale));
	}
}
