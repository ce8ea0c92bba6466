/*
 * Keeps four scroll bars, a start bar and an end bar for rows and for columns, in step with the
 * divided sheet views, and feeds user scrolling back into the views and the sheet model.
 * updateScrollBars pushes view and model state into the bars with the adjusting flag raised, so
 * the adjustment events fired by its own setValues calls are ignored. When the flag is down,
 * adjustmentValueChanged routes each event to handleAdjustment. Bars are reached by a numeric flag
 * through getScrollBar, and views by position through the controller.
 */
package com.tf.cvcalc.view;

import com.tf.cvcalc.doc.CellRegion;
import com.tf.cvcalc.doc.DrawingObject;
import com.tf.cvcalc.doc.Range;
import com.tf.cvcalc.doc.SelectionRange;
import com.tf.cvcalc.doc.SheetModel;
import com.tf.cvcalc.view.ui.ScrollBar;
import com.tf.common.debug.DebugCategory;
import com.tf.common.debug.DebugLog;

import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

/**
 * This class synchronizes 4 scroll bars in correspondence with the changes between switching
 * sheets or with user input through scrollbar movement.
 */
public class ScrollBarSynchronizer implements AdjustmentListener {
	protected SheetController bookView = null;
	
	/**
	 * Both arrays hold the start bar at index 0 and the end bar at index 1. getScrollBar maps its
	 * flags 0 to 3 onto these slots.
	 */
	private ScrollBar[] rowScrollBars = null; // 0 is start and 1 is end.
	private ScrollBar[] columnScrollBars = null; // 0 is start and 1 is end.
	
	/**
	 * Stays true for the whole of updateScrollBars, so programmatic value changes are not handled
	 * as user scrolling.
	 */
	private boolean adjusting = false;

	public ScrollBarSynchronizer(SheetController bookView, ScrollBar[] rowScrollBars, ScrollBar[] colScrollBars) {
		this.bookView = bookView;
		
		this.rowScrollBars = rowScrollBars;
		this.columnScrollBars = colScrollBars;
		
		// The loop bound comes from the column array, so the row array must hold at least as many
		// bars.
		for (int i = 0; i < columnScrollBars.length; i++) {
			this.rowScrollBars[i].addAdjustmentListener(this);
			this.columnScrollBars[i].addAdjustmentListener(this);
		}
	}
	
	private SheetView getViewAt(int position) {
	    return bookView.getSheetView(position);
	}
	
	/**
	 * Updates the row scroll bar at the end position.
	 */
	private final void updateRowScrollEnd() {
		ScrollBar verticalSBar = getScrollBar(3);
		if (!verticalSBar.isVisible()) return;// Do nothing.
				
		SheetView vBook = getViewAt(3);
		SheetModel model = vBook.getSheet();
		
		int top = vBook.getVisibleRange().getStartRow();
		// Example: top 0 and getVisibleRowEnd 21 give visible 20 and a block size of 20. With last
		// row 99 the length is 100 and the thumb is 20, so the bar shows 20 of 100 rows.
		int visible = vBook.getVisibleRowEnd() - 1;

		int max = model.getLastRow();
				
		// Sheet type 2 sizes the bar to the cell area under the sheet's drawing object instead of
		// the used rows.
		boolean usedArea = model.getSheetType() == 2;
		int blockSize = Math.max(1, visible - top);
		
		int length = 0;		
		if (usedArea) {
			SelectionRange selRange = vBook.createSelection(vBook.getCellRange(
					vBook.getObjectComponent((DrawingObject) model.getDrawingObject()).getBounds())
			);
	
			CellRegion area = selRange.getArea();
			int rTop = area.getStartRow();
			int rBottom = area.getEndRow();
			
			// Example: an area covering rows 4 to 9 gives a length of 6.
			length = rBottom - rTop + 1;
		} else {
			length = Math.max(max + 1, visible);
		}
		
		int thumbSize = computeThumbSize(model, true, length, blockSize);

		// Keeps the maximum above the extent, so the thumb never fills the whole track.
		if (thumbSize >= length) length = thumbSize + 1;
		
		verticalSBar.setValues(top, thumbSize, 0, length);
		verticalSBar.setBlockIncrement(blockSize);
	}
	
