package com.tf.cvcalc.view;

import com.tf.cvcalc.doc.SheetModel;
import com.tf.cvcalc.doc.SheetTabs;

import java.awt.Component;
import java.awt.Rectangle;

import javax.swing.JComponent;

/**
 * <code>LayoutStrategy</code> is an abstract class that guides the layout of the sheet components,
 * including row header, column header, and individual sheet views.
 * <br>
 */
abstract class LayoutStrategy {
	/**
	 * Each strategy is a single static instance shared by every sheet, so any state kept in a
	 * strategy is shared too.
	 */
	private static final LayoutStrategy NONE_LAYOUT = new NoneLayout();
	private static final LayoutStrategy FULL_LAYOUT = new FullLayout();
	private static final LayoutStrategy FROZEN_LAYOUT = new SplitLayout();
	private static final LayoutStrategy SPLIT_LAYOUT = new SheetViewLayout();
	static boolean enabled = true;
	static boolean leftToRight = true;

	/**
	 * Applies the component visibility before the actual layout process.
	 * otherwise the real layout job might not be performed properly like in {@link #computeBounds(LayoutContext)} 
	 * 
	 * @param context the layout context
	 */
	protected void applyVisibility(LayoutContext context) {
		SheetTabs sheetTabs = context.view.getSheetTabs();

		// Without sheet tabs, no component's visibility is changed.
		if (sheetTabs == null) {
			return;
		}

		SheetModel sheetModel = context.view.getSheetModel();
		// The four headers and the sheet index all follow this one flag.
		boolean hasHeaders = sheetModel.showHeaders();

		// headers
		ViewUtils.setComponentVisible(context.getComponent("MAIN_COL_HEADER"), hasHeaders);
		ViewUtils.setComponentVisible(context.getComponent("SUB_COL_HEADER"), hasHeaders);
		ViewUtils.setComponentVisible(context.getComponent("MAIN_ROW_HEADER"), hasHeaders);
		ViewUtils.setComponentVisible(context.getComponent("SUB_ROW_HEADER"), hasHeaders);

		// sheet index
		ViewUtils.setComponentVisible(context.getComponent("SHEET_INDEX"), hasHeaders);

		boolean hasHorizontal = sheetTabs.getScrollBars().hasHorizontalScrollBar();
		// horizontal scroll bar
		ViewUtils.setComponentVisible(context.getComponent("MAIN_H_SCROLL_BAR"), hasHorizontal);
		ViewUtils.setComponentVisible(context.getComponent("SUB_H_SCROLL_BAR"), hasHorizontal);

		boolean hasVertical = sheetTabs.getScrollBars().hasVerticalScrollBar();

		// vertical scroll bar
		ViewUtils.setComponentVisible(context.getComponent("MAIN_V_SCROLL_BAR"), hasVertical);
		ViewUtils.setComponentVisible(context.getComponent("SUB_V_SCROLL_BAR"), hasVertical);

		// sheet tabs
		boolean hasSheetTab = sheetTabs.getScrollBars().hasSheetTabBar();
		ViewUtils.setComponentVisible(context.getComponent("SHEET_TAB"), hasSheetTab);
		// The tab bounds are shown only when both the horizontal scroll bar and the tab bar are
		// shown.
		ViewUtils.setComponentVisible(context.getComponent("SHEET_TAB_BOUNDS"), hasHorizontal && hasSheetTab);

		// outline
		boolean hasOutline = sheetModel.showOutline();
		ViewUtils.setComponentVisible(context.getComponent("ALLGROUP_OUTLINE_PANEL_ROW"), hasOutline);
		ViewUtils.setComponentVisible(context.getComponent("ALLGROUP_OUTLINE_PANEL_COL"), hasOutline);
	}

	/**
	 * The base layout only applies visibility. Visibility has to be settled first, because the
	 * size helpers below return 0 for invisible components.
	 */
	void layout(LayoutContext context) {
		applyVisibility(context);
	}

	/**
	 * Returns whether headers are shown and the sheet is not in freeze type 2.
	 * 
	 * @param sheet
	 * @return
	 */
	protected static boolean hasHeaders(SheetModel sheet) {
		// Freeze type 2 hides headers even when showHeaders is true.
		if( sheet.getFreezeType() != 2
				&& sheet.showHeaders() ) {
			return true;
		}
		return false;
	}

	/**
	 * Returns the preferred width of the given component if it's visible. <br>
	 * 
	 * @param component a component
	 * @return a width of the component, 0 if the component is null or invisible.
	 */
	protected static int getPreferredWidth(Component component) {
		// An invisible or null component takes no width, so hidden parts leave no gap.
		if (component == null || !component.isVisible()) {
			return 0;
		}
		return component.getPreferredSize().width;
	}

	/**
	 * Returns the preferred height of the given component if it's visible. <br>
	 * 
	 * @param component a component
	 * @return a preferred height of the component, 0 if the component is null or invisible.
	 */
	protected static int getPreferredHeight(Component component) {
		if (component == null || !component.isVisible()) {
			return 0;
		}
		return component.getPreferredSize().height;
	}

	/**
	 * Returns the x-coordinate of the given component if it's visible. <br>
	 * 
	 * @param component a component
	 * @return a x-coordinate of the component, 0 if the component is null or invisible.
	 */
	protected static int getComponentX(JComponent component) {
		if (component == null || !component.isVisible()) {
			return 0;
		}
		return component.getX();
	}

	/**
	 * Returns the y-coordinate of the given component if it's visible. <br>
	 * 
	 * @param component a component
	 * @return a y-coordinate of the component, 0 if the component is null or invisible.
	 */
	protected static int getComponentY(JComponent component) {
		if (component == null || !component.isVisible()) {
			return 0;
		}
		return component.getY();
	}

	/**
	 * Returns the current width of the given component if it's visible. <br>
	 * 
	 * @param component a component
	 * @return a current width of the component, 0 if the component is null or invisible.
	 */
	protected static int getComponentWidth(JComponent component) {
		if (component == null || !component.isVisible()) {
			return 0;
		}
		return component.getWidth();
	}

	/**
	 * Returns the current height of the given component if it's visible. <br>
	 * 
	 * @param component a component
	 * @return a current height of the component, 0 if the component is null or invisible.
	 */
	protected static int getComponentHeight(JComponent component) {
		if (component == null || !component.isVisible()) {
			return 0;
		}
		return component.getHeight();
	}

	/**
	 * Calculates the bounds for the components to be displayed.
	 * 
	 * @param context the layout context
	 * @return the calculated bounds
	 */
	abstract Rectangle computeBounds(LayoutContext context);

	/**
	 * Returns the proper strategy for the given <code>sheetModel</code>
	 * 
	 * @param sheetModel a <code>SheetModel</code> object
	 * @return a proper <code>LayoutStrategy</code> for the <code>SheetModel</code>
	 */
	static LayoutStrategy chooseLayout(SheetModel sheetModel) {
		LayoutStrategy layout;
		// The order matters. Freeze type 2 wins first. Next, a sheet with split row and split
		// column both 0 gets NONE_LAYOUT even if frozen. Then a frozen sheet gets FROZEN_LAYOUT,
		// and any other split gets FULL_LAYOUT.
		if (sheetModel.getFreezeType() == 2) {
			layout = SPLIT_LAYOUT;
		} else if (sheetModel.getSplitRow() == 0 && sheetModel.getSplitColumn() == 0) {
			layout = NONE_LAYOUT;
		} else if (sheetModel.isFrozen()) {
			layout = FROZEN_LAYOUT;
		} else {
			layout = FULL_LAYOUT;
		}
		return layout;
	}

}
