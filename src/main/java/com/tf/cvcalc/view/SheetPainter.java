package com.tf.cvcalc.view;

import com.tf.common.awt.GraphicsUtils;
import com.tf.common.debug.DebugCategory;
import com.tf.common.debug.DebugLog;
import com.tf.cvcalc.base.format.BorderConstants;
import com.tf.cvcalc.base.format.BorderPainter;
import com.tf.cvcalc.base.format.CellFormat;
import com.tf.cvcalc.base.format.FormatConstants;
import com.tf.cvcalc.base.util.DrawUtils;
import com.tf.cvcalc.doc.SheetConstants;
import com.tf.cvcalc.doc.SheetModel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * Paints a SheetModel.
 */
abstract public class SheetPainter implements SheetConstants, FormatConstants, BorderConstants {
	/** A shorthand for the sheet painting context.
	 */
	protected PaintContext sheet;

	// pane indices
	public static final byte PANE_MAIN = 0;
	public static final byte PANE_SUB_H = 1;
	public static final byte PANE_SUB_V = 2;
	public static final byte PANE_SUB_BOTH = 3;

	/** The view state used while no painting context is set. */
	protected ViewState viewState;

	/** The selection stored by setSelection. */
	private int[] selection;

	/** Set by validate, cleared when a selection is stored. */
	private boolean valid;

	protected SheetController parentView;

	/**
	 * The view state gets the sheet model here, and getViewState returns it until a painting
	 * context is assigned to sheet. A new painter starts out valid.
	 */
	public SheetPainter(SheetController sheetView, SheetModel sheetModel, ViewState viewState){
		parentView = sheetView;
		this.viewState = viewState;
		viewState.setSheetModel(sheetModel);
		this.valid = true;
	}
	
	/**
	 * Get the current sheet.
	 * 
	 * @return the current PaintContext
	 */
	public PaintContext getSheet(){
		return this.sheet;
	}
	
	
	/**
	 * Returns the view state of the painting context,
	 * or the internal view state when there is no painting context.
	 * 
	 * @return the view
	 */

	public ViewState getViewState(){
		return this.sheet == null ? this.viewState : this.sheet.getViewState();
	}

	
	/**
	 * Lays out and paints the current sheet.
	 * The redrawable bounds are the same as the drawable bounds and the scroll offsets.
	 */
	public final void paint(Graphics g, SheetModel sheetModel, Rectangle dirtyArea, int screenLeft,
			int screenTop, int drawableWidth, int drawableHeight, int scrollX, int scrollY, 
			float zoom, boolean showingHeader, boolean showingGrid, double drawingScale, int topHeaderOffset){
		// Passing the drawable size and scroll offsets again as the redraw size and offsets makes
		// the whole drawable area the redraw area. Split row and column are -1, and the outline is
		// always shown.
		this.paint(g, sheetModel, dirtyArea, screenLeft, screenTop, drawableWidth, drawableHeight,
				scrollX, scrollY, drawableWidth, drawableHeight, scrollX, scrollY,
				zoom, -1, -1, showingHeader, showingGrid, true, drawingScale, topHeaderOffset);
	}

	/**
	 * Lays out and paints the current sheet.
	 */
	public final void paint(Graphics g, SheetModel sheetModel, Rectangle dirtyArea, int screenLeft, 
			int screenTop, int drawableWidth, int drawableHeight, int scrollX, int scrollY, 
			int redrawWidth, int redrawHeight, int xOffset, int yOffset, float zoom, int splitRow, 
			int splitCol, boolean showingHeader, boolean showingGrid, boolean showingOutline,
			double drawingScale, int topHeaderOffset){
		// layout the current sheet first
		this.layoutSheet(sheetModel, dirtyArea, screenLeft, screenTop, drawableWidth, drawableHeight, 
				scrollX, scrollY, redrawWidth, redrawHeight, xOffset, yOffset, zoom, splitRow, splitCol,
				showingHeader, showingGrid, drawingScale, topHeaderOffset);
		// then paint the laid out sheet second
		this.paintSheet(GraphicsUtils.asGraphics2D(g));
	}

