package com.tf.cvcalc.view.print;

import com.tf.calc.ctrl.exception.CalcControlException;
import com.tf.cvcalc.doc.Range;
import com.tf.cvcalc.doc.SheetModel;
import com.tf.cvcalc.view.AbstractViewController;
import com.tf.cvcalc.view.ViewUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagLayout;
import java.awt.RenderingHints;
import java.awt.print.PageFormat;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;

/**
 * The print preview of a sheet: a tool bar with a Close button, and the sheet's used area on a
 * page, scaled down to fit inside the margins when it is larger. It takes the place of the book
 * window's content while the preview is on.
 */
public class PrintPreviewPane extends JPanel {
	private static final Color DESK_COLOR = new Color(128, 128, 128);
	private static final Color GRID_COLOR = new Color(192, 192, 192);
	private static final int TEXT_INSET = 2;
	private static final int SCROLL_STEP = 16;

	private final AbstractViewController controller;
	private final SheetModel sheet;
	private final PrintSettings settings;

	/**
	 * @param controller the controller of the window, which the Close button tells to end the preview
	 * @param sheet the sheet to show
	 * @param settings the page settings
	 */
	public PrintPreviewPane(AbstractViewController controller, SheetModel sheet, PrintSettings settings) {
		super(new BorderLayout());
		this.controller = controller;
		this.sheet = sheet;
		this.settings = settings;

		JToolBar toolBar = new JToolBar();
		toolBar.setFloatable(false);
		JButton closeButton = new JButton("Close");
		closeButton.addActionListener(e -> close());
		toolBar.add(closeButton);
		toolBar.add(new JLabel("  Print Preview: " + sheet.getName()));
		add(toolBar, BorderLayout.NORTH);

		JPanel desk = new JPanel(new GridBagLayout());
		desk.setBackground(DESK_COLOR);
		desk.add(new Page());
		JScrollPane scrollPane = new JScrollPane(desk);
		scrollPane.getVerticalScrollBar().setUnitIncrement(SCROLL_STEP);
		scrollPane.getHorizontalScrollBar().setUnitIncrement(SCROLL_STEP);
		add(scrollPane, BorderLayout.CENTER);
	}

	/**
	 * Turns the preview off, which brings the window's own content and menu bar back.
	 */
	void close() {
		try {
			controller.setPrintPreview(false, null);
		} catch (CalcControlException e) {
			ViewUtils.showStatusMessage(e.getMessage(), 2);
		}
	}

	/**
	 * The page: white paper with the cells of the sheet's used area inside the margins.
	 */
	private class Page extends JComponent {
		Page() {
			PageFormat format = settings.getPageFormat();
			setPreferredSize(new Dimension((int) format.getWidth(), (int) format.getHeight()));
		}

		@Override
		protected void paintComponent(Graphics g) {
			g.setColor(Color.WHITE);
			g.fillRect(0, 0, getWidth(), getHeight());
			g.setColor(Color.DARK_GRAY);
			g.drawRect(0, 0, getWidth() - 1, getHeight() - 1);
			Range used = sheet.getUsedRange();
			if (used == null) {
				return;
			}
			PageFormat format = settings.getPageFormat();
			Graphics2D g2 = (Graphics2D) g.create();
			try {
				g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
						RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
				g2.translate(format.getImageableX(), format.getImageableY());
				g2.clipRect(0, 0, (int) format.getImageableWidth(), (int) format.getImageableHeight());
				double scale = Math.min(1.0, Math.min(
						format.getImageableWidth() / sheet.getColumnsWidth(used.getStartColumn(), used.getColumnCount()),
						format.getImageableHeight() / sheet.getRowsHeight(used.getStartRow(), used.getRowCount())));
				g2.scale(scale, scale);
				paintCells(g2, used);
			} finally {
				g2.dispose();
			}
		}

		/**
		 * Paints the cells of the range from the page's origin: hidden rows and columns are left
		 * out, numbers are aligned right and text left, grid lines follow the sheet's setting.
		 */
		private void paintCells(Graphics2D g, Range range) {
			g.setFont(getFont());
			FontMetrics metrics = g.getFontMetrics();
			int y = 0;
			for (int row = range.getStartRow(); row <= range.getEndRow(); row++) {
				if (sheet.isRowHidden(row)) {
					continue;
				}
				int height = sheet.getRowHeight(row);
				int x = 0;
				for (int column = range.getStartColumn(); column <= range.getEndColumn(); column++) {
					if (sheet.isColumnHidden(column)) {
						continue;
					}
					int width = sheet.getColumnWidth(column);
					if (sheet.isGridVisible()) {
						g.setColor(GRID_COLOR);
						g.drawRect(x, y, width, height);
					}
					String text = sheet.getText(row, column);
					if (text.length() > 0) {
						int textX = sheet.getValue(row, column) instanceof Number
								? x + width - TEXT_INSET - metrics.stringWidth(text) : x + TEXT_INSET;
						Graphics cell = g.create(x, y, width, height);
						cell.setColor(Color.BLACK);
						cell.drawString(text, textX - x, (height + metrics.getAscent() - metrics.getDescent()) / 2);
						cell.dispose();
					}
					x += width;
				}
				y += height;
			}
		}
	}
}