	/**
	 * Updates the row scroll bar at the start position.
	 */
	private final void updateRowScrollStart() {
		ScrollBar verticalSBar = getScrollBar(2);
		if (!verticalSBar.isVisible()) return;// Do nothing.
		
		SheetView vBook = getViewAt(2);
		// The start bar is updated only when its divided view exists and is shown.
		if (vBook == null || !vBook.isVisible()) return; // This divide view doesn't have any visible view.
		
		SheetModel model = vBook.getSheet();
		
		Range range = vBook.getVisibleRange();
		int top = range.getStartRow();
		int bottom = range.getEndRow();
		
		int max = model.getLastRow();
				
		int blockSize = Math.max(1, bottom - top);
		// The bar covers at least the used rows, or the visible bottom if that lies further down.
		int length = Math.max(max + 1, bottom);
		
		int thumbSize = computeThumbSize(model, true, length, blockSize);
		if (thumbSize >= length) length = thumbSize + 1;
		
		verticalSBar.setValues(top, thumbSize, 0, length);
		verticalSBar.setBlockIncrement(blockSize);
	}
	
	/**
	 * Updates the column scroll bar at the end position.
	 */
	private final void updateColumnScrollEnd() {
		ScrollBar horizontalSBar = getScrollBar(0);
		if (!horizontalSBar.isVisible()) return;// Do nothing.
				
		SheetView vBook = getViewAt(3);
		SheetModel model = vBook.getSheet();
		
		Range range = vBook.getVisibleRange();
		int left = range.getStartColumn();
		int right = range.getEndColumn();
		
		int max = model.getLastColumn();
		
		// Same sheet-type rule as for rows, but using the columns of the drawing object's area.
		boolean usedArea = model.getSheetType() == 2;
				
		int blockSize = Math.max(1, right - left);
				
		int length = 0;		
		if (usedArea) {
			SelectionRange selRange = vBook.createSelection(vBook.getCellRange(
					vBook.getObjectComponent((DrawingObject) model.getDrawingObject()).getBounds())
			);
			
			CellRegion area = selRange.getArea();
			int rLeft = area.getStartColumn();
			int rRight = area.getEndColumn();	
	
			length = rRight - rLeft + 1;
		} else {
			length = Math.max(max + 1, right);
		}
		
		int thumbSize = computeThumbSize(model, false, length, blockSize);
		if (thumbSize >= length) length = thumbSize + 1;
		
		horizontalSBar.setValues(left, thumbSize, 0, length);
		horizontalSBar.setBlockIncrement(blockSize);
	}
	
	/**
	 * Updates the column scroll bar at the start position.
	 */
	private final void updateColumnScrollStart() {
		ScrollBar horizontalSBar = getScrollBar(1);
		if (!horizontalSBar.isVisible()) return;// Do nothing.
		
		SheetView vBook = getViewAt(1);
		if (vBook == null || !vBook.isVisible()) return; // This divide view doesn't have any visible view.
		
		SheetModel model = vBook.getSheet();
		
		Range range = vBook.getVisibleRange();
		int left = range.getStartColumn();
		int right = range.getEndColumn();
		
		int max = model.getLastColumn();
		
		int blockSize = Math.max(1, right - left);
		int length = Math.max(max + 1, right);
		
		int thumbSize = computeThumbSize(model, false, length, blockSize);
		if (thumbSize >= length) length = thumbSize + 1;
		
		horizontalSBar.setValues(left, thumbSize, 0, length);
		horizontalSBar.setBlockIncrement(blockSize);
	}
	
	/**
	 * Row bar for a frozen sheet: the frozen row count becomes the bar's minimum, so the thumb
	 * cannot move into frozen rows.
	 */
	private final void syncRowScrollWithFreeze() {
		SheetModel model = bookView.getSheetModel();
		
		SheetView vView = getViewAt(2);
		int top =  vView.getTopRow();
		int visible = vView.getVisibleRange().getEndRow();
		
		int blockSize = visible - top + 1;
		int length = Math.max(model.getLastRow(), visible) + 1;
		int thumbSize = computeThumbSize(model, true, length, blockSize);
		
		int rowFreeze = model.getFrozenRowCount();
		// Example: length 30, 5 frozen rows and thumb 25 fill the range exactly, so the length
		// becomes 31 to leave room to scroll.
		if (thumbSize + rowFreeze == length)
			length++;
		
		ScrollBar verticalSBar = getScrollBar(3);
		verticalSBar.setValues(top, thumbSize, rowFreeze, length); 
		verticalSBar.setBlockIncrement(blockSize);
	}
	
