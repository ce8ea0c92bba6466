/*
 * Runnable that calls refresh on the shared UiUpdater instance each time it runs.
 */
package com.tf.cvcalc.view;

import com.tf.cvcalc.view.ui.UiUpdater;

class UiRefreshTask implements Runnable {
	final SheetController owner;
	
	UiRefreshTask(SheetController owner) {
		this.owner = owner;
	}

	public void run() {
		UiUpdater.instance.refresh();
	}
	
}
