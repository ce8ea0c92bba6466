package com.tf.cvcalc.view;

import com.tf.drawing.ShapeEditor;
import com.tf.drawing.ShapeView;
import com.tf.drawing.TextView;

import java.awt.Component;
import java.awt.Font;
import java.awt.font.FontRenderContext;

/**
 * The editor of the text of a shape in a pane. It lays the text out in the font of the edit
 * context (the book view), scaled by the pane's zoom; with wrap set, lines are broken at the
 * shape's width.
 */
public class ShapeTextEditor implements ShapeEditor {
	/** The font when the edit context has none. */
	private static final Font DEFAULT_FONT = new Font(Font.DIALOG, Font.PLAIN, 11);

	private final ShapeView view;
	private final boolean wrap;
	private final SheetViewHost host;
	private final Object editContext;

	public ShapeTextEditor(ShapeView view, boolean wrap, SheetViewHost host, Object editContext) {
		this.view = view;
		this.wrap = wrap;
		this.host = host;
		this.editContext = editContext;
	}

	public void layoutText(FontRenderContext frc) {
		TextView text = view.getTextView();
		Font base = DEFAULT_FONT;
		if (editContext instanceof Component && ((Component) editContext).getFont() != null) {
			base = ((Component) editContext).getFont();
		}
		Font font = base.deriveFont((float) (base.getSize2D() * host.getPlotFormat().getScale()));
		text.layout(font, frc, wrap ? text.getBounds().width : Float.MAX_VALUE);
	}
}
