package com.tf.cvcalc.view.chart;

import com.tf.cvcalc.view.ChartDrawingView;
import com.tf.cvcalc.view.SheetView;

import java.awt.Container;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;

import javax.swing.JComponent;

import org.jfree.chart.JFreeChart;

/**
 * The component of a chart: it draws a JFreeChart chart inside its border, with
 * its legend when it is tall enough. A pane paints it in place; while its chart is active it lies
 * in the pane, takes the presses on it and paints the chart's shapes over itself.
 */
public abstract class ChartView extends JComponent {
	/** The least height in pixels that shows the legend, so a small chart keeps its plot. */
	private static final int LEGEND_HEIGHT = 120;

	private JFreeChart chart;

	protected ChartView() {
		addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				requestFocusInWindow();
			}
		});
	}

	protected void setChart(JFreeChart chart) {
		this.chart = chart;
		repaint();
	}

	@Override
	protected void paintComponent(Graphics g) {
		Insets insets = getInsets();
		if (chart != null) {
			Rectangle2D area = new Rectangle2D.Double(insets.left, insets.top,
					getWidth() - insets.left - insets.right, getHeight() - insets.top - insets.bottom);
			if (chart.getLegend() != null) {
				chart.getLegend().setVisible(area.getHeight() >= LEGEND_HEIGHT);
			}
			chart.draw((Graphics2D) g, area);
		}
		Container parent = getParent();
		if (parent instanceof SheetView) {
			ChartDrawingView active = ((SheetView) parent).getController().getActiveChart();
			if (active != null && active.isChartComponent(this)) {
				active.paintShapes(g);
			}
		}
	}
}