	/**
	 * This methods paints the sheet.
	 * @param g the graphics context.
	 */
	protected void paintSheet(Graphics g) {
		// An empty layout in either direction paints nothing, not even the background. The first
		// row and column below are read from rows[0].cells[0], so both counts must be at least one
		// past this point.
		if(this.sheet.rowCount == 0 || this.sheet.columnCount == 0) {
			return;
		}
		
		// These are read before prepare, and the grid painter gets the indexes of the first
		// laid-out row and of its first cell.
		final int firstRow = this.sheet.rows[0].bounds.index;
		final int firstColumn = this.sheet.rows[0].cells[0].cellBounds.index;
				
		// prepare
		this.sheet.prepare();
		// Clipping comes before any fill, so the background, grid lines, cells and outside area
		// all stay inside clipLeft..clipRight and clipTop..clipBottom. The outside area is painted
		// last, over anything drawn past the last row and column.
		clipSheet(g);
		
		// paints the sheet background
		paintBackground(g);

		// paint grid lines
		paintGridLines(g);

		// paint each cell
		this.paintCellLayer((Graphics2D) g, firstRow, firstColumn);

		// paints the area outside the last row and column
        paintOutsideArea(g);
	}

	/**
	 * Paints the sheet layer by layer.
	 * @param g
	 * @param firstRow
	 * @param firstColumn
	 */
	protected void paintCellLayer(Graphics2D g, int firstRow, int firstColumn) {
		// Each row runs through every step before the next row starts: top borders, fill,
		// pattern, bottom borders, cell, adjacent and remaining borders, contents, grid, then
		// deferred contents. The separate layer methods below split the same steps across all
		// rows instead.
		final int rowCount = this.sheet.rowCount;
		
		// update the visible caches
		this.sheet.rowCache.update(this.sheet.getVisibleRange(true));
		// Both caches are updated from the same visible range before any contents are painted.
		this.sheet.columnCache.update(this.sheet.getVisibleRange(true));

		// paints the sheet layer by layer
		for (int i = 0; i < rowCount; i++) {
			// The previous neighbour is null for the first row and the next neighbour is null
			// for the last.
			this.sheet.rows[i].paintTopBorders(g, i > 0 ? this.sheet.rows[i - 1] : null, i < rowCount - 1 ? this.sheet.rows[i + 1]
			: null);
			this.sheet.rows[i].paintFill(g);
			this.sheet.rows[i].paintPattern(g);
			this.sheet.rows[i].paintBottomBorders(g);

			this.sheet.rows[i].paintCellBorders(g);
			this.sheet.rows[i].paintAdjacentBorders(g, (i > 0) ? this.sheet.rows[i - 1] : null, (i < rowCount - 1) ? this.sheet.rows[i + 1] : null);
			this.sheet.rows[i].paintRemainingBorders(g);

			boolean hasDeferredContents = false;
			// A failure in one row's contents is logged and painting goes on with the next
			// row. hasDeferredContents then stays false, so that row's deferred contents are
			// skipped.
			try {
				this.sheet.rows[i].paintContents(g);
				if(this.sheet.rows[i].dirtyCells.size() > 0 || this.sheet.rows[i].needsRedraw || this.sheet.rows[i].hasOverlay){
					hasDeferredContents = true;
				}
			} catch( Exception ex ) {
				DebugLog.log(DebugCategory.CALC, ex.getMessage(), ex);
			}

			// paints the borders of rows and columns.
			this.sheet.gridPainter.paint(g, firstRow, firstColumn, this.sheet.rows[i].bounds.index);

			// paints the deferred contents
			if(hasDeferredContents){
				// Deferred contents are painted after the grid for this row, so they lie over
				// its grid lines.
				this.sheet.rows[i].paintDeferredContents(g);
			}		
		}
		// paints rest out side borders.
		this.sheet.gridPainter.paint(g, firstRow, firstColumn);
	}
	
	/**
	 * Layout sheet, a SpreadSheet object.
	 */
	abstract protected void layoutSheet(SheetModel sheetModel, Rectangle dirtyArea, int screenLeft, int screenTop, int drawableWidth,
			int drawableHeight, int scrollX, int scrollY, int redrawWidth, int redrawHeight, int xOffset, int yOffset,
			float zoom, int splitRow, int splitCol, boolean showingHeader, boolean showingGrid, double drawingScale, int topHeaderOffset);


	/**
	 * Sets the clip to the whole component.
	 * @param g the graphics context.
	 */
	public final void resetClip(Graphics g) {
		// Sets the required clip region.
		Dimension csize = this.sheet.component.getSize();
		// setClip replaces the current clip rather than intersecting it. The new clip covers the
		// component size plus one pixel to the right and below.
		g.setClip(0, 0, csize.width + 1, csize.height + 1);
	}

	/**
	 * Clip the painting area of the sheet.
	 * @param g the graphics context.
	 */
	protected void clipSheet(Graphics g) {
		int l = this.sheet.clipLeft;
		int t = this.sheet.clipTop;
		// clipRect intersects with the current clip, so it can only shrink the painted area. The
		// width is clipRight - l and the height is clipBottom - t.
		g.clipRect(l, t, this.sheet.clipRight - l, this.sheet.clipBottom - t);
	}

