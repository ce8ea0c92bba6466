package com.tf.cvcalc.view;

import com.tf.cvcalc.doc.CalcDocument;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.UIManager;

/**
 * The sheet tabs of a book view ("SHEET_TAB"): the ArrowButtonBar at the left, then a tab per
 * sheet with its name, the shown sheet's tab marked white. A press on a tab shows its sheet; the
 * arrow buttons scroll the tabs.
 */
public class TabBar extends JComponent {
	/** Space left and right of a tab's name. */
	private static final int TAB_PADDING = 8;
	private static final Color EDGE_COLOR = new Color(128, 128, 128);

	private final SheetController controller;
	private final ArrowButtonBar arrowButtons;
	/** The index of the first tab shown after the arrow buttons. */
	private int firstTab;

	public TabBar(SheetController controller) {
		this.controller = controller;
		setLayout(null);
		setFont(UIManager.getFont("Label.font"));
		arrowButtons = new ArrowButtonBar(controller);
		add(arrowButtons);
		addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				int index = getTabAt(e.getX());
				if (index >= 0) {
					TabBar.this.controller.setActiveSheet(index);
					repaint();
				}
			}
		});
	}

	/**
	 * Places the arrow buttons at the left, as wide as ArrowButtonBar paints its four square
	 * buttons for the bar's height, with its start margin on both sides.
	 */
	@Override
	public void doLayout() {
		arrowButtons.setBounds(0, 0, getArrowBarWidth(getHeight()), getHeight());
	}

	/**
	 * Returns the width ArrowButtonBar needs at the given height: its buttons are height - 3 (made
	 * odd) wide and start at a quarter of the height, rounded up.
	 */
	private static int getArrowBarWidth(int height) {
		int halfHeight = height / 2 + height % 2;
		int startX = halfHeight / 2 + halfHeight % 2;
		int length = height - 3;
		if (length % 2 == 0) {
			length--;
		}
		return Math.max(0, 2 * startX + 4 * length);
	}

	/**
	 * Scrolls the tabs for an arrow button: 0 shows the first tab first, 1 the previous one, 2 the
	 * next one and 3 the last one; any other value (-1: no button) does nothing.
	 */
	public void handleArrowButton(int button) {
		int last = controller.getDocument().getSheetCount() - 1;
		int first = getFirstTab();
		switch (button) {
			case 0:
				first = 0;
				break;
			case 1:
				first = Math.max(0, first - 1);
				break;
			case 2:
				first = Math.min(last, first + 1);
				break;
			case 3:
				first = last;
				break;
			default:
				return;
		}
		firstTab = first;
		repaint();
	}

	/** Returns the first shown tab, kept within the book's sheets. */
	private int getFirstTab() {
		return Math.max(0, Math.min(firstTab, controller.getDocument().getSheetCount() - 1));
	}

	private Font getTabFont(boolean active) {
		return active ? getFont().deriveFont(Font.BOLD) : getFont();
	}

	/** Returns the width of the tab of the given sheet, measured in the bold font. */
	private int getTabWidth(int index) {
		FontMetrics metrics = getFontMetrics(getTabFont(true));
		return metrics.stringWidth(controller.getDocument().getSheet(index).getName()) + 2 * TAB_PADDING;
	}

	/**
	 * Returns the index of the sheet whose tab lies under x, or -1 when x is on the arrow buttons,
	 * right of the last tab or beyond the bar.
	 */
	int getTabAt(int x) {
		int count = controller.getDocument().getSheetCount();
		int left = arrowButtons.getWidth();
		for (int i = getFirstTab(); i < count && left < getWidth(); i++) {
			int right = left + getTabWidth(i);
			if (x >= left && x < right) {
				return i;
			}
			left = right;
		}
		return -1;
	}

	/**
	 * Paints the tabs from the first shown one until the bar's end: the shown sheet's tab white
	 * and joined to the sheet above, the others gray.
	 */
	@Override
	protected void paintComponent(Graphics g) {
		int width = getWidth();
		int height = getHeight();
		Color control = UIManager.getColor("control");
		g.setColor(control);
		g.fillRect(0, 0, width, height);

		CalcDocument document = controller.getDocument();
		int count = document.getSheetCount();
		int active = document.getActiveSheetIndex();
		int left = arrowButtons.getWidth();
		g.setColor(EDGE_COLOR);
		g.drawLine(left, 0, width, 0);
		for (int i = getFirstTab(); i < count && left < width; i++) {
			int tabWidth = getTabWidth(i);
			boolean shown = i == active;
			g.setColor(shown ? Color.WHITE : control);
			g.fillRect(left, shown ? 0 : 1, tabWidth, height - (shown ? 1 : 2));
			g.setColor(EDGE_COLOR);
			g.drawLine(left, 0, left, height - 1);
			g.drawLine(left, height - 1, left + tabWidth, height - 1);
			g.drawLine(left + tabWidth, 0, left + tabWidth, height - 1);

			Font font = getTabFont(shown);
			FontMetrics metrics = g.getFontMetrics(font);
			String name = document.getSheet(i).getName();
			g.setFont(font);
			g.setColor(Color.BLACK);
			g.drawString(name, left + (tabWidth - metrics.stringWidth(name)) / 2,
					(height - metrics.getHeight()) / 2 + metrics.getAscent());
			left += tabWidth;
		}
	}
}
