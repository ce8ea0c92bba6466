/*
 * Runnable that repaints the held SheetView each time it runs.
 */
package com.tf.cvcalc.view;

class RepaintTask implements Runnable {
	final SheetView target;
	
	RepaintTask(SheetView target) {
		this.target = target;
	}

	public void run() {
		target.repaint();
	}
	
}
