package com.tf.cvcalc.doc;

import com.tf.cvcalc.doc.chart.ChartDocument;

import java.util.HashSet;

/**
 * A chart of a range of a sheet's cells. Each column of the range is a series and each row a
 * category; a first row without numbers names the series, and a first column without numbers
 * names the categories.
 */
public class DrawingObject extends ChartDocument {
	private final SheetModel sheet;
	private Range dataRange;

	/**
	 * Creates a chart of the sheet; it has no numbers until its data range is set.
	 */
	public DrawingObject(SheetModel sheet) {
		this.sheet = sheet;
	}

	public SheetModel getSheet() {
		return sheet;
	}

	/** Sets the cells the chart shows and reads their numbers. */
	public void setDataRange(Range dataRange) {
		this.dataRange = dataRange.copy();
		recalculate();
	}

	/**
	 * Reads the numbers of the data range from the sheet's cells; cells without a number give no
	 * value.
	 */
	@Override
	public void recalculate() {
		if (dataRange == null) {
			setData(new String[0], new String[0], new Double[0][0]);
			return;
		}
		int top = dataRange.getStartRow();
		int left = dataRange.getStartColumn();
		int bottom = dataRange.getEndRow();
		int right = dataRange.getEndColumn();
		boolean headerRow = top < bottom && isLabels(top, left, top, right);
		int firstRow = headerRow ? top + 1 : top;
		boolean labelColumn = left < right && isLabels(firstRow, left, bottom, left);
		int firstColumn = labelColumn ? left + 1 : left;

		String[] seriesNames = new String[right - firstColumn + 1];
		HashSet used = new HashSet();
		for (int c = firstColumn; c <= right; c++) {
			String name = headerRow ? sheet.getText(top, c) : "";
			seriesNames[c - firstColumn] = unique(used, name.length() > 0 ? name
					: "Series " + (c - firstColumn + 1));
		}
		String[] categories = new String[bottom - firstRow + 1];
		used.clear();
		for (int r = firstRow; r <= bottom; r++) {
			String name = labelColumn ? sheet.getText(r, left) : "";
			categories[r - firstRow] = unique(used, name.length() > 0 ? name : String.valueOf(r + 1));
		}
		Double[][] values = new Double[seriesNames.length][categories.length];
		for (int c = firstColumn; c <= right; c++) {
			for (int r = firstRow; r <= bottom; r++) {
				Object value = sheet.getValue(r, c);
				if (value instanceof Number) {
					values[c - firstColumn][r - firstRow] = Double.valueOf(((Number) value).doubleValue());
				}
			}
		}
		setData(seriesNames, categories, values);
	}

	/** Returns whether the cells hold text and no number. */
	private boolean isLabels(int top, int left, int bottom, int right) {
		boolean text = false;
		for (int r = top; r <= bottom; r++) {
			for (int c = left; c <= right; c++) {
				Object value = sheet.getValue(r, c);
				if (value instanceof Number) {
					return false;
				}
				text |= value != null;
			}
		}
		return text;
	}

	/** Returns the name, numbered when it is taken already, and takes it. */
	private static String unique(HashSet used, String name) {
		String result = name;
		for (int n = 2; used.contains(result); n++) {
			result = name + " (" + n + ")";
		}
		used.add(result);
		return result;
	}
}
