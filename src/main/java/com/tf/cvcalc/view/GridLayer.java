package com.tf.cvcalc.view;

import com.tf.cvcalc.base.util.DrawUtils;
import com.tf.cvcalc.doc.Range;
import com.tf.cvcalc.doc.RangeList;
import com.tf.cvcalc.doc.SheetModel;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * Paints grid lines and the grid background for each range in the render state's range list,
 * limited to the visible rows and columns.
 */
public class GridLayer
    extends SheetPainter
{
    
    public GridLayer(SheetController parentController, SheetModel model, ViewState parentView)
    {
        super(parentController, model, parentView);
    }

    @Override
    protected void layoutSheet(SheetModel model, 
            Rectangle r1, int i, int i0, int i5, int i6, int i7, int i8, int i9, int i10, 
            int i1, int i2, float zoom, int i3, int i4,
            boolean en, boolean st, double ratio, int style)
    {
        // The paint methods below cast sheet to GridRenderState, so this must keep creating that
        // type.
        sheet = new GridRenderState(parentView, r1, i, i0, i5, i6, i7, i8, i9, i10, 
                i1, i2, zoom, i3, i4, en, st, ratio, this, model, super.viewState,  3, style);
    }

    @Override
    protected void paintHorizontalGridLines(Graphics g)
    {
        int i, j;
        Range range;
        Range visibleRange;
        GridRenderState lines;
        int firstBottom, lastTop;
        int yLocation;
        int lineY;
        
        lines = (GridRenderState)sheet;
        
        RangeList rangeList = lines.rangeList;
        visibleRange = lines.visibleRange;
        
        for (j = 0; j < rangeList.size(); j++) {
            range = rangeList.get(j);
            // Null ranges and ranges with no rows draw nothing.
            if ((range == null) || (range.getRowCount() <= 0)) {
                continue;
            }
            // Row lines run horizontally from leftEdges[j] to rightEdges[j], the pixel edges
            // stored for range j.
            firstBottom = lines.leftEdges[j];
            lastTop = lines.rightEdges[j];
            // The loop starts at the range's start row or the first visible row, whichever comes
            // later, and stops at the range's end row or when the offset reaches columnCount,
            // whichever comes first. For example, start row 10 in a view starting at row 8 with 5
            // visible rows draws at most rows 10 to 12, and start row 0 draws rows 8 to 12.
            int startRow = Math.max(range.getStartRow(), visibleRange.getStartRow());
            for (i = startRow, yLocation = startRow - visibleRange.getStartRow();
                    i <= range.getEndRow() && yLocation < sheet.columnCount; i++, yLocation++)
            {   
                int row = i - visibleRange.getStartRow();
                lineY = sheet.columns[row].bounds.position;
                // Rows whose top is negative get no line.
                if (lineY >= 0){
                    g.drawLine(firstBottom, lineY, lastTop, lineY);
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
        int firstLeft, lastRight;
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
            firstLeft = lines.topEdges[j];
            lastRight = lines.bottomEdges[j];
            int startColumn = Math.max(range.getStartColumn(), visibleRange.getStartColumn());
            for (i = startColumn, xLocation = startColumn - visibleRange.getStartColumn();
                    i <= range.getEndColumn() && xLocation < sheet.rowCount; i++, xLocation++) {
                int col = i - visibleRange.getStartColumn();
                lineX = sheet.rows[col].position;
                
                if (lineX >= 0){
                    g.drawLine(lineX, firstLeft, lineX, lastRight);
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
        int lb, rb;
        int ht, ht2;
        GridRenderState lines;
        
        // The whole area is filled light gray first, so anything outside the ranges stays gray
        // after the white fills.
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
            if ((range != null) && (range.getRowCount() > 0)) {
                // Only ranges that meet the visible range are filled.
                if (range.intersects(visibleRange)){           
                    lb = lines.leftEdges[j];
                    // Right and bottom edges are capped at the sheet's right and bottom, so the
                    // fill never runs past the painted area.
                    rb = Math.min(sheet.sheetRight, lines.rightEdges[j]);
                    
                    ht = lines.topEdges[j];
                    ht2 = Math.min(sheet.sheetBottom, lines.bottomEdges[j]);
                    
                    DrawUtils.fillRect(g, lb, ht, rb - lb, ht2 - ht);
                }
            } 
        }
    }
}
