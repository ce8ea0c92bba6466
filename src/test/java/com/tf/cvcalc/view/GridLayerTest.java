/*
 * Paints the main sheet pane of a new book into a 400 x 200 image and checks single pixels for
 * cell interiors, grid lines, borders, fills and text. Pixel (0, 0) is the top-left corner of the
 * first visible cell. With 17 px rows and 64 px columns, horizontal grid lines fall at multiples
 * of 17 and vertical ones at multiples of 64.
 */
package com.tf.cvcalc.view;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tf.cvcalc.base.format.BorderConstants;
import com.tf.cvcalc.base.format.CellFormat;
import com.tf.cvcalc.doc.CalcDocument;
import com.tf.cvcalc.doc.Range;
import com.tf.cvcalc.doc.SheetModel;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Paints a pane of a new book into an image (rows 17 px, columns 64 px at zoom 1).
 */
class GridLayerTest {
	private static final int GRID = 0xD0D0D0;
	private static final int WHITE = 0xFFFFFF;

	private SheetController book;
	private SheetModel sheet;

	@BeforeEach
	void setUp() {
		book = new SheetController(new CalcDocument("Book1"));
		sheet = book.getSheetModel();
		// Cell (20, 20) lies beyond the image's roughly 11 rows (200 / 17) and 6 columns (400 /
		// 64), so the active cell's marking stays out of the checked pixels.
		sheet.setActiveCell(20, 20);
	}

	private BufferedImage paint() {
		SheetView pane = book.getSheetView();
		pane.setSize(400, 200);
		BufferedImage image = new BufferedImage(400, 200, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		pane.paint(g);
		g.dispose();
		return image;
	}

	private static int rgb(BufferedImage image, int x, int y) {
		// The alpha byte is masked off so results compare with plain 0xRRGGBB constants.
		return image.getRGB(x, y) & 0xFFFFFF;
	}

	/** Returns whether a dark (text) pixel lies in the rectangle. */
	private static boolean hasDark(BufferedImage image, int x0, int y0, int x1, int y1) {
		for (int x = x0; x < x1; x++) {
			for (int y = y0; y < y1; y++) {
				// A red channel below 100 counts as dark, which white, the grid grey and a
				// 0xFF0000 fill are not.
				if (new Color(image.getRGB(x, y)).getRed() < 100) {
					return true;
				}
			}
		}
		return false;
	}

	@Test
	void paintsValuesGridAndBorders() {
		sheet.setValue(0, 0, "Name");
		sheet.setValue(0, 1, Double.valueOf(12.5));
		CellFormat format = new CellFormat();
		format.setTopStyle(BorderConstants.BORDER_THIN);
		format.setTopColor((byte) 4);
		sheet.setFormat(4, 1, format);
		BufferedImage image = paint();

		// (160, 60) lies inside C4, between the lines at y = 51 and x = 192 that are checked next.
		assertEquals(WHITE, rgb(image, 160, 60));
		assertEquals(GRID, rgb(image, 160, 51));
		assertEquals(GRID, rgb(image, 192, 60));
		// The top border set on B5 lies on y = 4 * 17 = 68 in column B (64-128) and is painted
		// 0x0000FF.
		assertEquals(0x0000FF, rgb(image, 96, 68));
		assertTrue(hasDark(image, 2, 2, 30, 16), "text at the left of A1");
		// The number 12.5 is drawn at the right of B1 (64-128), so the left part of B1 stays
		// empty.
		assertTrue(hasDark(image, 100, 2, 126, 16), "number at the right of B1");
		assertTrue(!hasDark(image, 66, 2, 90, 16), "nothing at the left of B1");

		sheet.setGridColor((byte) 2);
		// Changing the grid colour recolours the line at y = 51.
		assertEquals(0xFF0000, rgb(paint(), 160, 51));
	}

	@Test
	void scrolledToTheLastColumnShowsTheOutsideAreaGray() {
		sheet.setLeftColumn(sheet.getMaxColumn() - 1);
		sheet.setTopRow(100);
		BufferedImage image = paint();
		// With the second-to-last column at the left, two columns remain, split by the line at x =
		// 64. Everything right of x = 128 lies outside the sheet and is painted Color.GRAY.
		assertEquals(WHITE, rgb(image, 100, 60));
		assertEquals(GRID, rgb(image, 64, 60));
		assertEquals(Color.GRAY.getRGB() & 0xFFFFFF, rgb(image, 300, 60));
	}

	@Test
	void hiddenRowsTakeNoRoom() {
		CellFormat red = new CellFormat();
		red.setFillColor((byte) 2);
		sheet.setFormat(2, 2, red);
		// The fill of C3 spans y 34-51, so y = 25, which is in row 2, is still white.
		assertEquals(WHITE, rgb(paint(), 160, 25));
		sheet.setRowHidden(1, true);
		BufferedImage image = paint();
		// With row 2 hidden, C3 moves up to y 17-34.
		assertEquals(0xFF0000, rgb(image, 160, 25));
		assertEquals(0xFF0000, rgb(image, 160, 17), "a fill hides its grid line");
	}

	@Test
	void mergedCellIsPaintedAsOne() {
		sheet.getMergedRegions().add(new Range(1, 1, 2, 2));
		BufferedImage image = paint();
		// The merge covers B2:C3, which is x 64-192 and y 17-51. Its inner lines at x = 128 and y
		// = 34 are not drawn, while row 4 below still has its grid line.
		assertEquals(WHITE, rgb(image, 128, 25));
		assertEquals(WHITE, rgb(image, 100, 34));
		assertEquals(GRID, rgb(image, 128, 60));
		sheet.setTopRow(2);
		// With row 3 at the top, the merge's lower half occupies y 0-17 and its inner line at x =
		// 128 is still absent.
		assertEquals(WHITE, rgb(paint(), 128, 8), "merged cell cut at the top");
	}

	@Test
	void zoomScalesTheCells() {
		sheet.setScale(2f);
		BufferedImage image = paint();
		// At scale 2, rows are 34 px tall, so y = 34 is a grid line and y = 17 lies inside the
		// first row.
		assertEquals(GRID, rgb(image, 200, 34));
		assertEquals(WHITE, rgb(image, 200, 17));
	}
}
