package com.tf.cvcalc.view;

import com.tf.cvcalc.ctrl.filter.biff.escher.EscherAnchor;
import com.tf.cvcalc.ctrl.filter.biff.escher.EscherContainer;
import com.tf.cvcalc.doc.ChartDrawing;
import com.tf.cvcalc.doc.DrawingObject;
import com.tf.cvcalc.doc.Range;
import com.tf.cvcalc.doc.SheetModel;
import com.tf.cvcalc.view.chart.BaseChartView;
import com.tf.cvcalc.view.chart.ChartView;
import com.tf.drawing.ClientBounds;
import com.tf.drawing.DrawingGroup;
import com.tf.drawing.DrawingShape;
import com.tf.drawing.LayoutInfo;
import com.tf.drawing.PlotFormat;
import com.tf.drawing.ShapeModel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.border.Border;

/**
 * A pane with the drawing layer of the sheet it shows: the charts of the sheet's shape list lie
 * over its cells, each anchored to cells by an {@link EscherAnchor} and painted through a
 * {@link ChartDrawingView} of this pane, so they follow the row heights, column widths, scroll
 * position and zoom. A press on a chart activates it (its component joins the pane); a press on
 * the cells gives the focus back to them.
 * <p>
 * Coordinates: pixels are those of this pane; the pane's own coordinates of
 * {@link #convertRect(Rectangle)} and {@link #createClientBounds(ShapeModel, Rectangle)} are
 * pixels of the sheet at zoom 1 from the top-left corner of cell A1.
 */
public class SheetDrawingView extends SheetView implements SheetDelegate {
	private static final Color FRAME = Color.GRAY;
	private static final Color ACTIVE_FRAME = new Color(33, 81, 170);

	/** The chart views of the shown sheet by their chart drawing. */
	private final IdentityHashMap views = new IdentityHashMap();
	/** The chart components by their chart. */
	private final IdentityHashMap charts = new IdentityHashMap();
	/** The frames of an inactive and of the active chart, for the width of frameWidth. */
	private Border[] frames;
	private int frameWidth;
	/** Whether the last press activated a chart: the gesture is not the cells'. */
	private boolean chartPressed;

	public SheetDrawingView(SheetController controller, int index) {
		super(controller, index);
	}

	/**
	 * Puts a chart of the range's numbers on the book view's active sheet, anchored over the
	 * range, as its last and only selected shape.
	 */
	public static DrawingObject insertChart(SheetController bookView, Range range) {
		DrawingObject chart = new DrawingObject(bookView.getSheetModel());
		chart.setDataRange(range);
		SheetDrawingView pane = (SheetDrawingView) bookView.getSheetView();
		pane.handleDrawingObject(new EscherContainer(EscherAnchor.over(range), chart));
		return chart;
	}

	/**
	 * Removes the active chart of the book view, or else the last chart of its active sheet.
	 * Returns the removed chart, or null when the sheet has none.
	 */
	public static DrawingObject deleteChart(SheetController bookView) {
		DrawingGroup group = (DrawingGroup) bookView.getSheetModel().getShapeList();
		ChartDrawingView active = bookView.getActiveChart();
		ChartDrawing drawing = active == null ? null : (ChartDrawing) active.getModel();
		for (int i = group == null ? -1 : group.getShapeCount() - 1; drawing == null && i >= 0; i--) {
			if (group.getShape(i) instanceof ChartDrawing) {
				drawing = (ChartDrawing) group.getShape(i);
			}
		}
		if (drawing == null) {
			return null;
		}
		ChartDrawingView.detachFromChart(bookView);
		group.removeShape(drawing);
		bookView.repaint();
		return (DrawingObject) drawing.getChart();
	}

	/**
	 * Returns the views of the shown sheet's charts in painting order. Views are made for new
	 * charts, and those of charts that left the sheet are dropped with their components.
	 */
	private List getChartViews() {
		DrawingGroup group = (DrawingGroup) getSheet().getShapeList();
		ArrayList shown = new ArrayList();
		IdentityHashMap kept = new IdentityHashMap();
		for (int i = 0; group != null && i < group.getShapeCount(); i++) {
			ShapeModel shape = group.getShape(i);
			if (shape instanceof ChartDrawing) {
				ChartDrawingView view = (ChartDrawingView) views.get(shape);
				if (view == null) {
					view = new ChartDrawingView((ChartDrawing) shape, this);
				}
				view.getSelection().setSelected(group.isSelected(shape));
				kept.put(shape, view);
				shown.add(view);
			}
		}
		for (Iterator it = views.entrySet().iterator(); it.hasNext();) {
			Map.Entry entry = (Map.Entry) it.next();
			if (!kept.containsKey(entry.getKey())) {
				drop((ChartDrawingView) entry.getValue());
			}
		}
		views.clear();
		views.putAll(kept);
		return shown;
	}

