package com.tf.cvcalc.view;

import com.tf.cvcalc.doc.Range;
import com.tf.cvcalc.doc.SheetModel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.UIManager;

/**
 * The row header (row numbers 1, 2, ..) or the column header (column letters A, B, ..) of a pane.
 * It starts at the pane's first row or column, leaves hidden rows and columns out and scales with
 * the zoom.
 */
public class HeaderView extends JComponent {
	/** The font size at zoom 1. */
	private static final float FONT_SIZE = 11f;
	/** The space left and right of the widest row number. */
	private static final int PADDING = 4;

	private final SheetController view;
	private final boolean rows;
	private final int paneIndex;

	/**
	 * @param view the book view
	 * @param rows true for a row header, false for a column header
	 * @param paneIndex the index of the pane whose rows or columns it shows
	 */
	public HeaderView(SheetController view, boolean rows, int paneIndex) {
		this.view = view;
		this.rows = rows;
		this.paneIndex = paneIndex;
		setOpaque(true);
		setFont(UIManager.getFont("Label.font"));
		setForeground(UIManager.getColor("Label.foreground"));
	}

	private Font getScaledFont(float scale) {
		return getFont().deriveFont(Font.PLAIN, Math.max(6f, FONT_SIZE * scale));
	}

	/**
	 * Returns the width that fits the row numbers shown (at least three digits), or a column
	 * header's height of about a row.
	 */
	@Override
	public Dimension getPreferredSize() {
		if (isPreferredSizeSet()) {
			return super.getPreferredSize();
		}
		SheetModel model = view.getSheetModel();
		float scale = model.getScale();
		FontMetrics metrics = getFontMetrics(getScaledFont(scale));
		if (rows) {
			int last = view.getSheetView(paneIndex).getVisibleRange().getEndRow();
			int digits = Math.max(3, String.valueOf(last + 1).length());
			return new Dimension(metrics.charWidth('0') * digits + 2 * PADDING, 0);
		}
		return new Dimension(0, Math.max(metrics.getHeight() + 2, Math.round(SheetModel.DEFAULT_ROW_HEIGHT * scale)));
	}

	/** Returns the bounds in pane pixels of the row or column at the given index. */
	private Rectangle getBounds(SheetView pane, int index) {
		return pane.getCellBounds(rows ? new Range(index, 0, index, 0) : new Range(0, index, 0, index));
	}

	/** Returns the letters of a column: A to Z, then AA, AB and so on. */
	private static String getColumnName(int column) {
		StringBuilder name = new StringBuilder();
		for (int c = column + 1; c > 0; c = (c - 1) / 26) {
			name.insert(0, (char) ('A' + (c - 1) % 26));
		}
		return name.toString();
	}

	@Override
	protected void paintComponent(Graphics g) {
		SheetModel model = view.getSheetModel();
		float scale = model.getScale();
		int width = getWidth();
		int height = getHeight();
		Color line = UIManager.getColor("controlShadow");
		g.setColor(UIManager.getColor("control"));
		g.fillRect(0, 0, width, height);
		g.setFont(getScaledFont(scale));
		FontMetrics metrics = g.getFontMetrics();
		SheetView pane = view.getSheetView(paneIndex);
		int max = rows ? model.getMaxRow() : model.getMaxColumn();
		int length = rows ? height : width;
		int first = rows ? pane.getTopRow() : pane.getLeftColumn();
		for (int index = first; index <= max; index++) {
			if (rows ? model.isRowHidden(index) : model.isColumnHidden(index)) {
				continue;
			}
			Rectangle cell = getBounds(pane, index);
			int position = rows ? cell.y : cell.x;
			int size = rows ? cell.height : cell.width;
			if (position >= length) {
				break;
			}
			String text = rows ? String.valueOf(index + 1) : getColumnName(index);
			int textWidth = metrics.stringWidth(text);
			g.setColor(line);
			if (rows) {
				g.drawLine(0, position + size - 1, width, position + size - 1);
				g.setColor(getForeground());
				g.drawString(text, (width - textWidth) / 2,
						position + (size - metrics.getHeight()) / 2 + metrics.getAscent());
			} else {
				g.drawLine(position + size - 1, 0, position + size - 1, height);
				g.setColor(getForeground());
				g.drawString(text, position + (size - textWidth) / 2,
						(height - metrics.getHeight()) / 2 + metrics.getAscent());
			}
		}
		g.setColor(line);
		if (rows) {
			g.drawLine(width - 1, 0, width - 1, height);
		} else {
			g.drawLine(0, height - 1, width, height - 1);
		}
	}
}
