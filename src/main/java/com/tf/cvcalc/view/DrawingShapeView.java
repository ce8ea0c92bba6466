/*
 * Paints one sheet drawing shape and its text. Shapes whose HIDDEN property is true are skipped. A
 * visible line of positive width is painted at half its width plus 0.5 by changing the line format
 * around the base paint and then putting it back.
 */
package com.tf.cvcalc.view;

import com.tf.common.awt.GraphicsUtils;
import com.tf.cvcalc.doc.ShapePropertyKeys;
import com.tf.drawing.DrawingModel;
import com.tf.drawing.LineFormat;
import com.tf.drawing.ShapeObject;
import com.tf.drawing.ShapeTextLayout;
import com.tf.drawing.ShapeView;
import com.tf.drawing.ViewContext;

import java.awt.Graphics;
import java.awt.Graphics2D;

class DrawingShapeView extends ShapeView {
	/** A SheetViewHost reference. */
	final SheetViewHost host;
	
	public DrawingShapeView(SheetViewHost host, DrawingModel drawingModel, ViewContext context) {
		super(drawingModel, context);

		this.host = host;
	}

    @Override
    public void paintShape(Graphics g) {

        Graphics2D g2d = GraphicsUtils.asGraphics2D(g);
		ShapeObject sdo = this.getShapeObject();

		// Only a HIDDEN property of true hides the shape.
		if (Boolean.TRUE.equals(sdo.getProperty(ShapePropertyKeys.HIDDEN))) {
			return;
		}

		if (sdo.getClientTextbox() != null) {
			// A new editor is built and set on every paint that finds a client text box.
			ShapeTextEditor textEditor = new ShapeTextEditor(this, false, this.host, SheetViewHost.getSheetController(this.host).getEditContext());
			setTextEditor(textEditor);
		}

		if (sdo.hasLine() && sdo.getLineFormat().isVisible() && sdo.getLineFormat().getWidth() > 0) {
			double originalArrowWidth = sdo.getLineFormat().getWidth();
			// Width 4 gives 2.5, and width 1 stays 1.0.
			double protectShapeArrowWidth =  originalArrowWidth / 2f + 0.5;

			// paint with a temporary line format
			if (sdo.getLineFormat().isShared()) {
				// A shared format is not resized in place. A new format that carries only the new
				// width is set for the paint, and the shared one is set back afterwards.
				LineFormat lb = sdo.getLineFormat();

				LineFormat fakeLB = new LineFormat(false);
				fakeLB.setWidth(protectShapeArrowWidth);             

				sdo.setLineFormat(fakeLB);
                super.paintShape(g2d);

				sdo.setLineFormat(lb);
			}
			// paint with the widened line format and restore its width
			else {
				sdo.getLineFormat().setWidth(protectShapeArrowWidth);
				super.paintShape(g2d);
				sdo.getLineFormat().setWidth(originalArrowWidth);
			}
		}
		else {
			super.paintShape(g2d);
		}
	}

	/**
	 * Whether the text is painted through a text layout.
	 */
	private boolean isTextLayout() {
		return editable && model.hasText() && getTextView().isLaidOut();
	}

	protected void paintText(Graphics2D g2d) {

		// This check must come first because isTextLayout calls methods on the text view.
		if (getTextView() == null) {
			return;
		}

		if (isTextLayout()) {
			new ShapeTextLayout(this).draw(g2d);
		}
		else {
            getTextView().render(g2d);
		}           
	}
}