	private final void syncColumnScrollWithFreeze() {
		SheetView vView = getViewAt(1);
		SheetModel model = vView.getSheet();
		
		Range range = vView.getVisibleRange();
		int right = range.getEndColumn();
		int left = range.getStartColumn();
		
		int blockSize = right - left + 1;
		int length = Math.max(model.getLastColumn(), right) + 1;
		int thumbSize = computeThumbSize(model, false, length, blockSize);

		// The frozen column count is used as the minimum, as the frozen row count is for rows.
		int colFreeze = model.getFrozenColumnCount();
		if (thumbSize + colFreeze == length)
			length++;
		
		ScrollBar horizontalSBar = getScrollBar(0);
		horizontalSBar.setValues(left, thumbSize, colFreeze, length);
		horizontalSBar.setBlockIncrement(blockSize);
	}
	
	/**
	 * Flag 0 is the end column bar, 1 the start column bar, 2 the start row bar and 3 the end row
	 * bar.
	 */
	ScrollBar getScrollBar(int flag) {
		ScrollBar scrollBar = null;
		switch (flag) {
			case 0: scrollBar = columnScrollBars[1]; break;
			case 1: scrollBar = columnScrollBars[0]; break;
			case 2: scrollBar = rowScrollBars[0]; break;
			case 3: scrollBar = rowScrollBars[1]; break;
			// Any other flag is logged and null is returned.
			default: DebugLog.debug(DebugCategory.CALC, " UnKnown ScrollBar Identification : " + flag);
		}
		
		return scrollBar;
	}
	
	private void setAdjusting(boolean adjusting) {
		this.adjusting = adjusting;
	}
	
	public boolean isAdjusting() {
		return this.adjusting;
	}

	/**
	 * Update All scroll bars.
	 */
	public void updateScrollBars() {
		setAdjusting(true);
		
		// With frozen panes only the frozen axis uses the freeze-aware update. An axis that is not
		// frozen falls back to its end bar.
		if (getDocument().isFrozen()) {
			boolean frozenRow = getDocument().getFrozenRowCount() > 0;
			boolean frozenCol = getDocument().getFrozenColumnCount() > 0;
			
			if (frozenRow && frozenCol) {
				syncRowScrollWithFreeze();
				syncColumnScrollWithFreeze();
			} else if (frozenRow) {
				syncRowScrollWithFreeze();
				updateColumnScrollEnd();
			} else if (frozenCol) {
				syncColumnScrollWithFreeze();
				updateRowScrollEnd();
			}
		} else {
			// Without freezing, both the start and end bars of each axis are recomputed.
			updateRowScrollEnd();
			updateRowScrollStart();
			
			updateColumnScrollEnd();
			updateColumnScrollStart();
		}
		
		setAdjusting(false);
	}
	
	/**
	 * Applies a scroll bar adjustment to the views and the sheet.
	 */
	public void handleAdjustment(AdjustmentEvent e) {
		ScrollBar scrollBar = (ScrollBar)e.getSource();
		boolean valueIsAdjusting = scrollBar.getValueIsAdjusting();
		SheetModel model = bookView.getSheetModel();
		SheetView vBook = null;
		// The bar's own id, not the getScrollBar flag, selects the view and the model call to
		// update.
		switch (scrollBar.getId()) {
			case 0: {
				if (model.isSplitVertically()) {
					// The view is fetched before the adjustment, so hidden columns are stepped
					// over from its left column, as case 3 does for rows.
					vBook = getViewAt(1);

					int splitCol = adjustColumnScrollPosition(vBook,
							scrollBar.getValue(), valueIsAdjusting);

					// The new column is clamped to the sheet's last column, then raised to at
					// least the frozen count. Example: with 2 frozen columns a position of 1
					// becomes 2.
					int colPos = Math.min(model.getMaxColumn(), splitCol);
					int colFreeze = Math.max(model.getFrozenColumnCount(), colPos);

					vBook.setLeftColumn(colFreeze);
				} else {
					vBook = getViewAt(3);

					vBook.setLeftColumn(adjustColumnScrollPosition(vBook,
							scrollBar.getValue(), valueIsAdjusting));
				}

				break;
			}
			
			case 1: {
				// The start column bar scrolls the model's left column, stepping over hidden
				// columns from view 0.
				vBook = getViewAt(0);
				
				model.setLeftColumn(adjustColumnScrollPosition(vBook,
						scrollBar.getValue(), valueIsAdjusting));
				
				break;
			}
			
			case 2: {
				vBook = getViewAt(0);
				
				// A unit increment scrolls one row past the bar value through scrollRowsTo. Any
				// other adjustment sets the top row directly.
				if(e.getAdjustmentType() == AdjustmentEvent.UNIT_INCREMENT)						
					model.scrollRowsTo(adjustRowScrollPosition(vBook, scrollBar.getValue()+1, valueIsAdjusting));
				else						
					model.setTopRow(adjustRowScrollPosition(vBook, scrollBar.getValue(), valueIsAdjusting));
				
				break;
			}
			
			case 3: {
				if (model.isSplitHorizontally()) {
					vBook = getViewAt(2);
					
					int splitRow =  adjustRowScrollPosition(vBook,
							scrollBar.getValue(), valueIsAdjusting);
					
					int rowPos = Math.min(model.getMaxRow(), splitRow);
					int rowFreeze = Math.max(model.getFrozenRowCount(), rowPos);
	
					vBook.setTopRow(rowFreeze);
	
					// When the sheet is also split vertically, view 0 shares the horizontal split
					// and gets the same top row.
					if (model.isSplitVertically()) {
						vBook = getViewAt(0);
						vBook.setTopRow(rowFreeze);
					}
					
					model.setTopRow(rowFreeze);
				} else {
					vBook = getViewAt(3);
		
					vBook.setTopRow(adjustRowScrollPosition(vBook,
							scrollBar.getValue(), valueIsAdjusting));
				}
				
				break;
			}
			
			default : {
				throw new IllegalStateException("Unknown ScrollBar ID");
			}
		}
	}
	

