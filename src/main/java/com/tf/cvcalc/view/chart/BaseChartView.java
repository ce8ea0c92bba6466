package com.tf.cvcalc.view.chart;

import com.tf.cvcalc.doc.ModelListener;
import com.tf.cvcalc.doc.SheetModel;
import com.tf.cvcalc.doc.chart.ChartDocument;

import java.awt.Font;
import java.beans.PropertyChangeEvent;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.StandardChartTheme;
import org.jfree.chart.ui.RectangleInsets;
import org.jfree.data.category.DefaultCategoryDataset;

/**
 * The view of a chart document: a bar chart of its numbers, a bar per series in each category.
 * As a listener of the sheet it reads the numbers again when the cells change.
 */
public abstract class BaseChartView extends ChartView implements ModelListener {
	/** The look of the charts: JFreeChart's own, with fonts the size of cell text. */
	private static final StandardChartTheme CELL_THEME = new StandardChartTheme("cells");

	static {
		CELL_THEME.setExtraLargeFont(new Font(Font.SANS_SERIF, Font.BOLD, 12));
		CELL_THEME.setLargeFont(new Font(Font.SANS_SERIF, Font.BOLD, 10));
		CELL_THEME.setRegularFont(new Font(Font.SANS_SERIF, Font.PLAIN, 9));
		CELL_THEME.setSmallFont(new Font(Font.SANS_SERIF, Font.PLAIN, 8));
	}

	private final DefaultCategoryDataset dataset = new DefaultCategoryDataset();
	private ChartDocument chart;

	/** Creates a view without a chart; it shows nothing. */
	public BaseChartView() {
	}

	/**
	 * Creates the view of the chart, or of a new chart of the sheet when chart is null, and reads
	 * its numbers.
	 */
	public BaseChartView(ChartDocument chart, SheetModel model) {
		this.chart = chart != null ? chart : createChartDocument(model);
		JFreeChart bars = ChartFactory.createBarChart(null, null, null, dataset);
		CELL_THEME.apply(bars);
		bars.setPadding(new RectangleInsets(2, 2, 2, 2));
		setChart(bars);
		recalculate();
	}

	/** Returns a new chart of the sheet. */
	protected abstract ChartDocument createChartDocument(SheetModel model);

	/**
	 * Reads the chart's numbers again from the cells and shows them.
	 */
	public void recalculate() {
		if (chart == null) {
			return;
		}
		chart.recalculate();
		dataset.setNotify(false);
		dataset.clear();
		for (int s = 0; s < chart.getSeriesCount(); s++) {
			for (int c = 0; c < chart.getCategoryCount(); c++) {
				dataset.addValue(chart.getValue(s, c), chart.getSeriesName(s), chart.getCategory(c));
			}
		}
		dataset.setNotify(true);
		repaint();
	}

	/** Reads the numbers again when the sheet's cells change. */
	public void propertyChange(PropertyChangeEvent evt) {
		if (SheetModel.CELLS.equals(evt.getPropertyName())) {
			recalculate();
		}
	}
}
