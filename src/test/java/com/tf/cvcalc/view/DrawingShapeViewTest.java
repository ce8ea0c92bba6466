/*
 * Checks how an active chart places and paints the shapes inside it. Setup sizes column B and row
 * 2 so that the chart inserted into cell B2 gets a known frame, then presses the left button
 * inside that cell to make the chart active. The tests add shapes to the chart's shape group with
 * fractional bounds. They paint those shapes alone onto a white image the size of the frame and
 * inspect pixels in the chart's own coordinates.
 */
package com.tf.cvcalc.view;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tf.cvcalc.doc.CalcDocument;
import com.tf.cvcalc.doc.ChartDrawing;
import com.tf.cvcalc.doc.Range;
import com.tf.cvcalc.doc.ShapePropertyKeys;
import com.tf.cvcalc.doc.SheetModel;
import com.tf.drawing.ChildBounds;
import com.tf.drawing.DrawingGroup;
import com.tf.drawing.DrawingModel;
import com.tf.drawing.LineFormat;
import com.tf.drawing.RatioBounds;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class DrawingShapeViewTest {
	private final SheetController bookView = new SheetController(new CalcDocument("Book1"));
	private final SheetDrawingView pane = (SheetDrawingView) bookView.getSheetView();
	private Rectangle frame;
	private ChartDrawingView chart;

	/** An active chart with bounds (99, 49, 402, 202), its parts' frame (100, 50, 400, 200). */
	@BeforeEach
	void activateChart() {
		SheetModel sheet = bookView.getSheetModel();
		// Column A at 99 px and row 1 at 49 px put the cell's corner at (99, 49); column B at 402
		// px and row 2 at 202 px give the cell its size.
		sheet.setColumnWidth(0, 99);
		sheet.setColumnWidth(1, 402);
		sheet.setRowHeight(0, 49);
		sheet.setRowHeight(1, 202);
		Range cell = new Range(1, 1, 1, 1);
		SheetDrawingView.insertChart(bookView, cell);
		frame = pane.getCellBounds(cell);
		// A left-button press 9 px inside the frame's corner activates the chart that
		// getActiveChart returns next.
		pane.dispatchEvent(new MouseEvent(pane, MouseEvent.MOUSE_PRESSED, 0,
				MouseEvent.BUTTON1_DOWN_MASK, frame.x + 9, frame.y + 9, 1, false, MouseEvent.BUTTON1));
		chart = bookView.getActiveChart();
	}

	private DrawingModel addShape(double left, double top, double right, double bottom) {
		// The four values are fractions of the frame for the left, top, right and bottom edges,
		// not a width and height.
		DrawingModel shape = new DrawingModel(new ChildBounds(new RatioBounds(left, top, right, bottom)));
		((DrawingGroup) ((ChartDrawing) chart.getModel()).getShapeContainer().getShapes()).addShape(shape);
		return shape;
	}

	/** Returns the shape's bounds in the chart's pixels. */
	private Rectangle inChart(DrawingModel shape) {
		// toBounds resolves the fractions against the frame in pane pixels, and the translation
		// moves the result to the frame's origin. With the frame (100, 50, 400, 200), the bounds
		// (0.25, 0.25, 0.75, 0.75) become (100, 50, 200, 100).
		Rectangle bounds = ((ChildBounds) shape.getClientBounds()).toBounds(frame);
		bounds.translate(-frame.x, -frame.y);
		return bounds;
	}

	/** Paints the chart's shapes alone on white, in the chart's pixels. */
	private BufferedImage paintShapes() {
		// The image covers exactly the frame, so inChart results for shapes inside the chart are
		// valid pixel indexes, and the white fill means any non-white pixel was painted by a
		// shape.
		BufferedImage image = new BufferedImage(frame.width, frame.height, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, frame.width, frame.height);
		chart.paintShapes(g);
		return image;
	}

	private static int countDark(BufferedImage image, Rectangle area) {
		int count = 0;
		for (int x = area.x; x < area.x + area.width; x++) {
			for (int y = area.y; y < area.y + area.height; y++) {
				// Any non-white pixel counts; the area must lie inside the image, or getRGB
				// throws.
				count += image.getRGB(x, y) == Color.WHITE.getRGB() ? 0 : 1;
			}
		}
		return count;
	}

	@Test
	void hiddenShapesAreSkippedAndTextIsPainted() {
		DrawingModel shown = addShape(0.1, 0.1, 0.4, 0.4);
		shown.setFillColor(Color.GREEN);
		shown.setProperty(ShapePropertyKeys.HIDDEN, Boolean.FALSE);
		DrawingModel hidden = addShape(0.5, 0.1, 0.9, 0.4);
		hidden.setFillColor(Color.BLUE);
		hidden.setProperty(ShapePropertyKeys.HIDDEN, Boolean.TRUE);
		DrawingModel text = addShape(0.1, 0.5, 0.9, 0.9);
		text.setClientTextbox("Total");
		BufferedImage image = paintShapes();
		Rectangle r = inChart(shown);
		// The shown shape's centre carries its own fill colour.
		assertEquals(Color.GREEN.getRGB(), image.getRGB((int) r.getCenterX(), (int) r.getCenterY()));
		// The hidden shape's whole area stays white even though it has a fill.
		assertEquals(0, countDark(image, inChart(hidden)));
		// The text shape has no fill set, so its non-white pixels come from the text.
		assertTrue(countDark(image, inChart(text)) > 0);
	}

	@Test
	void ratioBoundsAreFractionsOfTheChartInsideItsFrame() {
		// With the frame (100, 50, 400, 200): x = 100 + 0.25 * 400 = 200, y = 50 + 0.1 * 200 = 70,
		// width = (0.75 - 0.25) * 400 = 200, height = (0.6 - 0.1) * 200 = 100.
		assertEquals(new Rectangle(200, 70, 200, 100), chart.getRatioRectangle(addShape(0.25, 0.1, 0.75, 0.6)));
	}

	@Test
	void lineWidthIsMappedAndTheLineFormatPutBack() {
		LineFormat shared = new LineFormat(true);
		shared.setWidth(3);
		DrawingModel shape = addShape(0.25, 0.25, 0.75, 0.75);
		shape.setLineFormat(shared);
		Rectangle r = inChart(shape);
		// A 10 x 1 strip centred on the shape's left edge at its middle height, so it crosses the
		// outline once.
		Rectangle acrossLeftEdge = new Rectangle(r.x - 5, (int) r.getCenterY(), 10, 1);
		// A line width of 3 paints 2 pixels across the edge.
		assertEquals(2, countDark(paintShapes(), acrossLeftEdge));
		// After painting, the shape holds the same LineFormat object and its width is still 3, so
		// painting leaves the model as it found it.
		assertSame(shared, shape.getLineFormat());
		assertEquals(3, shared.getWidth());

		LineFormat own = new LineFormat(false);
		own.setWidth(1);
		shape.setLineFormat(own);
		// A line width of 1 paints a single pixel.
		assertEquals(1, countDark(paintShapes(), acrossLeftEdge));
		assertEquals(1, own.getWidth());
	}
}
