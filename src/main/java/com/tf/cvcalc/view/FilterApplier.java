package com.tf.cvcalc.view;

/**
 * Applies the host's filter state to a filter panel.
 */
class FilterApplier implements Runnable{  
  
    final com.tf.cvcalc.view.ui.FilterPanel panel;
    final FilterHost host;

    FilterApplier(FilterHost host, com.tf.cvcalc.view.ui.FilterPanel panel) {
        this.host = host;
        this.panel = panel;
    }

	public void run() {  
		// The cast throws ClassCastException when run if filterState is of another type.
		panel.applyFilter((com.tf.cvcalc.ctrl.filter.FilterState) host.filterState);
	}
}
