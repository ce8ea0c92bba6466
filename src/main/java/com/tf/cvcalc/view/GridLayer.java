/*
 * Paints grid lines and a background for a list of cell ranges held in a GridRenderState.
 * layoutSheet stores that state in the inherited sheet field for the current viewport, and the
 * three paint methods cast sheet back to GridRenderState, so they depend on layoutSheet having run
 * first. Each range j is drawn inside its own leftEdges, rightEdges, topEdges and bottomEdges
 * entries. Line positions come from the sheet's rows and columns arrays, indexed from the first
 * visible row or column.
 */
package com.tf.cvcalc.view;

import com.tf.cvcalc.base.util.DrawUtils;
import com.tf.cvcalc.doc.Range;
import com.tf.cvcalc.doc.RangeList;
import com.tf.cvcalc.doc.SheetModel;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

public class GridLayer
    extends SheetPainter
{
    
    public GridLayer(SheetController parentController, SheetModel model, ViewState parentView)
    {
        super(parentController, model, parentView);
    }

    @Override
    protected void layoutSheet(SheetModel model, 
            Rectangle dirtyArea, int screenLeft, int screenTop, int drawableWidth, int drawableHeight,
            int scrollX, int scrollY, int redrawWidth, int redrawHeight, int xOffset, int yOffset,
            float zoom, int splitRow, int splitCol,
            boolean showingHeader, boolean showingGrid, double drawingScale, int topHeaderOffset)
    {
        // The inherited sheet state is replaced on every layout, always for both sub-panes
        // (PANE_SUB_BOTH); the paint methods read the range list, visible range and edge arrays
        // from this object.
        sheet = new GridRenderState(parentView, dirtyArea, screenLeft, screenTop, drawableWidth, drawableHeight,
                scrollX, scrollY, redrawWidth, redrawHeight, xOffset, yOffset, zoom, splitRow, splitCol,
                showingHeader, showingGrid, drawingScale, this, model, super.viewState,  PANE_SUB_BOTH, topHeaderOffset);
    }

    @Override
    protected void paintHorizontalGridLines(Graphics g)
    {
        int i, j;
        Range range;
        Range visibleRange;
        GridRenderState lines;
        int lineLeft, lineRight;
        int yLocation;
        int lineY;
        
        lines = (GridRenderState)sheet;
        
        RangeList rangeList = lines.rangeList;
        visibleRange = lines.visibleRange;
        
        for (j = 0; j < rangeList.size(); j++) {
            range = rangeList.get(j);
            // Null entries and ranges without rows draw nothing, but j still advances, so edge
            // array index j stays aligned with rangeList index j.
            if ((range == null) || (range.getRowCount() <= 0)) {
                continue;
            }
            lineLeft = lines.leftEdges[j];
            lineRight = lines.rightEdges[j];
            // The loop starts at the range's start row or the first visible row, whichever comes
            // later, and stops at the range's end row or when the offset reaches rowCount,
            // whichever comes first. For example, start row 10 in a view starting at row 8 with 5
            // visible rows draws at most rows 10 to 12, and start row 0 draws rows 8 to 12.
            int startRow = Math.max(range.getStartRow(), visibleRange.getStartRow());
            for (i = startRow, yLocation = startRow - visibleRange.getStartRow();
                    i <= range.getEndRow() && yLocation < sheet.rowCount; i++, yLocation++)
            {   
                // row always equals yLocation here; the yLocation bound in the loop header is what
                // keeps this index below sheet.rowCount.
                int row = i - visibleRange.getStartRow();
                lineY = sheet.rows[row].bounds.position;
                // A negative recorded position draws no line for that row.
                if (lineY >= 0){
                    g.drawLine(lineLeft, lineY, lineRight, lineY);
                }
            }
        }
    }


    @Override
    protected void paintVerticalGridLines(Graphics g)
    {
        int i, j;
        Range range;
        Range visibleRange;
        GridRenderState lines;
        int lineTop, lineBottom;
        int xLocation;
        int lineX;
        

        lines = (GridRenderState)sheet;
        
        RangeList rangeList = lines.rangeList;
        visibleRange = lines.visibleRange;      

        for (j = 0; j < rangeList.size(); j++) {
            range = rangeList.get(j);
            if ((range == null) || (range.getColumnCount() <= 0)) {
                continue;
            }
            // Column lines run vertically from topEdges[j] to bottomEdges[j], for the range's
            // columns from the first visible one on.
            lineTop = lines.topEdges[j];
            lineBottom = lines.bottomEdges[j];
            int startColumn = Math.max(range.getStartColumn(), visibleRange.getStartColumn());
            // For example, a range over columns 3 to 20 in a view starting at column 5 with
            // columnCount 4 starts at column 5 with xLocation 0 and draws columns 5 to 8, stopping
            // when xLocation reaches 4.
            for (i = startColumn, xLocation = startColumn - visibleRange.getStartColumn();
                    i <= range.getEndColumn() && xLocation < sheet.columnCount; i++, xLocation++) {
                int col = i - visibleRange.getStartColumn();
                lineX = sheet.columns[col].position;
                
                // Negative positions are skipped, as for rows.
                if (lineX >= 0){
                    g.drawLine(lineX, lineTop, lineX, lineBottom);
                }
            }
        }        
    }


    /**
     * Paints the grid background: light gray overall, white over the visible ranges.
     */
    @Override
    protected void paintBackground(Graphics g)
    {   
        Range range;
        int i, j;
        int left, right;
        int top, bottom;
        GridRenderState lines;
        
        // The whole sheet area is filled gray first, so any part not covered by a range below
        // stays gray.
        g.setColor(Color.LIGHT_GRAY);
        int vx = sheet.sheetLeft;
        int vy = sheet.sheetTop;
        DrawUtils.fillRect(g, vx, vy, sheet.sheetRight - vx, sheet.sheetBottom - vy);

        lines = (GridRenderState)sheet;

        RangeList rangeList = lines.rangeList;
        Range visibleRange = lines.visibleRange;
        g.setColor(Color.WHITE);
        
        for (j = 0; j < rangeList.size(); j++) {
            range = rangeList.get(j);
            // Only ranges that have rows and overlap the visible range are filled; the column
            // count is not checked here.
            if ((range != null) && (range.getRowCount() > 0)) {
                if (range.intersects(visibleRange)){           
                    left = lines.leftEdges[j];
                    // Right and bottom edges are capped at the sheet area, for example a range
                    // edge at 900 with sheetRight 800 fills only up to 800, while left and top are
                    // used as stored.
                    right = Math.min(sheet.sheetRight, lines.rightEdges[j]);
                    
                    top = lines.topEdges[j];
                    bottom = Math.min(sheet.sheetBottom, lines.bottomEdges[j]);
                    
                    DrawUtils.fillRect(g, left, top, right - left, bottom - top);
                }
            } 
        }
    }
}