	/**
	 * Paints the sheet background.
	 * @param g the graphics context.
	 */
	protected void paintBackground(Graphics g) {
		g.setColor(Color.WHITE);
		int left = this.sheet.sheetLeft;
		int top = this.sheet.sheetTop;
		// The white fill covers sheetLeft..sheetRight by sheetTop..sheetBottom. Cell fills are
		// painted over it later.
		DrawUtils.fillRect(g, left, top, this.sheet.sheetRight - left, this.sheet.sheetBottom - top);
	}

	/**
	 * Paint grid lines.
	 * @param g the graphics context.
	 */
	protected void paintGridLines(Graphics g) {
		// With the grid hidden, the graphics color is left unchanged.
		if (!this.sheet.gridVisible) {
			return; // not need to paint
		}

		g.setColor(this.getGridColor());
		this.paintHorizontalGridLines(g);
		this.paintVerticalGridLines(g);
	}

	/**
	 * Returns a grid color according to a current default color.
	 * @return
	 */
	protected Color getGridColor() {
        byte colorIndex = this.sheet.formats.getDefaultColor();
        // The automatic colour is replaced by palette index 31. Any other index is used as it is.
        if (colorIndex == COLOR_AUTOMATIC) {
        	return this.sheet.colors.getColor((byte) 31);
        } else {
        	return this.sheet.colors.getColor(colorIndex);
        }
		
	}
	/**
	 * Paint each horizontal line.
	 * @param g
	 */
	protected void paintHorizontalGridLines(Graphics g) {
		int rowsLen = this.sheet.rowCount;
		if(rowsLen == 0) {
			return; //empty sheet
		}

		int startX = this.sheet.sheetLeft;
		int endX = this.sheet.sheetRight;
		int y;

		// One line is drawn at the bounds.position of each entry of rows. Entries with a
		// negative position are skipped.
		for (int row = 0; row < rowsLen; row++) {
			y = this.sheet.rows[row].bounds.position;
			if (y >= 0) {
				g.drawLine(startX, y, endX, y);
			}
		}

		StripBounds lastBounds = this.sheet.rows[rowsLen - 1].bounds;
		// This closing line sits at the far edge of the last entry; for example, position 300 and
		// size 20 give y = 320. It is drawn even past sheetBottom.
		y = lastBounds.position + lastBounds.size;

		g.drawLine(startX, y, endX, y);
	}

	/**
	 * Paint each vertical line.
	 * @param g
	 */
	protected void paintVerticalGridLines(Graphics g) {
		int columnsLen = this.sheet.columnCount;
		if(columnsLen == 0){
			return;
		}

		int startY = this.sheet.sheetTop;
		int endY = this.sheet.sheetBottom;
		int x;

		// Unlike the horizontal lines, vertical lines are drawn even at negative positions.
		for (int col = 0; col < columnsLen; col++) {
			x = this.sheet.columns[col].position;
			g.drawLine(x, startY, x, endY);
		}

		RowSpan lastSpan = this.sheet.columns[columnsLen - 1];
		x = lastSpan.position + lastSpan.size;

		g.drawLine(x, startY, x, endY);
	}

	/**
	 * Fills the area below and to the right of the last cells in gray.
	 */
	protected void paintOutsideArea(Graphics g) {
		{
			// The last entries are read without a count check. Called from paintSheet, both counts
			// are at least one.
			final RowSpan lastSpan = this.sheet.columns[this.sheet.columnCount - 1];
			final StripBounds lastBounds = this.sheet.rows[this.sheet.rowCount - 1].bounds;
			final int right = lastSpan.position + lastSpan.size; 
			final int bottom = lastBounds.position + lastBounds.size;
			final int left = this.sheet.sheetLeft;
			final int boundsRight = this.sheet.sheetRight;
			final int top = this.sheet.sheetTop;
			final int boundsBottom = this.sheet.sheetBottom;
			// Gray is painted only where the laid-out cells end before the sheet bounds. The
			// bottom strip spans left..right and the right strip spans top..bottom, so the corner
			// beyond both is filled separately. For example, right = 500 and sheetRight = 640 give
			// a right strip 140 pixels wide.
			final boolean paintBottom = bottom < boundsBottom;
			final boolean paintRight = right < boundsRight;
			g.setColor(Color.GRAY);
			if(paintBottom) {
				DrawUtils.fillRect(g, left, bottom, right - left, boundsBottom - bottom);
			}
			if(paintRight) {
				DrawUtils.fillRect(g, right, top, boundsRight - right, bottom - top);
			}
			if(paintBottom && paintRight) {
				DrawUtils.fillRect(g, right, bottom, boundsRight - right, boundsBottom - bottom);
			}
		}
	}
	
