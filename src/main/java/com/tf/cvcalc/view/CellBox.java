package com.tf.cvcalc.view;

import com.tf.cvcalc.base.format.CellFormat;

import java.awt.Color;

/**
 * One laid-out cell of a strip: its column's bounds, and what painting it needs.
 */
public class CellBox {
	/** The bounds of the cell's column: its index, x and width. */
	public final StripBounds cellBounds;
	final CellStrip strip;
	/** The cell's format, set by PaintContext.prepare. */
	CellFormat format;
	/** The merged cell it lies in, or null. */
	MergedCell merged;
	/** Its fill colour (its merged cell's for a merged one), or null. */
	Color fill;
	/** The x where its text ends when the text runs on over the empty cells right of it. */
	int overflowRight;
	private String text;

	CellBox(CellStrip strip, StripBounds cellBounds) {
		this.strip = strip;
		this.cellBounds = cellBounds;
	}

	/** Returns whether the cell shows a value. */
	public boolean hasContent() {
		return getText().length() > 0;
	}

	/** Returns the cell's value as shown, read from the sheet on first use. */
	String getText() {
		if (text == null) {
			text = strip.context.model.getText(strip.bounds.index, cellBounds.index);
		}
		return text;
	}

	/** Returns whether the cell holds a number, which is aligned right. */
	boolean isNumber() {
		return strip.context.model.getValue(strip.bounds.index, cellBounds.index) instanceof Number;
	}
}
