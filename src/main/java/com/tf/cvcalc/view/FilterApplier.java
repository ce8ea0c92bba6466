package com.tf.cvcalc.view;

/**
 * Applies the host's filter state to a filter panel.
 */
class FilterApplier implements Runnable{  
  
    final com.tf.cvcalc.view.ui.FilterPanel panel;
    final FilterHost h;

    FilterApplier(FilterHost h, com.tf.cvcalc.view.ui.FilterPanel panel) {
        this.h = h;
        this.panel = panel;
    }

	public void run() {  
		// The cast throws ClassCastException when run if filterState is of another type.
		panel.applyFilter((com.tf.cvcalc.ctrl.filter.FilterState) h.filterState);
	}
}
