package com.tf.cvcalc.doc.chart;

/**
 * A chart: its format records and its numbers, a value per series and category (null where
 * there is no number).
 */
public abstract class ChartDocument {
	private final ChartFormat chartFormat = new ChartFormat();
	private String[] seriesNames = new String[0];
	private String[] categories = new String[0];
	private Double[][] values = new Double[0][0];

	public ChartFormat getChartFormat() {
		return chartFormat;
	}

	public int getSeriesCount() {
		return seriesNames.length;
	}

	public String getSeriesName(int series) {
		return seriesNames[series];
	}

	public int getCategoryCount() {
		return categories.length;
	}

	public String getCategory(int category) {
		return categories[category];
	}

	/** Returns the value of the series in the category, or null when there is none. */
	public Double getValue(int series, int category) {
		return values[series][category];
	}

	/**
	 * Sets the numbers: values[series][category], one series name and one category name each.
	 */
	protected void setData(String[] seriesNames, String[] categories, Double[][] values) {
		this.seriesNames = seriesNames;
		this.categories = categories;
		this.values = values;
	}

	/** Reads the chart's numbers again from where they come from. */
	public abstract void recalculate();
}