	/**
	 * Steps a target row past a run of hidden rows in the direction of travel, measured from the
	 * view's current top row.
	 */
	private int adjustRowScrollPosition(SheetView vBook, int pos, boolean valueIsAdjusting) {
		if (vBook == null) return pos;
		
		int top = vBook.getTopRow();
		SheetModel model = vBook.getSheet();
				
		// While the thumb is being dragged, the raw value is used with no hidden-row stepping.
		if (valueIsAdjusting) return pos;
		
		int additional = countRowsToEdge(model, top, pos);
		
		if (pos > top)
			return pos + additional;
		else
			return pos - additional;
	}

	private int adjustColumnScrollPosition(SheetView vBook, int pos, boolean valueIsAdjusting) {
		if (vBook == null) return pos;
		
		int left = vBook.getLeftColumn();
		SheetModel model = vBook.getSheet();
		if (valueIsAdjusting) return pos;
		
		int additional = countColumnsToEdge(model, left, pos);
		
		if (pos > left)
			return pos + additional;
		else
			return pos - additional;
	}	

	/**
	 * Counts consecutive hidden rows from the target. Example, moving down: top 2, pos 4, rows 3
	 * and 4 hidden. The scan starts at row 3 and counts 2, so pos 4 becomes 6.
	 */
	private int countRowsToEdge(SheetModel model, int top, int pos) {
		int numberOfSteps = 0;
		int row, maxRow;
		if (pos > top) {
			row = pos - 1;
			maxRow = model.getMaxRow();		
	
			while (row <= maxRow && model.isRowHidden(row)) {
				++numberOfSteps;
				++row;
			}
		} else {
			// Moving up, the scan starts at pos itself. Example: pos 7 with rows 7 and 6 hidden
			// counts 2, so the caller returns 5.
			row = pos;
			while (row >= 0 && model.isRowHidden(row)) {				
				++numberOfSteps;
				--row;
			}
		}
		
		return numberOfSteps;
	}

	/**
	 * Same scan as countRowsToEdge, applied to hidden columns.
	 */
	private int countColumnsToEdge(SheetModel model, int start, int pos) {
		int numberOfSteps = 0;
		int column, maxColumn;
		if (pos > start) {
			column = pos - 1;
			maxColumn = model.getMaxColumn();
				
			while (column <= maxColumn && model.isColumnHidden(column)) {
				++numberOfSteps;
				++column;
			}
		} else {
			column = pos;
			while (column >= 0 && model.isColumnHidden(column)) {
				++numberOfSteps;
				--column;
			}
		}
		
		return numberOfSteps;
	}
	
	/**
	 * The result depends only on length and visibleRange. Example: length 100 and range 25 give a
	 * ratio of 0.25 and a thumb of 25. A range of 12 over length 10 gives 9, one less than length.
	 */
	public static int computeThumbSize(SheetModel smodel, boolean isRow, int length, int visibleRange) {
		int size = 0;
		
		double ratio = visibleRange / (double)length;
		if (ratio >= 1) {
			size = length - 1;
		} else {
			size = (int)(length * ratio);
		}

		return size;
	}
	
	public SheetModel getDocument() {
		return bookView.getSheetModel();
	}
	
	public void adjustmentValueChanged(AdjustmentEvent e) {
		// Events fired while updateScrollBars runs are dropped here.
		if (isAdjusting()) return;
		
		handleAdjustment(e);
	}
}
