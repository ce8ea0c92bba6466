/*
 * Checks chart drawings on a sheet pane: inserting charts over cell ranges, activating one by a
 * press inside its cells, and keeping its component over those cells as columns change. It also
 * covers deleting charts and turning anchor offsets into pixels and back at a given zoom and
 * scroll position.
 */
package com.tf.cvcalc.view;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.tf.cvcalc.ctrl.filter.biff.escher.EscherAnchor;
import com.tf.cvcalc.doc.CalcDocument;
import com.tf.cvcalc.doc.ChartDrawing;
import com.tf.cvcalc.doc.DrawingObject;
import com.tf.cvcalc.doc.Range;
import com.tf.cvcalc.doc.SheetModel;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

class SheetDrawingViewTest {
	private final SheetController bookView = new SheetController(new CalcDocument("Book1"));
	private final SheetModel sheet = bookView.getSheetModel();
	private final SheetDrawingView pane = (SheetDrawingView) bookView.getSheetView();

	/**
	 * Presses 5 pixels inside the top-left corner of the range's bounds, which is where the chart
	 * inserted over that range lies.
	 */
	private void pressIn(Range cells) {
		Rectangle r = pane.getCellBounds(cells);
		pane.dispatchEvent(new MouseEvent(pane, MouseEvent.MOUSE_PRESSED, 0,
				MouseEvent.BUTTON1_DOWN_MASK, r.x + 5, r.y + 5, 1, false, MouseEvent.BUTTON1));
	}

	@Test
	void chartLiesOverTheSelectionFollowsItsColumnsIsActivatedByAClickAndDeleted() {
		bookView.setSize(800, 600);
		bookView.doLayout();
		for (int r = 0; r < 3; r++) {
			sheet.setValue(r, 1, Double.valueOf(r + 1));
			sheet.setValue(r, 2, Double.valueOf(r * 2));
		}
		Range range = new Range(0, 1, 2, 2);
		Range other = new Range(5, 1, 8, 2);
		DrawingObject first = SheetDrawingView.insertChart(bookView, range);
		DrawingObject second = SheetDrawingView.insertChart(bookView, other);
		assertEquals(2, sheet.getShapeList().getShapeCount());
		assertEquals(2, first.getSeriesCount());
		// Each range column is a series and each row a point: series 1, point 2 is row 2 of column
		// 2, which was set to 2 * 2.
		assertEquals(Double.valueOf(4), first.getValue(1, 2));

		pressIn(range);
		Component chart = pane.getObjectComponent(first);
		assertSame(pane, chart.getParent());
		assertSame(chart, bookView.getActiveChart().getChartComponent());
		assertEquals(pane.getCellBounds(range), chart.getBounds());
		sheet.setColumnWidth(0, 100);
		// The check comes after a paint, so by then the chart's bounds are expected to have
		// followed the wider column 0.
		pane.paint(new BufferedImage(800, 600, BufferedImage.TYPE_INT_RGB).getGraphics());
		assertEquals(pane.getCellBounds(range), chart.getBounds());

		pressIn(other);
		assertNull(chart.getParent());
		assertSame(pane, pane.getObjectComponent(second).getParent());
		// deleteChart removes and returns the active chart; with none active it still returns the
		// remaining chart, and it returns null once no chart is left.
		assertSame(second, SheetDrawingView.deleteChart(bookView));
		assertNull(bookView.getActiveChart());
		assertSame(first, ((ChartDrawing) sheet.getShapeList().getShape(0)).getChart());
		assertSame(first, SheetDrawingView.deleteChart(bookView));
		assertNull(SheetDrawingView.deleteChart(bookView));
	}

	@Test
	void anchorOffsetsAreFractionsOfTheirCellsAtTheZoomAndScrollPosition() {
		for (int i = 0; i < 3; i++) {
			sheet.setColumnWidth(i, 100);
			sheet.setRowHeight(i, 20);
		}
		EscherAnchor anchor = new EscherAnchor(1, 1, 128, 512, 2, 2, 64, 256);
		// With 100-pixel columns and 20-pixel rows, the anchor runs from halfway into cell (1, 1)
		// to a quarter of the way into cell (2, 2).
		assertEquals(new Rectangle(150, 30, 75, 15), pane.getChildBounds(null, anchor));
		sheet.setScale(2);
		sheet.setTopRow(1);
		Rectangle bounds = pane.getChildBounds(null, anchor);
		// At scale 2 with row 1 on top, x and the sizes double, and y loses the doubled first row:
		// 60 - 40 = 20.
		assertEquals(new Rectangle(300, 20, 150, 30), bounds);
		EscherAnchor back = (EscherAnchor) pane.createClientBounds(null, pane.convertRect(bounds));
		assertEquals(bounds, pane.getChildBounds(null, back));
		assertEquals(512, back.getDx1());
		assertEquals(64, back.getDy2());
	}
}