	/** Drops the view of a chart that left the sheet, and its component. */
	private void drop(ChartDrawingView view) {
		SheetController controller = getController();
		if (controller.getActiveChart() == view) {
			ChartDrawingView.detachFromChart(controller);
		}
		DrawingObject chart = (DrawingObject) ((ChartDrawing) view.getModel()).getChart();
		BaseChartView component = (BaseChartView) charts.remove(chart);
		if (component != null) {
			chart.getSheet().removeModelListener(component);
		}
	}

	/** Returns the chart on top at the point of the pane, or null. */
	private ChartDrawingView chartAt(Point point) {
		List shown = getChartViews();
		for (int i = shown.size() - 1; i >= 0; i--) {
			ChartDrawingView view = (ChartDrawingView) shown.get(i);
			if (getObjectBounds(((ChartDrawing) view.getModel()).getShapeContainer()).contains(point)) {
				return view;
			}
		}
		return null;
	}

	// ---------------------------------------------------------------- SheetDelegate

	public ChartView getChartView(DrawingObject chart) {
		BaseChartView view = (BaseChartView) charts.get(chart);
		if (view == null) {
			view = new ChartViewBase(chart, chart.getSheet());
			chart.getSheet().addModelListener(view);
			charts.put(chart, view);
		}
		return view;
	}

	public ChartView findChartView(DrawingObject chart) {
		return (ChartView) charts.get(chart);
	}

	/**
	 * Takes the chart of an Escher container into the shown sheet: it becomes the sheet's last
	 * shape, selected alone.
	 */
	public void handleDrawingObject(DrawingShape shape) {
		ChartDrawing drawing = new ChartDrawing((EscherContainer) shape);
		SheetModel sheet = getSheet();
		if (sheet.getShapeList() == null) {
			sheet.setShapeList(new DrawingGroup());
		}
		DrawingGroup group = (DrawingGroup) sheet.getShapeList();
		group.addShape(drawing);
		group.clearSelection();
		group.setSelected(drawing, true);
		getController().repaint();
	}

	public SheetModel getDocument() {
		return getSheet();
	}

	// ---------------------------------------------------------------- ContainerView

	public Component getHostComponent() {
		return this;
	}

	public LayoutInfo getLayoutInfo() {
		return getSheet();
	}

	/**
	 * Returns the pixel bounds of an anchor, an {@link EscherAnchor}: its corners are the offsets
	 * into its first and last cells.
	 */
	public Rectangle getChildBounds(ShapeModel shape, ClientBounds bounds) {
		EscherAnchor anchor = (EscherAnchor) bounds;
		Rectangle first = getCellBounds(new Range(anchor.getFirstRow(), anchor.getFirstColumn(),
				anchor.getFirstRow(), anchor.getFirstColumn()));
		Rectangle last = getCellBounds(new Range(anchor.getLastRow(), anchor.getLastColumn(),
				anchor.getLastRow(), anchor.getLastColumn()));
		int x1 = first.x + first.width * anchor.getDx1() / EscherAnchor.COLUMN_UNITS;
		int y1 = first.y + first.height * anchor.getDy1() / EscherAnchor.ROW_UNITS;
		int x2 = last.x + last.width * anchor.getDx2() / EscherAnchor.COLUMN_UNITS;
		int y2 = last.y + last.height * anchor.getDy2() / EscherAnchor.ROW_UNITS;
		return new Rectangle(x1, y1, x2 - x1, y2 - y1);
	}

	/**
	 * Returns the frame of a shape's own parts: its pixel bounds inside its frame.
	 */
	public Rectangle getRatioRectangle(ShapeModel shape) {
		Rectangle bounds = getChildBounds(shape, shape.getClientBounds());
		int border = getBorderWidth();
		bounds.grow(-border, -border);
		return bounds;
	}

	/**
	 * Returns the anchor of a rectangle of the sheet's pixels at zoom 1.
	 */
	public ClientBounds createClientBounds(ShapeModel shape, Rectangle bounds) {
		int[] top = cellAt(true, bounds.y, false);
		int[] left = cellAt(false, bounds.x, false);
		int[] bottom = cellAt(true, bounds.y + bounds.height, true);
		int[] right = cellAt(false, bounds.x + bounds.width, true);
		return new EscherAnchor(top[0], left[0], top[1], left[1], bottom[0], right[0], bottom[1],
				right[1]);
	}

	/**
	 * Returns the row (rows set) or column at a position of the sheet's pixels at zoom 1, and the
	 * offset into it in anchor units. Hidden ones are stepped over; an end position on the line
	 * between two cells lies in the first of them.
	 */
	private int[] cellAt(boolean rows, int position, boolean end) {
		SheetModel sheet = getSheet();
		int max = rows ? sheet.getMaxRow() : sheet.getMaxColumn();
		int units = rows ? EscherAnchor.ROW_UNITS : EscherAnchor.COLUMN_UNITS;
		int start = 0;
		for (int i = 0; i <= max; i++) {
			int size = rows ? sheet.getRowsHeight(i, 1) : sheet.getColumnsWidth(i, 1);
			if (size > 0 && (end ? position <= start + size : position < start + size)) {
				return new int[] { i, Math.max(0, position - start) * units / size };
			}
			start += size;
		}
		return new int[] { max, units };
	}

