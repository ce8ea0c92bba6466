package com.tf.cvcalc.base.format;

/**
 * The look of a cell: the line style and colour of each of its four borders, and its fill colour
 * with a pattern drawn over it. Colours are indexes into the colour palette; a new format has no
 * borders, no fill and no pattern, all in the automatic colour.
 */
public class CellFormat implements BorderConstants, FormatConstants {
	private int topStyle = BORDER_NONE;
	private int bottomStyle = BORDER_NONE;
	private int leftStyle = BORDER_NONE;
	private int rightStyle = BORDER_NONE;
	private byte topColor = COLOR_AUTOMATIC;
	private byte bottomColor = COLOR_AUTOMATIC;
	private byte leftColor = COLOR_AUTOMATIC;
	private byte rightColor = COLOR_AUTOMATIC;
	private byte fillColor = COLOR_AUTOMATIC;
	private int pattern = PATTERN_NONE;
	private byte patternColor = COLOR_AUTOMATIC;

	/**
	 * Returns whether the format shows nothing: no border, no fill and no pattern.
	 */
	public boolean isEmpty() {
		return topStyle == BORDER_NONE && bottomStyle == BORDER_NONE && leftStyle == BORDER_NONE
				&& rightStyle == BORDER_NONE && !hasFill() && pattern == PATTERN_NONE;
	}

	/** Returns whether the cell is filled with a colour of the palette. */
	public boolean hasFill() {
		return fillColor != COLOR_AUTOMATIC;
	}

	public int getTopStyle() {
		return topStyle;
	}

	public void setTopStyle(int style) {
		topStyle = style;
	}

	public int getBottomStyle() {
		return bottomStyle;
	}

	public void setBottomStyle(int style) {
		bottomStyle = style;
	}

	public int getLeftStyle() {
		return leftStyle;
	}

	public void setLeftStyle(int style) {
		leftStyle = style;
	}

	public int getRightStyle() {
		return rightStyle;
	}

	public void setRightStyle(int style) {
		rightStyle = style;
	}

	public byte getTopColor() {
		return topColor;
	}

	public void setTopColor(byte color) {
		topColor = color;
	}

	public byte getBottomColor() {
		return bottomColor;
	}

	public void setBottomColor(byte color) {
		bottomColor = color;
	}

	public byte getLeftColor() {
		return leftColor;
	}

	public void setLeftColor(byte color) {
		leftColor = color;
	}

	public byte getRightColor() {
		return rightColor;
	}

	public void setRightColor(byte color) {
		rightColor = color;
	}

	public byte getFillColor() {
		return fillColor;
	}

	/** Sets the fill colour; COLOR_AUTOMATIC removes the fill. */
	public void setFillColor(byte color) {
		fillColor = color;
	}

	/** Returns the pattern drawn over the fill, one of the PATTERN_ values. */
	public int getPattern() {
		return pattern;
	}

	public void setPattern(int pattern) {
		this.pattern = pattern;
	}

	public byte getPatternColor() {
		return patternColor;
	}

	public void setPatternColor(byte color) {
		patternColor = color;
	}
}
