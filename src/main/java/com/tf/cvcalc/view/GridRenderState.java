package com.tf.cvcalc.view;

import com.tf.cvcalc.doc.Range;
import com.tf.cvcalc.doc.RangeList;
import com.tf.cvcalc.doc.SheetModel;

import java.awt.Rectangle;

/**
 * The layout that GridLayer paints: a PaintContext over the sheet's whole area as its range
 * list, with the pixel edges of each range inside the sheet area.
 * <p>
 * The painter's parameters are read as follows. The sheet area is the drawable rectangle, less
 * the top header offset when a header is shown. The scroll position is the first column
 * (scrollX) and row (scrollY) of the pane; a pane that does not scroll in a direction
 * (SheetPainter.PANE_SUB_H for horizontal, PANE_SUB_V for vertical scrolling, both in
 * PANE_SUB_BOTH) starts at column or row 0. The redraw area is redrawWidth by redrawHeight
 * pixels from the cell at row yOffset and column xOffset; only its part inside the dirty area
 * is painted. A split row or column of 0 or more ends the layout before it. The zoom and the
 * drawing scale multiply.
 */
public class GridRenderState extends PaintContext {
	/** The ranges painted white with grid lines: the sheet's whole area. */
	public RangeList rangeList;
	/** The laid-out rows and columns, with partly shown ones. */
	public Range visibleRange;
	/** Per range, the x of its left and right edges and the y of its top and bottom edges. */
	public int[] leftEdges;
	public int[] rightEdges;
	public int[] topEdges;
	public int[] bottomEdges;

	/**
	 * Lays out the sheet with the parameters of SheetPainter.layoutSheet, read as the class
	 * says; the painter that asks for it is not kept, and pane is one of SheetPainter's PANE_
	 * values.
	 */
	public GridRenderState(SheetController controller, Rectangle dirtyArea, int screenLeft, int screenTop,
			int drawableWidth, int drawableHeight, int scrollX, int scrollY, int redrawWidth, int redrawHeight,
			int xOffset, int yOffset, float zoom, int splitRow, int splitColumn, boolean showingHeader,
			boolean showingGrid, double drawingScale, SheetPainter painter, SheetModel model, ViewState viewState,
			int pane, int topHeaderOffset) {
		super(controller, model, viewState, sheetArea(screenLeft, screenTop, drawableWidth, drawableHeight,
				showingHeader ? topHeaderOffset : 0), dirtyArea,
				(pane & SheetPainter.PANE_SUB_V) != 0 ? scrollY : 0,
				(pane & SheetPainter.PANE_SUB_H) != 0 ? scrollX : 0,
				splitRow >= 0 ? Math.min(splitRow - 1, model.getMaxRow()) : model.getMaxRow(),
				splitColumn >= 0 ? Math.min(splitColumn - 1, model.getMaxColumn()) : model.getMaxColumn(),
				(float) (zoom * drawingScale), showingGrid);
		Rectangle redraw = new Rectangle(getColumnX(xOffset), getRowY(yOffset), redrawWidth, redrawHeight);
		setClip(new Rectangle(clipLeft, clipTop, clipRight - clipLeft, clipBottom - clipTop).intersection(redraw));

		rangeList = new RangeList(new Range(0, 0, model.getMaxRow(), model.getMaxColumn()));
		visibleRange = getVisibleRange(true);
		int count = rangeList.size();
		leftEdges = new int[count];
		rightEdges = new int[count];
		topEdges = new int[count];
		bottomEdges = new int[count];
		if (visibleRange == null) {
			return;
		}
		// Each edge is kept within the laid-out rows and columns and the line after them.
		int afterColumn = visibleRange.getEndColumn() + 1;
		int afterRow = visibleRange.getEndRow() + 1;
		for (int j = 0; j < count; j++) {
			Range range = rangeList.get(j);
			leftEdges[j] = getColumnX(clamp(range.getStartColumn(), firstColumn, afterColumn));
			rightEdges[j] = getColumnX(clamp(range.getEndColumn() + 1, firstColumn, afterColumn));
			topEdges[j] = getRowY(clamp(range.getStartRow(), firstRow, afterRow));
			bottomEdges[j] = getRowY(clamp(range.getEndRow() + 1, firstRow, afterRow));
		}
	}

	private static Rectangle sheetArea(int left, int top, int width, int height, int headerOffset) {
		return new Rectangle(left, top + headerOffset, width, Math.max(0, height - headerOffset));
	}

	private static int clamp(int value, int min, int max) {
		return Math.max(min, Math.min(max, value));
	}
}
