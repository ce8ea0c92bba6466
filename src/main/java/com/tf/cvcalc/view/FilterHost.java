package com.tf.cvcalc.view;

import com.tf.cvcalc.view.ui.FilterPanel;
import com.tf.cvcalc.view.ui.Ribbon;

import javax.swing.JMenuBar;
import javax.swing.SwingUtilities;

/**
 * Shows the auto filter of a book view's active sheet in its window's filter panel: it keeps the
 * state to show and posts a {@link FilterApplier}, so the panel shows the latest state when the
 * posted tasks run. It also follows the sheet tabs.
 */
public class FilterHost implements SheetEventListener {
	/** The filter state to show: a FilterState, or null when the sheet has no auto filter. */
	public Object filterState;

	private final SheetController bookView;

	public FilterHost(SheetController bookView) {
		this.bookView = bookView;
		bookView.addSheetEventListener(this);
	}

	/**
	 * Takes the filter state of the active sheet and posts it to the window's filter panel; a
	 * view without a window keeps the state only.
	 */
	public void showFilter() {
		filterState = bookView.getSheetModel().getFilterState();
		BookWindow window = bookView.getBookWindow();
		JMenuBar menuBar = window == null ? null : window.getJMenuBar();
		if (menuBar instanceof Ribbon) {
			SwingUtilities.invokeLater(new FilterApplier(this, ((Ribbon) menuBar).getFilterPanel()));
		}
	}

	/** Shows the filter of the sheet that became active. */
	public void handleEvent(SheetEvent event) {
		showFilter();
	}
}
