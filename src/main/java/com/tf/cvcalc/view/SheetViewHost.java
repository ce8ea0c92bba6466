package com.tf.cvcalc.view;

import com.tf.drawing.DrawingView;

/**
 * The sheet side of the shapes that a drawing view paints: the view's delegate to the pane that
 * hosts it, through which the shapes reach the sheet and the book view.
 */
public class SheetViewHost extends DelegatingDrawingView {
	public SheetViewHost(DrawingView view, SheetDrawingView pane) {
		super(view, pane);
	}

	/** Returns the book view of the pane that hosts the shapes. */
	public static SheetController getSheetController(SheetViewHost host) {
		return ((SheetView) host.getHostComponent()).getController();
	}
}
