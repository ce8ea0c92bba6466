package com.tf.cvcalc.view.ui;

import com.tf.cvcalc.ctrl.filter.FilterState;
import com.tf.cvcalc.doc.Range;

import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The strip of a book window that tells the auto filter of the active sheet: its range and the
 * column and value the shown rows hold. It is hidden while the sheet has no auto filter.
 */
public class FilterPanel extends JPanel {
	private final JLabel label = new JLabel();

	public FilterPanel() {
		super(new FlowLayout(FlowLayout.RIGHT, 6, 0));
		setOpaque(false);
		label.setBorder(BorderFactory.createEmptyBorder(0, 4, 0, 4));
		add(label);
		setVisible(false);
	}

	/** Shows the given filter state; null hides the panel. */
	public void applyFilter(FilterState state) {
		if (state == null) {
			label.setText("");
			setVisible(false);
		} else {
			String text = "Auto filter " + toA1(state.getRange());
			if (state.isFiltered()) {
				text += ": column " + columnName(state.getColumn()) + " = " + valueText(state.getValue());
			}
			label.setText(text);
			setVisible(true);
		}
		revalidate();
		repaint();
	}

	/** Returns the text the panel shows. */
	public String getText() {
		return label.getText();
	}

	/** Returns a value as the sheet shows it: whole numbers without a fraction. */
	private static String valueText(Object value) {
		if (value == null) {
			return "(empty)";
		}
		if (value instanceof Number && ((Number) value).doubleValue() == Math.rint(((Number) value).doubleValue())) {
			return String.valueOf(((Number) value).longValue());
		}
		return value.toString();
	}

	private static String toA1(Range range) {
		return columnName(range.getStartColumn()) + (range.getStartRow() + 1) + ":"
				+ columnName(range.getEndColumn()) + (range.getEndRow() + 1);
	}

	/** Returns the letters of a column: A for 0, Z for 25, AA for 26. */
	private static String columnName(int column) {
		String name = "";
		for (int c = column + 1; c > 0; c = (c - 1) / 26) {
			name = (char) ('A' + (c - 1) % 26) + name;
		}
		return name;
	}
}