	/**
	 * Paints the top borders of each row with its neighbours.
	 * @param g
	 */
	protected void paintTopBorderLayer(Graphics g){
		// This is the first step of paintCellLayer, applied to every row before the next layer
		// starts.
		int lastRow = this.sheet.rowCount;

		for (int row = 0; row < lastRow; row++) {
			this.sheet.rows[row].paintTopBorders(g, (row > 0) ? this.sheet.rows[row - 1] : null, (row < lastRow - 1) ? this.sheet.rows[row + 1] : null);
		}
	}

	/**
	 * Paints the fill, the pattern and the bottom borders of each row.
	 * @param g
	 */
	protected void paintBackgroundLayer(Graphics g){
		int lastRow = this.sheet.rowCount;
		for (int row = 0; row < lastRow; row++) {
			this.sheet.rows[row].paintFill(g);
			this.sheet.rows[row].paintPattern(g);
			this.sheet.rows[row].paintBottomBorders(g);
		}
		
	}

	/**
	 * Paints the contents of each row and collects the rows to be painted again.
	 * @param g
	 */
	protected void paintContentLayer(Graphics g){	    	    
	    // The cast requires the caller to pass a Graphics2D.
	    Graphics2D g2 = (Graphics2D) g;
	    this.sheet.rowCache.update(this.sheet.getVisibleRange(true));
	    this.sheet.columnCache.update(this.sheet.getVisibleRange(true));
	    
	    int rowCount = this.sheet. rowCount;
	    for(int i = 0; i < rowCount; i ++){
	    	try {
	    		this.sheet.rows[i].paintContents(g2);
	    		// The index is kept for paintDeferredLayer. This method only adds to deferredRows
	    		// and never clears it.
	    		if(this.sheet.rows[i].dirtyCells.size() > 0 || this.sheet.rows[i].needsRedraw || this.sheet.rows[i].hasOverlay){
	    			// collect deferred rows
	    			this.sheet.deferredRows.add(i);
	    		}
	    	} catch( Exception ex ) {
				DebugLog.log(DebugCategory.CALC, ex.getMessage(), ex);
			}
	    }
	}

	/**
	 * Paints the deferred contents of the collected rows.
	 * @param g
	 */
	protected void paintDeferredLayer(Graphics g){	    	    
	    // When no index has been collected, nothing runs, not even the cache update.
	    int deferredRowSize = this.sheet.deferredRows.size();
	    if(deferredRowSize > 0){
		    Graphics2D g2 = (Graphics2D) g;
	    	// paint deferred rows.
		    this.sheet.rowCache.update(this.sheet.getVisibleRange(true));
		    this.sheet.columnCache.update(this.sheet.getVisibleRange(true));
		    for(int i = 0; i < deferredRowSize; i ++){
		    	try{
		    		// Entries are boxed Integer row indexes, as added by paintContentLayer.
		    		this.sheet.rows[((Integer) this.sheet.deferredRows.get(i)).intValue()].paintDeferredContents(g2);
		    	} catch( Exception ex ) {
					DebugLog.log(DebugCategory.CALC, ex.getMessage(), ex);
				}
		    }
	    }
	}

	/**
	 * Paints the cell borders of each row with its neighbours.
	 * @param g
	 */
	protected void paintBorderLayer(Graphics g){	    	    
		int lastRow = this.sheet.rowCount;
		for (int row = 0; row < lastRow; row++) {
			this.sheet.rows[row].paintCellBorders(g);
			this.sheet.rows[row].paintAdjacentBorders(g,
					(row > 0) ? this.sheet.rows[row - 1] : null, 
			        (row < lastRow - 1) ? this.sheet.rows[row + 1] : null);
			this.sheet.rows[row].paintRemainingBorders(g);
		}
	}

	/**
	 * Paints the top border of the sheet.
	 * @param g
	 */
	protected void paintSheetTopBorder(Graphics g){
    	int lastCol = this.sheet.columnCount;
		// The active row is mapped once. When it maps to a negative index, every entry uses the
		// default format for 0.
		int activeRow = this.sheet.formats.findRowIndex(this.sheet.activeRow);
		int columnSpanTop = this.sheet.sheetTop;
		for (int column = 0; column < lastCol; column++) {
			RowSpan rowSpan = this.sheet.columns[column];
			CellFormat format = activeRow < 0 ? this.sheet.formats.getDefaultFormat(0) : this.sheet.formats.getFormat(activeRow, rowSpan.index);
			if(format.isEmpty()) {
				continue;
			}
			BorderPainter.drawBorder(g, rowSpan.position, columnSpanTop, rowSpan.position + rowSpan.size, columnSpanTop, 
					format.getTopStyle(), this.sheet.colors.getColor(format.getTopColor()),
					this.sheet.component);
		}	
	}