	/**
	 * Converts a point of this pane into the sheet's pixels at zoom 1 from cell A1.
	 */
	public Point convertPoint(Point point) {
		Rectangle origin = getCellBounds(new Range(0, 0, 0, 0));
		float scale = getSheet().getScale();
		return new Point(Math.round((point.x - origin.x) / scale), Math.round((point.y - origin.y) / scale));
	}

	/**
	 * Converts a rectangle of this pane into the sheet's pixels at zoom 1 from cell A1.
	 */
	public Rectangle convertRect(Rectangle rect) {
		Point from = convertPoint(rect.getLocation());
		Point to = convertPoint(new Point(rect.x + rect.width, rect.y + rect.height));
		return new Rectangle(from.x, from.y, to.x - from.x, to.y - from.y);
	}

	/** Returns the width of the frame around a chart: 1 pixel, more at high zoom. */
	public int getBorderWidth() {
		return Math.max(1, Math.round(getSheet().getScale()));
	}

	/** Returns the layer the drawings are shown in: this pane's index in the book view. */
	public int getLayer() {
		return Arrays.asList(SheetController.PANE_NAMES).indexOf(getName());
	}

	/** Returns the sheet's zoom as the scale of line widths and text. */
	public PlotFormat getPlotFormat() {
		return new PlotFormat(getSheet().getScale());
	}

	// ---------------------------------------------------------------- ShapeLocator

	/** Returns the pixel bounds of a drawing object anchored by an {@link EscherAnchor}. */
	public Rectangle getObjectBounds(DrawingShape shape) {
		return getChildBounds(null, (ClientBounds) shape.getAnchor());
	}

	public int getObjectX(DrawingShape shape) {
		return getObjectBounds(shape).x;
	}

	public int getObjectY(DrawingShape shape) {
		return getObjectBounds(shape).y;
	}

	// ---------------------------------------------------------------- painting and mouse

	@Override
	public Component getObjectComponent(DrawingObject chart) {
		return findChartView(chart);
	}

	/**
	 * Paints the cells, then the charts over them, each in its frame (the active one's marked),
	 * with the handles of the selected ones.
	 */
	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		ChartDrawingView active = getController().getActiveChart();
		List shown = getChartViews();
		for (int i = 0; i < shown.size(); i++) {
			ChartDrawingView view = (ChartDrawingView) shown.get(i);
			Border frame = getFrame(view == active);
			if (view.getChartComponent().getBorder() != frame) {
				view.getChartComponent().setBorder(frame);
			}
			view.draw(g);
			view.drawSelection(g);
		}
	}

	/** Returns the frame of an inactive or of the active chart at the current border width. */
	private Border getFrame(boolean active) {
		int width = getBorderWidth();
		if (frames == null || frameWidth != width) {
			frames = new Border[] { BorderFactory.createLineBorder(FRAME, width),
					BorderFactory.createLineBorder(ACTIVE_FRAME, width) };
			frameWidth = width;
		}
		return frames[active ? 1 : 0];
	}

	/**
	 * A press on a chart activates it and selects it alone; a press elsewhere deactivates the
	 * charts and goes to the cells. The rest of a gesture that activated a chart is not the
	 * cells'.
	 */
	@Override
	protected void processMouseEvent(MouseEvent e) {
		if (e.getID() == MouseEvent.MOUSE_PRESSED) {
			ChartDrawingView chart = chartAt(e.getPoint());
			chartPressed = chart != null;
			if (chartPressed) {
				DrawingGroup group = (DrawingGroup) getSheet().getShapeList();
				group.clearSelection();
				group.setSelected(chart.getModel(), true);
				chart.handleMouseEvent(e);
				getController().repaint();
				return;
			}
			deactivateCharts();
		}
		if (!chartPressed) {
			super.processMouseEvent(e);
		}
	}

	@Override
	protected void processMouseMotionEvent(MouseEvent e) {
		if (!chartPressed) {
			super.processMouseMotionEvent(e);
		}
	}

	/** Detaches the active chart and unselects the sheet's shapes. */
	private void deactivateCharts() {
		SheetController controller = getController();
		DrawingGroup group = (DrawingGroup) getSheet().getShapeList();
		if (controller.getActiveChart() == null && (group == null || group.getSelectionCount() == 0)) {
			return;
		}
		ChartDrawingView.detachFromChart(controller);
		if (group != null) {
			group.clearSelection();
		}
		controller.repaint();
	}
}
