/*
 * Lays out a sheet view with frozen rows and columns as up to four panes. The main view takes the
 * top-left block sized to the frozen columns and rows, the upper-right and lower-left views take
 * the strips beside and below it, and the lower-right view takes the rest. applyVisibility
 * computes the frozen sizes and the available area into fields and decides which panes, sub
 * headers and outline panels are shown. layout reads those fields, so it relies on applyVisibility
 * having run for the current model and size. Visible row and column outline panels take a strip on
 * the left and top, shifting panes and headers by their sizes.
 */
package com.tf.cvcalc.view;

import com.tf.cvcalc.doc.SheetModel;
import com.tf.cvcalc.doc.SheetOptions;

import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.JComponent;

class SplitLayout
    extends LayoutStrategy
{
    
    @Override
    Rectangle computeBounds(LayoutContext context)
    {
        // No bounds are computed for this layout; callers get null.
        return null;
    }

    
    @Override
    void layout(LayoutContext context)
    {
        super.layout(context);
        
        // Item의 위치를 재 조정한다.
        SheetModel model = context.view.getSheetModel();

        int width = context.view.getWidth();
        int height = context.view.getHeight();
        Insets insets = context.view.getInsets();
        boolean headersShown = hasHeaders(model);
        int columnHeaderHeight = headersShown ? ViewUtils.getColumnHeaderHeight(context.view) : 0;
        JComponent mainColHeader = context.getComponent("MAIN_COL_HEADER");
        JComponent subColHeader = context.getComponent("SUB_COL_HEADER");

        JComponent mainRowHeader = context.getComponent("MAIN_ROW_HEADER");
        JComponent subRowHeader = context.getComponent("SUB_ROW_HEADER");

        JComponent mainVScroll = context.getComponent("MAIN_V_SCROLL_BAR");
        int scrollBarWidth = getPreferredWidth(mainVScroll);
        JComponent mainHscroll = context.getComponent("MAIN_H_SCROLL_BAR");
        int scrollBarHeight = getPreferredHeight(mainHscroll);

        JComponent sheetTab = context.getComponent("SHEET_TAB");
        JComponent sheetViewMain = context.getComponent("SHEETVIEW_MAIN");
        JComponent sheetViewLowerRight = context.getComponent("SHEETVIEW_LOWER_RIGHT");
        JComponent sheetViewUpperRight = context.getComponent("SHEETVIEW_UPPER_RIGHT");
        JComponent sheetViewLowerLeft = context.getComponent("SHEETVIEW_LOWER_LEFT");
        JComponent sheetIndex = context.getComponent("SHEET_INDEX");
        JComponent groupHeadersPanel = context.getComponent("GROUP_SHEET_HEADER");

        ///////////////////////////////////////////////////////////////////////////////////////////////////// 
        // RowHeader의 폭은 mainRowHeader와 subRowHeader 중 가장 큰녀석을 기준으로 잡는다. 
        ///////////////////////////////////////////////////////////////////////////////////////////////////// 
        mainRowHeader.validate();
        subRowHeader.validate();
        mainColHeader.validate();
        subColHeader.validate();

        int rowHeaderWidth = Math.max(getPreferredWidth(mainRowHeader), getPreferredWidth(subRowHeader));
        // row/column header location.
        int rowHeaderX = insets.left + (leftToRight ? rowHeaderWidth : scrollBarWidth);
        int rowHeaderY = insets.top + columnHeaderHeight;
        int columnHeaderWidth;
        int rowHeaderHeight;

        // The flags passed to the view use the same fit test as the pane visibility in
        // applyVisibility: frozen columns count only if narrower than viewWidth, frozen rows only
        // if shorter than viewHeight.
        context.view.setFrozenColumnsVisible(frozenColsVisible && frozenColWidth < viewWidth);
        context.view.setFrozenRowsVisible(frozenRowsVisible && frozenRowHeight < viewHeight);

        // 우선 그룹등의 패널들을 위치시켜 보자.
        OutlinePanel rowSummarysPanel = (OutlinePanel)context.getComponent("ALLGROUP_OUTLINE_PANEL_ROW");
        OutlinePanel colSummarysPanel = (OutlinePanel)context.getComponent("ALLGROUP_OUTLINE_PANEL_COL");
        // Panels are refreshed before their outline size is read; a hidden panel adds 0 to every
        // offset below.
        rowSummarysPanel.refresh();
        colSummarysPanel.refresh();

        int rowSummarysPanelSize = rowSummarysPanel.getOutlineSize();
        int colSummarysPanelSize = colSummarysPanel.getOutlineSize();
        
        if(!rowSummarysPanel.isVisible()) rowSummarysPanelSize = 0;
        if(!colSummarysPanel.isVisible()) colSummarysPanelSize = 0;
        
        // 2번째 사분면이 존재한다면.
        if (sheetViewLowerRight.isVisible()) {
            // The pane's right and bottom edges land on rowHeaderX + viewWidth and rowHeaderY +
            // viewHeight; for example viewWidth 700, frozenColWidth 150 and a 20-pixel row outline
            // give x = rowHeaderX + 170 and width 530.
            int lowerRightX = rowHeaderX + frozenColWidth;
            int lowerRightY = rowHeaderY + frozenRowHeight;
            sheetViewLowerRight.setBounds(lowerRightX + rowSummarysPanelSize, 
                    lowerRightY + colSummarysPanelSize,
                    rowHeaderX + viewWidth - lowerRightX - rowSummarysPanelSize, 
                    rowHeaderY + viewHeight - lowerRightY - colSummarysPanelSize);
        }

        // 1번 사분면이 존재한다면.
        if (sheetViewUpperRight.isVisible()) {
            // With frozen rows the height is the frozen row height capped by clampSplit; without
            // them the pane spans the full height less the column outline.
            int upperRightX = rowHeaderX + frozenColWidth;
            sheetViewUpperRight.setBounds(upperRightX + rowSummarysPanelSize, 
                    rowHeaderY + colSummarysPanelSize,
                    rowHeaderX + viewWidth - upperRightX - rowSummarysPanelSize, 
                    clampSplit(frozenRowsVisible, frozenRowHeight, viewHeight - colSummarysPanelSize));
        }

        // 3번 사분면이 존재한다면.
        if (sheetViewLowerLeft.isVisible()) {
            // Without frozen columns the pane spans the full viewWidth.
            int lowerLeftWidth = clampSplit(frozenColsVisible, frozenColWidth, viewWidth);
            int lowerLeftY = frozenRowHeight + rowHeaderY;
            // With rows frozen and columns not, the width loses the row outline size so the right
            // edge stays at rowHeaderX + viewWidth, for example 700 becomes 680 at x offset 20.
            if(!this.frozenColsVisible && this.frozenRowsVisible) {
                sheetViewLowerLeft.setBounds(rowHeaderX + rowSummarysPanelSize,
                        lowerLeftY + colSummarysPanelSize,
                        lowerLeftWidth - rowSummarysPanelSize, 
                        rowHeaderY + viewHeight - lowerLeftY - colSummarysPanelSize);
            } else {
                sheetViewLowerLeft.setBounds(rowHeaderX + rowSummarysPanelSize, 
                        lowerLeftY + colSummarysPanelSize, 
                        lowerLeftWidth, 
                        rowHeaderY + viewHeight - lowerLeftY - colSummarysPanelSize);
            }
        }
        
        // The main pane is the top-left block: frozen column width by frozen row height, each
        // capped by clampSplit, or the full size along an axis where nothing is frozen.
        columnHeaderWidth = clampSplit(frozenColsVisible, frozenColWidth, viewWidth);
        rowHeaderHeight = clampSplit(frozenRowsVisible, frozenRowHeight, viewHeight-colSummarysPanelSize);         
        
        int diff = 0;
        
        // diff repeats the lower-left width correction for the main pane and is non-zero only when
        // rows are frozen and columns are not.
        if(!this.frozenColsVisible && this.frozenRowsVisible) {
            diff = rowSummarysPanelSize;
        }

        // 0번 사분면이 존재한다면.
        sheetViewMain.setBounds(rowHeaderX+rowSummarysPanelSize, 
                rowHeaderY+colSummarysPanelSize, 
                columnHeaderWidth-diff, rowHeaderHeight);

        // column header bound 설정
        if (mainColHeader.isVisible()) {
            // The same clampSplit value as the main pane keeps the column header exactly as wide
            // as the pane, including the row outline reduction in the rows-only case.
            columnHeaderWidth = clampSplit(frozenColsVisible, frozenColWidth, viewWidth);
            if(!frozenColsVisible && frozenRowsVisible) {
                mainColHeader.setBounds(rowHeaderX+rowSummarysPanelSize, 
                    insets.top+colSummarysPanelSize, columnHeaderWidth-rowSummarysPanelSize, columnHeaderHeight);
            }else{
                mainColHeader.setBounds(rowHeaderX+rowSummarysPanelSize, insets.top+colSummarysPanelSize, 
                    columnHeaderWidth, columnHeaderHeight);
            }
        }

        // subtable의 column header bound 설정
        if (subColHeader.isVisible()) {
            // Its x is read from the upper-right pane as just placed and its width reaches
            // rowHeaderX + viewWidth, so it spans the panes right of the frozen columns.
            int x = sheetViewUpperRight.getX();
            subColHeader.setBounds(x, 
                    insets.top + colSummarysPanelSize, 
                    (rowHeaderX + viewWidth)- x, 
                    columnHeaderHeight);
        }

        // row header bound 설정
        if (mainRowHeader.isVisible()) {
            // The row header sits right of the row outline strip at the left inset and is as tall
            // as the main pane.
            mainRowHeader.setBounds(insets.left + rowSummarysPanelSize,
                    rowHeaderY+colSummarysPanelSize, rowHeaderWidth, rowHeaderHeight);    
        }
        
        // subtable의 row header bound 설정
        if (subRowHeader.isVisible()) {
            // The sub row header starts at the frozen row boundary and runs down to rowHeaderY +
            // viewHeight, matching the lower panes.
            int subRowHeaderY = frozenRowHeight + rowHeaderY;
            subRowHeader.setBounds(insets.left+rowSummarysPanelSize, subRowHeaderY + colSummarysPanelSize,
                    rowHeaderWidth, rowHeaderY + viewHeight - subRowHeaderY - colSummarysPanelSize);
        }
        
        // vertical scroll bar bound 설정
        if (mainVScroll.isVisible()) {
            // The vertical scroll bar is placed against the right inset and stops above the
            // horizontal scroll bar's height.
            int w = scrollBarWidth;
            int x = width - insets.right - w;
            int h = height - insets.top -insets.bottom - scrollBarHeight;
            mainVScroll.setBounds(x, insets.top, w, h);
        }

        ZoomSlider tabBound = (ZoomSlider) context.getComponent("SHEET_TAB_BOUNDS");
        // sheet tab bound 설정
        if (sheetTab.isVisible()) {
            int sheetTabWidth = width - insets.left - insets.right;
            if (mainHscroll.isVisible()){
                sheetTabWidth *= tabBound.getRatio();
            }

            int sheetTabHeight = mainHscroll.getPreferredSize().height;

            // sheet tab을 sheet view 아래에 위치시킨다.
            int sheetTabX = leftToRight ? insets.left : width - insets.right -sheetTabWidth;
            // The tab goes directly below the pane area, at rowHeaderY + viewHeight.
            int sheetTabY = rowHeaderY + viewHeight;
            sheetTab.setBounds(sheetTabX, sheetTabY, sheetTabWidth, sheetTabHeight);

            if (mainHscroll.isVisible()){
                tabBound.setBounds(sheetTabX + sheetTabWidth, sheetTabY, 6, sheetTabHeight);
            }
        }

        // horizontal scroll bar bound 설정
        if (mainHscroll.isVisible()) {
            // The bar starts 6 pixels after the tab, leaving room for the tab bound, and in
            // left-to-right order ends where the vertical scroll bar begins.
            int hscrollBarX = sheetTab.isVisible() ? sheetTab.getX() + sheetTab.getWidth() + 6 : insets.left;
            int hscrollBarWidth = width - insets.left - insets.right - getComponentWidth(mainVScroll) -
                                                                                 getComponentWidth(sheetTab) - 6;
            int hscrollBarHeight = getPreferredHeight(mainHscroll);
            int hscrollBarY = height - insets.bottom - hscrollBarHeight;
            mainHscroll.setBounds(hscrollBarX, hscrollBarY, hscrollBarWidth, hscrollBarHeight);
        }

        // sheetIndex
        sheetIndex.setBounds(mainRowHeader.getX(), mainColHeader.getY(), mainRowHeader.getWidth(),
                                                                                              mainColHeader.getHeight());
                
        int x = mainRowHeader.getBounds().x;
        int y = insets.top;
        int w = 0;
        // The column outline spans the row header and the main pane, plus the upper-right pane
        // when columns are frozen; for example 40 + 150 + 530 gives 720.
        if(!frozenColsVisible) {
            w = sheetViewMain.getWidth()+mainRowHeader.getWidth();
        } else {
            w = sheetViewMain.getWidth()+sheetViewUpperRight.getWidth()+mainRowHeader.getWidth();
        }
        int h = colSummarysPanelSize;
        if (colSummarysPanel.isVisible() && rowSummarysPanel.isVisible()) {
            colSummarysPanel.setBounds(x,y,w,h);
        } else {
            colSummarysPanel.setBounds(x,y,w,h);
        }
        
        x = insets.left;
        y = insets.top + colSummarysPanelSize;
        w = rowSummarysPanelSize;
        // The row outline starts below the column outline strip and is as tall as the column
        // header, main pane and lower-left pane together.
        h = mainColHeader.getHeight() +sheetViewMain.getHeight()+sheetViewLowerLeft.getHeight();
        rowSummarysPanel.setBounds(x,y,w,h);
        
        // The group header corner is shown only when both outlines are visible, and it is one
        // pixel larger than the strip sizes in each direction.
        if (colSummarysPanel.isVisible() && rowSummarysPanel.isVisible()) {
            groupHeadersPanel.setBounds(rowSummarysPanel.getX(),
                    colSummarysPanel.getY(),
                    rowSummarysPanelSize+1,
                    colSummarysPanelSize+1);
            groupHeadersPanel.setVisible(true);
        }
    }
    
    
    @Override
    protected void applyVisibility(LayoutContext context)
    {
        super.applyVisibility(context);
        
        SheetOptions so = context.view.getSheetModel().getSheetOptions();

        // Group Sheet Header
        JComponent groupHeadersPanel = context.getComponent("GROUP_SHEET_HEADER");
        
    
        ////////////////////////////////////////////////////////////////////////
        // Group의 Outline Panel의 show/hide 여부를 결정한다.
        ////////////////////////////////////////////////////////////////////////
        if(so.isOutlineShown(true)){ // row summary를 보여준다.
            OutlinePanel outline = (OutlinePanel)context.getComponent("ALLGROUP_OUTLINE_PANEL_ROW");
            outline.setVisible(true);
            
            // The expand button shows only when the model reports its outline expanded, while the
            // collapse and level buttons always show with the panel; the column branch below
            // follows the same rule.
            if (!context.view.getSheetModel().isOutlineExpanded()){
                outline.getExpandButton().setVisible(false);
            }else{
                outline.getExpandButton().setVisible(true);
            }
            
            outline.getCollapseButton().setVisible(true);
            outline.getLevelButton().setVisible(true);
            
        }else{
            OutlinePanel outline = (OutlinePanel)context.getComponent("ALLGROUP_OUTLINE_PANEL_ROW");
            outline.setVisible(false);
            outline.getExpandButton().setVisible(false);
            outline.getCollapseButton().setVisible(false);
            outline.getLevelButton().setVisible(false);    
            
            // Hiding either outline hides the group header corner; layout shows it again only when
            // both panels are visible.
            groupHeadersPanel.setVisible(false);
        }
        
        if(so.isOutlineShown(false)){  // column summary 를 보여준다.
            OutlinePanel outline = (OutlinePanel)context.getComponent("ALLGROUP_OUTLINE_PANEL_COL");
            outline.setVisible(true);
            
            if(!context.view.getSheetModel().isOutlineExpanded()){
                outline.getExpandButton().setVisible(false);
            }else{
                outline.getExpandButton().setVisible(true);
            }
            
            outline.getCollapseButton().setVisible(true);
            outline.getLevelButton().setVisible(true);
        }else{
            OutlinePanel outline = (OutlinePanel)context.getComponent("ALLGROUP_OUTLINE_PANEL_COL");
            outline.setVisible(false);
            outline.getExpandButton().setVisible(false);
            outline.getCollapseButton().setVisible(false);
            outline.getLevelButton().setVisible(false);            

            groupHeadersPanel.setVisible(false);
        }        
        
        ////////////////////////////////////////////////////////////////////////
        // Sub scroll bar를 hide시킨다.
        ////////////////////////////////////////////////////////////////////////
        context.getComponent("SUB_H_SCROLL_BAR").setVisible(false);
        context.getComponent("SUB_V_SCROLL_BAR").setVisible(false);

        SheetModel model = context.view.getSheetModel();

        JComponent upperRight = context.getComponent("SHEETVIEW_UPPER_RIGHT");
        JComponent lowerLeft = context.getComponent("SHEETVIEW_LOWER_LEFT");
        JComponent lowerRight = context.getComponent("SHEETVIEW_LOWER_RIGHT");

        int width = context.view.getWidth();
        int height = context.view.getHeight();

        // These flags only record that frozen columns or rows exist; whether their panes fit is
        // decided below.
        frozenColsVisible = (model.getFrozenColumnCount() > 0);
        frozenRowsVisible = (model.getFrozenRowCount() > 0);

        // The frozen columns and rows are the sheet's first ones, so their size is measured
        // from column 0 and row 0, at the sheet's zoom.
        frozenColWidth = Math.round(model.getColumnsWidth(0, model.getFrozenColumnCount()) * model.getScale());
        // For example frozen rows totalling 60 at scale 1.5 give 90, and Math.round turns a 45.5
        // result into 46.
        frozenRowHeight = Math.round(model.getRowsHeight(0, model.getFrozenRowCount()) * model.getScale());

        Insets insets = context.view.getInsets();
        int columnHeaderHeight = hasHeaders(model) ? ViewUtils.getColumnHeaderHeight(context.view) : 0;
        JComponent vScroll = context.getComponent("MAIN_V_SCROLL_BAR");
        int scrollBarWidth = getPreferredWidth(vScroll);
        JComponent hscroll = context.getComponent("MAIN_H_SCROLL_BAR");
        int scrollBarHeight = getPreferredHeight(hscroll);
        JComponent sheetTab = context.getComponent("SHEET_TAB");

        JComponent rowHeader = context.getComponent("MAIN_ROW_HEADER");
        JComponent subRow = context.getComponent("SUB_ROW_HEADER");
        int rowHeaderWidth = Math.max(getPreferredWidth(rowHeader), getPreferredWidth(subRow));

        // The area subtracts the wider of the main and sub row headers; for example width 800, no
        // insets, headers 40 and 48 and a 16-pixel scroll bar give 736.
        this.viewWidth = width - insets.left - insets.right - rowHeaderWidth - scrollBarWidth;
        this.viewHeight = height - insets.top - insets.bottom - columnHeaderHeight
                        - Math.max(scrollBarHeight, getComponentHeight(sheetTab));

        // A pane shows only if the frozen part leaves room: for example frozenColWidth 750 against
        // viewWidth 700 hides the upper-right and lower-right panes, and layout then clamps the
        // main pane to 700.
        upperRight.setVisible(frozenColsVisible && frozenColWidth < this.viewWidth);
        lowerLeft.setVisible(frozenRowsVisible && frozenRowHeight < this.viewHeight);
        lowerRight.setVisible(frozenColsVisible && frozenColWidth < this.viewWidth && frozenRowsVisible
                      && frozenRowHeight < this.viewHeight);

        // Sub headers follow the panes they label and also need headers enabled.
        context.getComponent("SUB_COL_HEADER").setVisible((upperRight.isVisible() || lowerRight.isVisible()) && hasHeaders(model));
        context.getComponent("SUB_ROW_HEADER").setVisible(lowerLeft.isVisible() && hasHeaders(model));

        ////////////////////////////////////////////////////////////////////////
        // Split 관련 Component를 hide시킨다.
        ////////////////////////////////////////////////////////////////////////
        JComponent hscrollSplitControl = context.getComponent("SPLIT_CONTROL_ON_HSCROLL_BAR");
        JComponent vscrollSplitControl = context.getComponent("SPLIT_CONTROL_ON_VSCROLL_BAR");

        hscrollSplitControl.setVisible(false);
        vscrollSplitControl.setVisible(false);
        context.view.splitBar.setVisible(false);
    }

    /**
     * Returns {@code split} capped at {@code max} when {@code when} is set, otherwise {@code max}.
     */
    private int clampSplit(boolean when, int split, int max)
    {
        int result;

        // For example (true, 150, 700) gives 150, (true, 750, 700) gives 700 and (false, 150, 700)
        // gives 700.
        if (when) {
            if (split > max) {
                result = max;
            }else {
                result = split;
            }
        }else {
            result = max;
        }
        return result;
    }

    /**
     * Available pane area after insets, the wider row header, the vertical scroll bar, the column
     * header and the bottom strip; written by applyVisibility and read by layout.
     */
    private int viewWidth;
    private int viewHeight;
    /**
     * True when the model has any frozen columns or rows, even if they do not fit in the pane
     * area.
     */
    private boolean frozenColsVisible;
    private boolean frozenRowsVisible;
    /**
     * Width of the frozen columns and height of the frozen rows in zoomed, rounded pixels.
     */
    private int frozenColWidth;
    private int frozenRowHeight;

}
