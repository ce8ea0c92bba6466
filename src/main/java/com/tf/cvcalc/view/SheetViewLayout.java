/*
 * Lays out a single-pane sheet view. applyVisibility hides every split control, sub scroll bar,
 * header, sheet index, extra quadrant view and outline panel after the inherited rules run. layout
 * measures the row header, the scroll bars and the sheet tab, then places the column header, the
 * row header and the vertical scroll bar. It then places the sheet tab with its 6-pixel bound
 * slider, the horizontal scroll bar to the right of the tab, and finally the main view and the
 * corner sheet index. computeBounds reports the main view's current bounds.
 */
package com.tf.cvcalc.view;

import com.tf.cvcalc.doc.SheetModel;

import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.JComponent;

public class SheetViewLayout
    extends LayoutStrategy
{
    @Override
    Rectangle computeBounds(LayoutContext context)
    {
        Rectangle bounds = context.getComponent("SHEETVIEW_MAIN").getBounds();

        return bounds;
    }

    @Override
    void layout(LayoutContext context)
    {
        super.layout(context);

        ////////////////////////////////////////////////////////////////////////
        // Item의 위치를 재 조정한다.
        ////////////////////////////////////////////////////////////////////////
        SheetModel model = context.view.getSheetModel();

        int width = context.view.getWidth();
        int height = context.view.getHeight();
        Insets insets = context.view.getInsets();

        // Without headers the column header height is 0, so the row header and the main view start
        // at the top inset.
        boolean headersShown = hasHeaders(model);

        int columnHeaderHeight = headersShown ? ViewUtils.getColumnHeaderHeight(context.view) : 0;
        JComponent colHeader = context.getComponent("MAIN_COL_HEADER");
        JComponent rowHeader = context.getComponent("MAIN_ROW_HEADER");

        JComponent vScroll = context.getComponent("MAIN_V_SCROLL_BAR");
        int scrollBarWidth = getPreferredWidth(vScroll);
        JComponent hscroll = context.getComponent("MAIN_H_SCROLL_BAR");
        int scrollBarHeight = getPreferredHeight(hscroll);
        JComponent sheetTab = context.getComponent("SHEET_TAB");
        JComponent mainView = context.getComponent("SHEETVIEW_MAIN");
        JComponent sheetIndex = context.getComponent("SHEET_INDEX");

        // Header의 크기를 구하기 전에 validate한다.
        rowHeader.validate();
        colHeader.validate();

        // The width is read after validation; the main area's x then lies past the row header in
        // left-to-right order, or past the vertical scroll bar on the left otherwise.
        int rowHeaderWidth = getPreferredWidth(rowHeader);

        // row/column header location.
        int rowHeaderX = insets.left + (leftToRight ? rowHeaderWidth : scrollBarWidth);
        int rowHeaderY = insets.top + columnHeaderHeight;

        // row/column header 크기를 구해야 한다.
        int rowHeaderHeight = height - insets.top - insets.bottom - columnHeaderHeight - Math.max(
            scrollBarHeight, getComponentHeight(sheetTab));
        // Both sizes leave room for the headers, the vertical scroll bar and a bottom strip as
        // tall as the taller of the horizontal scroll bar and the sheet tab; for example 800 by
        // 600, no insets, row header 40, column header 20, scroll bars 16 and tab 22 give a 744 by
        // 558 area.
        int columnHeaderWidth = width - insets.left - insets.right - rowHeaderWidth - scrollBarWidth;

        if (colHeader.isVisible()) {
            colHeader.setBounds(rowHeaderX, insets.top, columnHeaderWidth, columnHeaderHeight);
        }

        if (rowHeader.isVisible()) {
            // Right-to-left puts the row header against the right inset.
            int x = leftToRight ? insets.left : width - insets.right
                - rowHeaderWidth;
            int y = rowHeaderY;
            rowHeader.setBounds(x, y, rowHeaderWidth, rowHeaderHeight);
        }

        if (vScroll.isVisible()) {
            // The vertical scroll bar runs from the top inset down to the horizontal scroll bar's
            // height, on the right in left-to-right order and on the left otherwise.
            int x = leftToRight ? width - insets.right - scrollBarWidth
                : insets.left;
            int y = insets.top;
            int widthSc = scrollBarWidth;
            int heightSc = height - insets.top - insets.bottom - scrollBarHeight;
            vScroll.setBounds(x, y, widthSc, heightSc);
        }

        ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////
        // Sheet tab과 Horizontal scroll Bar를 배치한다.
        ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////
        ZoomSlider tabBound = (ZoomSlider) context.getComponent("SHEET_TAB_BOUNDS");
        if (sheetTab.isVisible()) {
            int sheetTabWidth = width - insets.left - insets.right;
            if (hscroll.isVisible()) {
                // When the horizontal scroll bar shares the strip, the tab gets only tabBound's
                // ratio of the full width.
                sheetTabWidth *= tabBound.getRatio();
            }

            // The tab's height comes from the horizontal scroll bar's preferred height even when
            // that bar is hidden.
            int sheetTabHeight = hscroll.getPreferredSize().height;
            int sheetTabX;
            int sheetTabY;

            // sheet tab을 row header 아래에 위치시킨다.
            sheetTabX = leftToRight ? insets.left : width - insets.right
                - sheetTabWidth;
            sheetTabY = rowHeaderY + rowHeaderHeight;
            sheetTab.setBounds(sheetTabX, sheetTabY, sheetTabWidth, sheetTabHeight);
            if (hscroll.isVisible()) {
                // The 6-pixel tab bound sits right after the tab; the horizontal scroll bar below
                // leaves the same 6 pixels for it.
                tabBound.setBounds(sheetTabX + sheetTabWidth, sheetTabY, 6, sheetTabHeight);
            }
        }

        // Sheet tab이 있으면 horizontal scroll bar는 sheet tab의 오른쪽에 위치한다.
        if (hscroll.isVisible()) {
            int hscrollBarWidth;
            int hscrollBarHeight;
            int hscrollBarX;
            int hscrollBarY;

            hscrollBarHeight = getPreferredHeight(hscroll);
            // For example width 800, no insets, a 16-pixel vertical bar and a 400-pixel tab at x 0
            // give x 406 and width 378, ending at 784 where the vertical bar begins.
            hscrollBarWidth = width - insets.left - insets.right - getComponentWidth(vScroll)
                - getComponentWidth(sheetTab) - 6;
            hscrollBarX = sheetTab.isVisible() ? sheetTab.getX() + sheetTab.getWidth() + 6
                : insets.left;
            hscrollBarY = height - insets.bottom - hscrollBarHeight;

            hscroll.setBounds(hscrollBarX, hscrollBarY, hscrollBarWidth, hscrollBarHeight);
        }

        ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////
        // sheetMainView의 위치와 크기를 정한다.
        ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////
        mainView.setBounds(rowHeaderX, rowHeaderY, columnHeaderWidth, rowHeaderHeight);
        // doLayout runs at once so the main view's children follow its new size within this pass.
        mainView.doLayout();

        ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////
        // sheetIndex에 대한 bound를 설정한다.
        ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////
        sheetIndex.setBounds(rowHeader.getX(), colHeader.getY(), rowHeader.getWidth(), colHeader
            .getHeight());
    }

    @Override
    protected void applyVisibility(LayoutContext context)
    {
        // Hiding runs after the inherited rules, so these components end up hidden whatever those
        // rules set.
        super.applyVisibility(context);

        ////////////////////////////////////////////////////////////////////////
        // Split 관련 Component를 hide시킨다.
        ////////////////////////////////////////////////////////////////////////
        context.view.splitBar.setVisible(false);
        ViewUtils.setComponentVisible(context.getComponent("SPLIT_CONTROL_ON_HSCROLL_BAR"), false);
        ViewUtils.setComponentVisible(context.getComponent("SPLIT_CONTROL_ON_VSCROLL_BAR"), false);

        JComponent subVScroll = context.getComponent("SUB_V_SCROLL_BAR");
        JComponent subHScroll = context.getComponent("SUB_H_SCROLL_BAR");

        ViewUtils.setComponentVisible(subVScroll, false);
        ViewUtils.setComponentVisible(subHScroll, false);

        JComponent mainRowHeader = context.getComponent("MAIN_ROW_HEADER");
        JComponent mainColHeader = context.getComponent("MAIN_COL_HEADER");
        JComponent subRowHeader = context.getComponent("SUB_ROW_HEADER");
        JComponent subColHeader = context.getComponent("SUB_COL_HEADER");
        JComponent sheetIndex = context.getComponent("SHEET_INDEX");

        ViewUtils.setComponentVisible(mainRowHeader, false);
        ViewUtils.setComponentVisible(mainColHeader, false);

        ViewUtils.setComponentVisible(subRowHeader, false);
        ViewUtils.setComponentVisible(subColHeader, false);
        ViewUtils.setComponentVisible(sheetIndex, false);

        JComponent upperRight = context.getComponent("SHEETVIEW_UPPER_RIGHT");
        JComponent lowerLeft = context.getComponent("SHEETVIEW_LOWER_LEFT");
        JComponent lowerRight = context.getComponent("SHEETVIEW_LOWER_RIGHT");

        ViewUtils.setComponentVisible(upperRight, false);
        ViewUtils.setComponentVisible(lowerLeft, false);
        ViewUtils.setComponentVisible(lowerRight, false);

        ////////////////////////////////////////////////////////////////////////////////////////////////
        // Group의 Outline Panel를 hide시킨다.
        ////////////////////////////////////////////////////////////////////////////////////////////////
        JComponent groupHeaderPanel = context.getComponent("GROUP_SHEET_HEADER");
        OutlinePanel rowSummarysPanel = (OutlinePanel) context.getComponent("ALLGROUP_OUTLINE_PANEL_ROW");
        OutlinePanel colSummarysPanel = (OutlinePanel) context.getComponent("ALLGROUP_OUTLINE_PANEL_COL");

        ViewUtils.setComponentVisible(groupHeaderPanel, false);
        ViewUtils.setComponentVisible(rowSummarysPanel, false);
        ViewUtils.setComponentVisible(colSummarysPanel, false);
    }
}
