package com.tf.cvcalc.view;

import com.tf.cvcalc.doc.Range;
import com.tf.cvcalc.doc.SheetModel;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.UIManager;

/**
 * The outline strip of the rows (left of the row header) or of the columns (above the column
 * header). Its first lane holds three buttons acting on the sheet's outline: collapse hides the
 * grouped rows (outline level above 0), expand shows them again and the level button switches
 * between the two. The row strip draws a bracket per outline level beside the grouped rows of the
 * left panes. The sheet keeps outline levels for rows only, so the column strip has no brackets
 * and its buttons act on the same outline.
 */
public class OutlinePanel extends JComponent {
	/** The thickness of a lane: the button lane and one lane per outline level. */
	private static final int LANE_SIZE = 16;

	private final SheetController view;
	private final boolean rows;
	private final JButton expandButton;
	private final JButton collapseButton;
	private final JButton levelButton;
	/** The highest outline level of the strip, 0 when nothing is grouped. */
	private int levels;

	/**
	 * @param view the book view
	 * @param rows true for the strip of the rows, false for that of the columns
	 */
	public OutlinePanel(SheetController view, boolean rows) {
		this.view = view;
		this.rows = rows;
		setLayout(null);
		setOpaque(true);
		expandButton = createButton("+", "Expand the outline", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setExpanded(true);
			}
		});
		collapseButton = createButton("-", "Collapse the outline", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setExpanded(false);
			}
		});
		levelButton = createButton("1", null, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setExpanded(!OutlinePanel.this.view.getSheetModel().isOutlineExpanded());
			}
		});
		refresh();
	}

	private JButton createButton(String text, String toolTip, ActionListener listener) {
		JButton button = new JButton(text);
		button.setMargin(new Insets(0, 0, 0, 0));
		button.setFont(button.getFont().deriveFont(Font.PLAIN, 10f));
		button.setFocusable(false);
		button.setToolTipText(toolTip);
		button.addActionListener(listener);
		add(button);
		return button;
	}

	/**
	 * Shows (expanded) or hides the rows with an outline level above 0 and keeps the sheet's
	 * outline state.
	 */
	void setExpanded(boolean expanded) {
		SheetModel model = view.getSheetModel();
		for (int row = 0; row <= model.getMaxRow(); row++) {
			if (model.getRowLevel(row) > 0 && model.isRowHidden(row) == expanded) {
				model.setRowHidden(row, !expanded);
			}
		}
		model.setOutlineExpanded(expanded);
	}

	public JComponent getExpandButton() {
		return expandButton;
	}

	public JComponent getCollapseButton() {
		return collapseButton;
	}

	public JComponent getLevelButton() {
		return levelButton;
	}

	/**
	 * Returns the thickness of the strip in pixels: the button lane and a lane per outline level.
	 */
	public int getOutlineSize() {
		return (levels + 1) * LANE_SIZE;
	}

	/**
	 * Takes the outline levels of the active sheet again and sets the level button to the level
	 * it switches to.
	 */
	public void refresh() {
		SheetModel model = view.getSheetModel();
		levels = 0;
		if (rows) {
			for (int row = 0; row <= model.getMaxRow(); row++) {
				levels = Math.max(levels, model.getRowLevel(row));
			}
		}
		int target = model.isOutlineExpanded() ? 1 : Math.max(levels, 1) + 1;
		levelButton.setText(String.valueOf(target));
		levelButton.setToolTipText("Show outline level " + target);
		repaint();
	}

	/** Puts the visible buttons one after another along the first lane. */
	@Override
	public void doLayout() {
		JButton[] buttons = { levelButton, collapseButton, expandButton };
		int offset = 0;
		for (int i = 0; i < buttons.length; i++) {
			if (buttons[i].isVisible()) {
				if (rows) {
					buttons[i].setBounds(0, offset, LANE_SIZE, LANE_SIZE);
				} else {
					buttons[i].setBounds(offset, 0, LANE_SIZE, LANE_SIZE);
				}
				offset += LANE_SIZE;
			}
		}
	}

	@Override
	protected void paintComponent(Graphics g) {
		g.setColor(UIManager.getColor("control"));
		g.fillRect(0, 0, getWidth(), getHeight());
		if (!rows) {
			return;
		}
		g.setColor(UIManager.getColor("controlDkShadow"));
		paintBrackets(g, view.getSheetView(0));
		SheetView lowerLeft = (SheetView) view.getComponent("SHEETVIEW_LOWER_LEFT");
		if (lowerLeft.isVisible()) {
			paintBrackets(g, lowerLeft);
		}
	}

	/**
	 * Draws, in the lane of each level, a line beside every run of shown rows of the pane with at
	 * least that level, closed by a tick at its end.
	 */
	private void paintBrackets(Graphics g, SheetView pane) {
		SheetModel model = view.getSheetModel();
		int offset = pane.getY() - getY();
		for (int level = 1; level <= levels; level++) {
			int x = level * LANE_SIZE + LANE_SIZE / 2;
			int start = -1;
			int end = 0;
			for (int row = pane.getTopRow(); end < pane.getHeight() && row <= model.getMaxRow(); row++) {
				if (model.isRowHidden(row)) {
					continue;
				}
				Rectangle cell = pane.getCellBounds(new Range(row, 0, row, 0));
				if (model.getRowLevel(row) < level && start >= 0) {
					paintBracket(g, x, offset + start, offset + cell.y);
					start = -1;
				} else if (model.getRowLevel(row) >= level && start < 0) {
					start = cell.y;
				}
				end = cell.y + cell.height;
			}
			if (start >= 0) {
				paintBracket(g, x, offset + start, offset + Math.min(end, pane.getHeight()));
			}
		}
	}

	private static void paintBracket(Graphics g, int x, int top, int bottom) {
		g.drawLine(x, top + 2, x, bottom - 2);
		g.drawLine(x, bottom - 2, x + LANE_SIZE / 2 - 2, bottom - 2);
	}
}
