// Stand-in for the maker's shared library (com.tf.drawing): a small working replacement written
// from its callers.
package com.tf.drawing;

import com.tf.drawing.util.Transforms;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * Paints one shape at the bounds its container gives it: the fill, the outline (its width scaled
 * by the container's zoom), then the text, all turned by the shape's rotation.
 */
public class ShapeView implements ShapeHandler {
	private static final Color TEXT_COLOR = Color.BLACK;

	protected DrawingModel model;
	/** Whether the text is edited through a text editor, which lays it out. */
	protected boolean editable;
	private final ViewContext context;
	private ShapeEditor textEditor;
	private TextView textView;

	public ShapeView(DrawingModel model, ViewContext context) {
		this.model = model;
		this.context = context;
	}

	public void draw(Graphics g) {
		paintShape(g);
	}

	/** Returns the pixel bounds of the shape on the host component. */
	public Rectangle getBounds() {
		return context.getContainer().getChildBounds(model, model.getClientBounds());
	}

	public void paintShape(Graphics g) {
		Rectangle bounds = getBounds();
		double scale = context.getContainer().getPlotFormat().getScale();
		Graphics2D g2 = (Graphics2D) g.create();
		try {
			g2.transform(Transforms.createRotation(model.getRotation(), bounds.getCenterX(),
					bounds.getCenterY()));
			if (model.getFillColor() != null) {
				g2.setColor(model.getFillColor());
				g2.fill(bounds);
			}
			LineFormat line = model.getLineFormat();
			if (model.hasLine() && line.isVisible()) {
				g2.setColor(line.getColor());
				g2.setStroke(new BasicStroke((float) (line.getWidth() * scale)));
				g2.draw(bounds);
			}
			TextView text = getTextView();
			if (text != null) {
				text.setBounds(bounds);
				if (textEditor != null) {
					textEditor.layoutText(g2.getFontRenderContext());
				}
			}
			g2.setColor(TEXT_COLOR);
			paintText(g2);
		} finally {
			g2.dispose();
		}
	}

	/** Paints the text in one line per paragraph. */
	protected void paintText(Graphics2D g2) {
		if (getTextView() != null) {
			getTextView().render(g2);
		}
	}

	/** Sets the editor of the text; with one the text is editable and laid out by it. */
	public void setTextEditor(ShapeEditor editor) {
		textEditor = editor;
		editable = editor != null;
	}

	public ShapeObject getShapeObject() {
		return model;
	}

	/** Returns the view of the shape's text, or null when it has none. */
	public TextView getTextView() {
		if (!model.hasText()) {
			textView = null;
		} else if (textView == null) {
			textView = new TextView(model);
		}
		return textView;
	}
}
