package com.tf.cvcalc.view;

import com.tf.cvcalc.doc.SheetModel;

import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.JComponent;

/**
 * Layout for a plain sheet: the row and column headers, the main pane, the scroll bars with their
 * split controls, the sheet tabs with the tab-width slider and, when shown, the outline panels.
 * The other panes, the sub headers, the sub scroll bars and the split bar are hidden.
 * <p>
 * The layout is written for a sheet that may be split at a pixel position across its rows and
 * its columns; a plain sheet has neither split. {@link FullLayout} gives the split positions.
 */
class NoneLayout extends LayoutStrategy {
	/** The thickness of the split controls and of the split bar. */
	static final int SPLIT_SIZE = 6;

	/**
	 * Returns whether the sheet is split across its rows (upper and lower panes) or, with rows
	 * false, across its columns (left and right panes); a plain sheet is not.
	 */
	boolean isSplit(SheetModel model, boolean rows) {
		return false;
	}

	/**
	 * Returns the height of the upper panes (rows) or the width of the left panes, at most the
	 * given length of the panes' area; without a split that way, the whole length.
	 */
	int getSplitPosition(SheetModel model, boolean rows, int length) {
		return length;
	}

	/** Returns the bounds of the main pane. */
	@Override
	Rectangle computeBounds(LayoutContext context) {
		return context.getComponent("SHEETVIEW_MAIN").getBounds();
	}

	@Override
	protected void applyVisibility(LayoutContext context) {
		super.applyVisibility(context);
		SheetModel model = context.view.getSheetModel();
		boolean splitRows = isSplit(model, true);
		boolean splitColumns = isSplit(model, false);
		boolean headers = model.showHeaders();
		boolean horizontal = context.view.getSheetTabs().getScrollBars().hasHorizontalScrollBar();
		boolean vertical = context.view.getSheetTabs().getScrollBars().hasVerticalScrollBar();

		ViewUtils.setComponentVisible(context.getComponent("SHEETVIEW_MAIN"), true);
		ViewUtils.setComponentVisible(context.getComponent("SHEETVIEW_UPPER_RIGHT"), splitColumns);
		ViewUtils.setComponentVisible(context.getComponent("SHEETVIEW_LOWER_LEFT"), splitRows);
		ViewUtils.setComponentVisible(context.getComponent("SHEETVIEW_LOWER_RIGHT"), splitRows && splitColumns);
		ViewUtils.setComponentVisible(context.getComponent("SUB_COL_HEADER"), headers && splitColumns);
		ViewUtils.setComponentVisible(context.getComponent("SUB_ROW_HEADER"), headers && splitRows);
		ViewUtils.setComponentVisible(context.getComponent("SUB_V_SCROLL_BAR"), vertical && splitRows);
		ViewUtils.setComponentVisible(context.getComponent("SUB_H_SCROLL_BAR"), horizontal && splitColumns);
		ViewUtils.setComponentVisible(context.view.splitBar, splitRows || splitColumns);
		ViewUtils.setComponentVisible(context.getComponent("SPLIT_CONTROL_ON_VSCROLL_BAR"), vertical && !splitRows);
		ViewUtils.setComponentVisible(context.getComponent("SPLIT_CONTROL_ON_HSCROLL_BAR"),
				horizontal && !splitColumns);

		// Each outline panel follows its own option; the expand button shows while the outline
		// is collapsed, the collapse button while it is expanded.
		boolean expanded = model.isOutlineExpanded();
		OutlinePanel[] outlines = { getOutline(context, true), getOutline(context, false) };
		for (int i = 0; i < outlines.length; i++) {
			boolean shown = model.getSheetOptions().isOutlineShown(i == 0);
			ViewUtils.setComponentVisible(outlines[i], shown);
			ViewUtils.setComponentVisible(outlines[i].getLevelButton(), shown);
			ViewUtils.setComponentVisible(outlines[i].getCollapseButton(), shown && expanded);
			ViewUtils.setComponentVisible(outlines[i].getExpandButton(), shown && !expanded);
		}
		ViewUtils.setComponentVisible(context.getComponent("GROUP_SHEET_HEADER"),
				outlines[0].isVisible() && outlines[1].isVisible());
	}