	/**
	 * Paints bottom border.
	 * @param g
	 */
	protected void paintSheetBottomBorder(Graphics g){
		if( this.sheet.rowCount == 0 ) {
			return;
		}
		int lastCol = this.sheet.columnCount;
		StripBounds bounds = this.sheet.rows[this.sheet.rowCount - 1].bounds;
		// Borders are drawn only if the last entry of rows maps to an index and its far edge
		// lands exactly on sheetBottom.
		int rowIdx = this.sheet.formats.findRowIndex(bounds.index);
		int rowBottom = bounds.position + bounds.size;

		if(rowIdx < 0) {
			return;
		}
		
		if(this.sheet.sheetBottom == rowBottom) {
			for (int column = 0; column < lastCol; column++) {
				RowSpan rowSpan = this.sheet.columns[column];
				CellFormat format = this.sheet.formats.getFormat(rowIdx, rowSpan.index);
				if(format.isEmpty()) {
					continue;
				}
				BorderPainter.drawBorder(g, rowSpan.position, rowBottom, rowSpan.position + rowSpan.size, rowBottom,
						format.getBottomStyle(), this.sheet.colors.getColor(format.getBottomColor()),
						this.sheet.component);
			}
		}
	}

	
	/**
	 * Paint left border.
	 * @param g
	 */
	protected void paintSheetLeftBorder(Graphics g){				
		int lastRow = this.sheet.rowCount;
		int columnIdx = this.sheet.formats.findColumnIndex(this.sheet.activeColumn);
		int rowSpanLeft = this.sheet.sheetLeft;
		
		for (int row = 0; row < lastRow; row++) {
			StripBounds bounds = this.sheet.rows[row].bounds;
			CellFormat format = this.sheet.formats.getFormat(bounds.index, columnIdx);
			if(format.isEmpty()) {
				continue;
			}
			BorderPainter.drawBorder(g, rowSpanLeft, bounds.position, rowSpanLeft, bounds.position + bounds.size, 
					format.getLeftStyle(), this.sheet.colors.getColor(format.getLeftColor()),
					this.sheet.component);
		}	
	}
	
	
	/**
	 * Paint right border.
	 * @param g
	 */
	protected void paintSheetRightBorder(Graphics g){
		int lastRow = this.sheet.rowCount;
		// The last entry of columns is read without checking columnCount, so columnCount must be at
		// least one.
		RowSpan rowSpan = this.sheet.columns[this.sheet.columnCount - 1];
		int columnIdx = this.sheet.formats.findColumnIndex(rowSpan.index);
		int rowSpanRight = rowSpan.position + rowSpan.size;
		
		// Right borders are drawn only when the last entry ends exactly at sheetRight, and only
		// for cells in the last position that have content.
		if(this.sheet.sheetRight == rowSpanRight) {
			for (int row = 0; row < lastRow; row++) {
				StripBounds bounds = this.sheet.rows[row].bounds;
				CellFormat format = this.sheet.formats.getFormat(bounds.index, columnIdx);
				CellBox cell = this.sheet.rows[row].cells[this.sheet.columnCount - 1];

				if(format.isEmpty() || !cell.hasContent()) {
                    continue;
                }
				BorderPainter.drawBorder(g, rowSpanRight, bounds.position, rowSpanRight, bounds.position + bounds.size,
						format.getRightStyle(), this.sheet.colors.getColor(format.getRightColor()),
						this.sheet.component);
			}
		}
	}

	
	/*------------------------------------------------------
	 *  acts as a flag
	 *------------------------------------------------------*/

	/**
	 * Returns the flag.
	 * 
	 * @return the flag
	 */
	public boolean isValid(){
		return this.valid;
	}

	/**
	 * Sets the flag.
	 */
	public void validate(){
		this.valid = true;
	}

	/**
	 * Get current selections used to paint in the sheet
	 * 
	 * @return current selections
	 */
	public int[] getSelection(){
		return this.selection;
	}

	
	/**
	 * Stores a selection and clears the flag.
	 * 
	 * @param selection a selection to store
	 */
	public void setSelection(int[] selection){
		// The array is kept by reference, so later changes by the caller show through
		// getSelection.
		this.selection = selection;
		this.valid = false;
	}
	
}