	private static OutlinePanel getOutline(LayoutContext context, boolean rows) {
		return (OutlinePanel) context.getComponent(rows ? "ALLGROUP_OUTLINE_PANEL_ROW" : "ALLGROUP_OUTLINE_PANEL_COL");
	}

	@Override
	void layout(LayoutContext context) {
		super.layout(context);
		SheetController view = context.view;
		SheetModel model = view.getSheetModel();
		int width = view.getWidth();
		Insets insets = view.getInsets();

		OutlinePanel rowOutline = getOutline(context, true);
		OutlinePanel colOutline = getOutline(context, false);
		rowOutline.refresh();
		colOutline.refresh();
		int rowOutlineSize = rowOutline.isVisible() ? rowOutline.getOutlineSize() : 0;
		int colOutlineSize = colOutline.isVisible() ? colOutline.getOutlineSize() : 0;

		JComponent mainRowHeader = context.getComponent("MAIN_ROW_HEADER");
		JComponent subRowHeader = context.getComponent("SUB_ROW_HEADER");
		JComponent mainColHeader = context.getComponent("MAIN_COL_HEADER");
		JComponent mainVScroll = context.getComponent("MAIN_V_SCROLL_BAR");
		JComponent subVScroll = context.getComponent("SUB_V_SCROLL_BAR");
		JComponent mainHScroll = context.getComponent("MAIN_H_SCROLL_BAR");
		JComponent subHScroll = context.getComponent("SUB_H_SCROLL_BAR");
		JComponent sheetTab = context.getComponent("SHEET_TAB");
		JComponent vControl = context.getComponent("SPLIT_CONTROL_ON_VSCROLL_BAR");
		JComponent hControl = context.getComponent("SPLIT_CONTROL_ON_HSCROLL_BAR");

		int columnHeaderHeight = mainColHeader.isVisible() ? ViewUtils.getColumnHeaderHeight(view) : 0;
		int rowHeaderWidth = Math.max(getPreferredWidth(mainRowHeader), getPreferredWidth(subRowHeader));
		int barWidth = Math.max(getPreferredWidth(mainVScroll), getPreferredWidth(subVScroll));
		// The bottom strip holds the tabs and the horizontal scroll bars, a scroll bar high.
		boolean bottomStrip = sheetTab.isVisible() || mainHScroll.isVisible() || subHScroll.isVisible();
		int barHeight = bottomStrip ? mainHScroll.getPreferredSize().height : 0;

		// Edges of the area left of the vertical bars and above the bottom strip.
		int left = insets.left;
		int top = insets.top;
		int right = width - insets.right - barWidth;
		int bottom = view.getHeight() - insets.bottom - barHeight;

		// The headers start past the outline strips, the panes past the headers.
		int headerX = left + rowOutlineSize;
		int headerY = top + colOutlineSize;
		int cellsX = headerX + rowHeaderWidth;
		int cellsY = headerY + columnHeaderHeight;
		int cellsWidth = Math.max(0, right - cellsX);
		int cellsHeight = Math.max(0, bottom - cellsY);

		boolean splitRows = isSplit(model, true);
		boolean splitColumns = isSplit(model, false);
		int leftWidth = getSplitPosition(model, false, cellsWidth);
		int upperHeight = getSplitPosition(model, true, cellsHeight);
		int rightX = cellsX + leftWidth + SPLIT_SIZE;
		int rightWidth = cellsX + cellsWidth - rightX;
		int lowerY = cellsY + upperHeight + SPLIT_SIZE;
		int lowerHeight = cellsY + cellsHeight - lowerY;

		// panes and headers
		place(context.getComponent("SHEETVIEW_MAIN"), width, cellsX, cellsY, leftWidth, upperHeight);
		place(context.getComponent("SHEETVIEW_UPPER_RIGHT"), width, rightX, cellsY, rightWidth, upperHeight);
		place(context.getComponent("SHEETVIEW_LOWER_LEFT"), width, cellsX, lowerY, leftWidth, lowerHeight);
		place(context.getComponent("SHEETVIEW_LOWER_RIGHT"), width, rightX, lowerY, rightWidth, lowerHeight);
		place(mainColHeader, width, cellsX, headerY, leftWidth, columnHeaderHeight);
		place(context.getComponent("SUB_COL_HEADER"), width, rightX, headerY, rightWidth, columnHeaderHeight);
		place(mainRowHeader, width, headerX, cellsY, rowHeaderWidth, upperHeight);
		place(subRowHeader, width, headerX, lowerY, rowHeaderWidth, lowerHeight);
		place(context.getComponent("SHEET_INDEX"), width, headerX, headerY, rowHeaderWidth, columnHeaderHeight);

		// The one split bar lies across the rows when they are split, else down the columns.
		if (splitRows) {
			place(view.splitBar, width, headerX, cellsY + upperHeight, cellsX + cellsWidth - headerX, SPLIT_SIZE);
		} else if (splitColumns) {
			place(view.splitBar, width, cellsX + leftWidth, headerY, SPLIT_SIZE, cellsY + cellsHeight - headerY);
		}

		// vertical scroll bars: split upper and lower, else one under its split control
		if (splitRows) {
			place(subVScroll, width, right, top, barWidth, cellsY + upperHeight - top);
			place(mainVScroll, width, right, lowerY, barWidth, bottom - lowerY);
		} else {
			int controlHeight = vControl.isVisible() ? SPLIT_SIZE : 0;
			place(vControl, width, right, top, barWidth, controlHeight);
			place(mainVScroll, width, right, top + controlHeight, barWidth, bottom - top - controlHeight);
		}

		// Bottom strip: the tabs, the slider and the scroll bar of the left panes, then the bar of
		// the right panes when split, else the split control; without bars the tabs take it all.
		int stripEnd = splitColumns && mainHScroll.isVisible() ? cellsX + leftWidth
				: right - (hControl.isVisible() ? SPLIT_SIZE : 0);
		JComponent leftBar = splitColumns ? subHScroll : mainHScroll;
		int tabWidth = stripEnd - left;
		if (leftBar.isVisible()) {
			ZoomSlider slider = (ZoomSlider) context.getComponent("SHEET_TAB_BOUNDS");
			tabWidth = (int) ((tabWidth - ZoomSlider.SLIDER_MAX) * slider.getRatio());
			place(slider, width, left + tabWidth, bottom, ZoomSlider.SLIDER_MAX, barHeight);
		}
		place(sheetTab, width, left, bottom, tabWidth, barHeight);
		int barX = sheetTab.isVisible() ? left + tabWidth + ZoomSlider.SLIDER_MAX : left;
		place(leftBar, width, barX, bottom, stripEnd - barX, barHeight);
		if (splitColumns) {
			place(mainHScroll, width, rightX, bottom, right - rightX, barHeight);
		} else {
			place(hControl, width, stripEnd, bottom, SPLIT_SIZE, barHeight);
		}

		// outline strips and their corner
		place(rowOutline, width, left, headerY, rowOutlineSize, cellsY + cellsHeight - headerY);
		place(colOutline, width, headerX, top, cellsX + cellsWidth - headerX, colOutlineSize);
		place(context.getComponent("GROUP_SHEET_HEADER"), width, left, top, rowOutlineSize, colOutlineSize);

		String[] panes = SheetController.PANE_NAMES;
		for (int i = 0; i < panes.length; i++) {
			JComponent pane = context.getComponent(panes[i]);
			if (pane.isVisible()) {
				pane.doLayout();
			}
		}
	}

	/**
	 * Sets the bounds of a visible component, mirrored across the view's width when the view runs
	 * right to left; sizes below 0 become 0.
	 */
	private static void place(JComponent component, int viewWidth, int x, int y, int width, int height) {
		if (!component.isVisible()) {
			return;
		}
		int w = Math.max(0, width);
		component.setBounds(leftToRight ? x : viewWidth - x - w, y, w, Math.max(0, height));
	}
}
