/*
 * Presents a chart drawing on a sheet by wrapping a ChartView component supplied by the parent
 * SheetDelegate. It keeps that component's pixel bounds in step with the drawing's layout and
 * paints the chart plus any shapes drawn over it. updateBounds runs on construction and on each
 * draw, setting componentBounds and viewBounds, which the pixel and ratio getters then read. A
 * mouse click is forwarded by making this view the controller's active chart, adding the component
 * to the host container and replaying press and release to the component's listeners. Many
 * ContainerView queries are passed straight to the parent view.
 */
package com.tf.cvcalc.view;

import com.tf.cvcalc.ctrl.filter.biff.escher.EscherContainer;
import com.tf.cvcalc.ctrl.filter.chart.ChartLayout;
import com.tf.cvcalc.doc.ChartDrawing;
import com.tf.cvcalc.doc.DrawingObject;
import com.tf.cvcalc.doc.SheetModel;
import com.tf.cvcalc.doc.chart.ChartDocument;
import com.tf.cvcalc.doc.chart.rec.ChartSizeRecord;
import com.tf.cvcalc.view.chart.ChartView;
import com.tf.drawing.ChildBounds;
import com.tf.drawing.ClientBounds;
import com.tf.drawing.ContainerView;
import com.tf.drawing.DrawingGroup;
import com.tf.drawing.DrawingView;
import com.tf.drawing.IShapeList;
import com.tf.drawing.LayoutInfo;
import com.tf.drawing.PlotFormat;
import com.tf.drawing.RatioBounds;
import com.tf.drawing.ShapeEditor;
import com.tf.drawing.ShapeHandler;
import com.tf.drawing.ShapeModel;
import com.tf.drawing.util.Transforms;

import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;

import javax.swing.JComponent;

public class ChartDrawingView extends DrawingView implements
		ContainerView {
	protected ChartView chartComponent;
	@Deprecated
	protected ContainerView dispatchSource;
	@Deprecated
	private DrawingGroup legacyShapeList;
	/**
	 * Maps each shape model to the handler that draws it.
	 */
	private ShapeHandlerMap shapeMapper;
	/**
	 * Pixel bounds of the chart component in parent coordinates; refilled in place by getBounds
	 * and replaced when the layout moves the component.
	 */
	private Rectangle componentBounds = new Rectangle();
	/**
	 * Chart area from the drawing's ratio bounds, or from componentBounds when the drawing had no
	 * layout; the pixel getters and getRatioRectangle require it.
	 */
	private Rectangle viewBounds;
	/**
	 * Set only by drawSelection: true when the last selection pass found this drawing selected.
	 */
	private boolean highlighted = false;
	/**
	 * Last mouse event seen, kept so sendSyntheticClick can replay a click.
	 */
	private MouseEvent pendingEvent;

	/**
	 * Synchronized on the class, so concurrent callers run it one at a time. The component is
	 * removed only when its parent view belongs to this controller, but the active chart is
	 * cleared whenever one was set.
	 */
	public static synchronized void detachFromChart(SheetController wbc) {
		if (wbc.getActiveChart() == null) {
			return;
		}

		final SheetView view = (SheetView) wbc.getActiveChart().getChartParent();
		if (view != null && view.getController() == wbc) {
			view.remove(wbc.getActiveChart().getChartComponent());
		}

		wbc.setActiveChart(null);
	}

	public ChartDrawingView(ChartDrawing chartDrawing, SheetDelegate chartParent) {
		super(chartDrawing, chartParent);
		shapeMapper = new ShapeHandlerMap(this, this);
		// Must come before updateBounds, which reads the chart component's bounds.
		createChartComponent();
		updateBounds(chartParent, chartDrawing);
	}

	public Point convertPoint(Point point) {
		return parent.convertPoint(point);
	}

	public Rectangle convertRect(Rectangle rect) {
		return parent.convertRect(rect);
	}

	public int getLayer() {
		return parent.getLayer();
	}

	public PlotFormat getPlotFormat() {
		return parent.getPlotFormat();
	}

	public ShapeHandler getShapeHandler(ShapeModel shape) {
		return shapeMapper.get(shape);
	}

	public int getPixelLeft(ShapeModel shape) {
		assert (this.viewBounds != null) : "차트도형의 view bounds 가 설정되어 있지 않습니다.";

		// The client bounds are taken as a ChartLayout, resolved against viewBounds and rounded to
		// the nearest pixel; the other three pixel getters work the same way.
		ChartLayout layout = (ChartLayout) shape.getClientBounds();
		return (int) Math.round(layout.getLeft(viewBounds));
	}
	
	public int getPixelTop(ShapeModel shape) {
		assert (this.viewBounds != null) : "차트도형의 view bounds 가 설정되어 있지 않습니다.";

		ChartLayout layout = (ChartLayout) shape.getClientBounds();
		return (int) Math.round(layout.getTop(viewBounds));
	}

	public int getPixelWidth(ShapeModel shape) {
		assert (this.viewBounds != null) : "차트도형의 view bounds 가 설정되어 있지 않습니다.";

		ChartLayout layout = (ChartLayout) shape.getClientBounds();
		return (int) Math.round(layout.getWidth(viewBounds));
	}

	public int getPixelHeight(ShapeModel shape) {
		assert (this.viewBounds != null) : "차트도형의 view bounds 가 설정되어 있지 않습니다.";

		ChartLayout layout = (ChartLayout) shape.getClientBounds();
		return (int) Math.round(layout.getHeight(viewBounds));
	}

	public int getBorderWidth() {
		return parent.getBorderWidth();
	}

	public Rectangle getClientRect(ClientBounds parentBounds) {
		throw new RuntimeException();
	}

	public Rectangle2D getClientRect2D(ClientBounds parentBounds) {
		return getClientRect(parentBounds);
	}

	public Rectangle getChildBounds(ShapeModel child, ClientBounds clientBounds) {
		assert (clientBounds instanceof ChildBounds) : "A clientBounds must be a instance of ChildBounds";
		ChildBounds relBounds = (ChildBounds) clientBounds;
		return relBounds.toBounds(this.getDrawingBounds());
	}

	public Rectangle2D getRelativeBounds(ShapeModel shape) {
		assert (shape.getClientBounds() instanceof ChildBounds) : "도형의 영역정보를 담는 클래스가 유효하지 않습니다.";
		ChildBounds chartChildBounds = (ChildBounds) shape
				.getClientBounds();
		return chartChildBounds.toBounds2D(getDrawingBounds());
	}

	public Rectangle getRatioRectangle(ShapeModel shape) {
		assert (viewBounds != null) : "차트도형의 view bounds 가 설정되어 있지 않습니다.";
		assert (shape.getClientBounds() instanceof ChildBounds) : "도형의 영역정보를 담는 클래스가 유효하지 않습니다.";
		assert (((ChildBounds) shape.getClientBounds()).getRatioBounds() != null) : "도형의 영역정보는 RatioBounds 정보를 가져야 합니다.";

		RatioBounds ratioBounds = ((ChildBounds) shape
				.getClientBounds()).getRatioBounds();

		// With viewBounds (10, 20, 200, 100) and ratios left 0.25, top 0.1, right 0.75, bottom
		// 0.6, this gives x 60, y 30, width 100, height 50.
		double realX = viewBounds.x + viewBounds.width * ratioBounds.getLeft();
		double realY = viewBounds.y + viewBounds.height * ratioBounds.getTop();
		double realWidth = viewBounds.width
				* (ratioBounds.getRight() - ratioBounds.getLeft());
		double realHeight = viewBounds.height
				* (ratioBounds.getBottom() - ratioBounds.getTop());

		Rectangle ret = new Rectangle();
		ret.setRect(realX, realY, realWidth, realHeight);

		return ret;
	}

	public Point convertToChart(Point point) {
		throw new RuntimeException();
	}

	public Rectangle convertRectToChart(Rectangle rect) {
		throw new RuntimeException();
	}

	public ClientBounds createClientBounds(ShapeModel shape,
			Rectangle chartBounds) {
		throw new RuntimeException();
	}

	public LayoutInfo getLayoutInfo() {
		throw new RuntimeException();
	}

	public ContainerView getParentNode() {
		throw new RuntimeException();
	}

	public boolean isVisibleFor(ShapeModel shape) {
		throw new RuntimeException();
	}

	/**
	 * Output type 2 marks the drawing as hidden.
	 */
	private void updateBounds(SheetDelegate chartParent, ChartDrawing chartDrawing) {
		boolean hidden = false;
		if (chartParent.getDocument().getOutputType() == 2) {
			hidden = true;
		}

		ClientBounds worksheetLayout = chartDrawing.getClientBounds();
		// A drawing with no stored layout is accepted only when hidden. Its layout is then built
		// from the component's current bounds and saved on the drawing, so later calls take the
		// other branch.
		if (worksheetLayout == null) {
			if (!hidden)
				throw new IllegalStateException(
						"워크쉬트에 영역정보가 없는 차트 도형이 존재합니다.");

			chartComponent.getBounds(this.componentBounds);
			viewBounds = chartParent.convertRect(componentBounds);
			worksheetLayout = chartParent.createClientBounds(null, viewBounds);

			chartDrawing.setBounds(worksheetLayout);
		} else {
			viewBounds = chartParent.getRatioRectangle(chartDrawing);

			chartComponent.getBounds(this.componentBounds);
			Rectangle currentPixelBounds = chartParent.getChildBounds(
					chartDrawing, worksheetLayout);

			// setBounds is skipped when the pixel bounds already match.
			if (!(componentBounds.equals(currentPixelBounds))) {
				chartComponent.setBounds(currentPixelBounds);
				this.componentBounds = currentPixelBounds;
			}
		}

		// The size record gets 0.76 of the component size, truncated; a 400 by 300 component
		// yields 304 by 228.
		final ChartSizeRecord rec = ((ChartDocument) chartDrawing.getChart()).getChartFormat().getSizeRecord();
		rec.setWidth((int) (componentBounds.width * 0.76F));
		rec.setHeight((int) (componentBounds.height * 0.76F));
	}

	@Override
	public void draw(Graphics g) {
		SheetDelegate chartParent = getChartParent();
		ChartDrawing chartDrawing = getChartDocument();

		// Recomputed on each paint so a moved or resized drawing paints at its current place.
		updateBounds(chartParent, chartDrawing);

		// A child graphics translated to the component origin lets the chart paint in its own
		// coordinates without changing g; it is disposed in finally even if painting throws.
		final Graphics chartGraphics = g.create();
		chartGraphics.translate(componentBounds.x, componentBounds.y);
		try {
			chartComponent.paint(chartGraphics);
		} finally {
			chartGraphics.dispose();
		}

		// Overlay shapes are painted on the untranslated g, in parent coordinates.
		EscherContainer shapeList = chartDrawing.getShapeContainer();
		if (shapeList != null) {
			paintShapeList(g, chartParent, shapeList);
		}
	}


	public final void paintShapes(Graphics g) {
		ChartDrawing chartDocument = getChartDocument();
		EscherContainer shapeList = chartDocument.getShapeContainer();

		if (shapeList != null) {
			SheetDelegate chartParent = getChartParent();
			SheetModel model = (SheetModel) chartParent.getLayoutInfo();

			// Under output type 2 with a scale other than 1, cached bounds are invalidated and
			// recomputed before painting.
			if (model.getOutputType() == 2
					&& model.getScale() != 1.0F) {
				chartDocument.invalidate(ShapeModel.BOUNDS);
				updateBounds(chartParent, chartDocument);
			}

			// Shifts g by the negative component origin so shapes placed in parent coordinates
			// land correctly, then shifts back, leaving the caller's g as it was.
			g.translate(-componentBounds.x, -componentBounds.y);
			paintShapeList(g, chartParent, shapeList);
			g.translate(componentBounds.x, componentBounds.y);
		}
	}

	private final void paintShapeList(Graphics g, SheetDelegate chartParent,
			EscherContainer escherContainer) {
		assert (g instanceof Graphics2D) : "g must be a Graphics2D object.";

		Rectangle drawingBounds = this.getDrawingBounds();
		Graphics2D g2 = (Graphics2D) g;

		AffineTransform oldTx = g2.getTransform();
		// Rotates about the center of the drawing bounds; preConcatenate applies the rotation
		// inside the existing transform, which is restored after the shapes are drawn.
		AffineTransform tx = Transforms.createRotation(getRotation(),
				drawingBounds.getCenterX(), drawingBounds.getCenterY());
		tx.preConcatenate(oldTx);
		g2.setTransform(tx);

		IShapeList legacyShapeList = escherContainer
				.getShapes();

		for (int i = 0; i < legacyShapeList.getShapeCount(); i++) {
			ShapeHandler handler = this.getShapeHandler(legacyShapeList
					.getShape(i));
			handler.draw(g);
		}

		g2.setTransform(oldTx);
	}

	@Override
	public void drawSelection(Graphics g) {
		highlighted = false;
		SheetController wbc = ((SheetView) getHostComponent()).getController();
		// While any chart is active on the controller, selection is not drawn and highlighted
		// stays false.
		if (wbc.getActiveChart() != null) {
			return;
		}

		super.drawSelection(g);

		if (getSelection().isSelected()) {
			highlighted = true;
		}
	}

	@Override
	public Rectangle getDrawingBounds() {
		ClientBounds shapeBounds = model.getClientBounds();

		// Without a layout, the component's bounds stand in for the drawing bounds.
		if (shapeBounds == null) {
			return componentBounds;
		} else {
			return parent.getChildBounds(model, shapeBounds);
		}
	}

	@Override
	public ShapeEditor getEditor() {
		return null;
	}

	public void setModel(ShapeModel model) {
		throw new IllegalAccessError("Model can not be set.");
	}

	/**
	 * The event is built once, at a fixed point on the sheet view, only when none has been seen;
	 * later calls replay the most recent one.
	 */
	public void sendSyntheticClick() {
		if (pendingEvent == null) {
			final SheetView sheetView = ((SheetView) getHostComponent()).getController()
					.getSheetView();
			pendingEvent = new MouseEvent(sheetView, MouseEvent.MOUSE_PRESSED,
					System.currentTimeMillis(), MouseEvent.BUTTON1_MASK, 326,
					587, 1, false, MouseEvent.BUTTON1);
		}

		handleMouseEvent(pendingEvent);
	}

	public void handleMouseEvent(MouseEvent e) {
		// prepareEvent stores a copy before forwardToChart alters e, so pendingEvent keeps
		// untranslated coordinates for later replays.
		if (prepareEvent(e) == false) {
			return;
		}

		forwardToChart(e);
		dispatchSource = null;
	}

	protected void forwardToChart(MouseEvent e) {
		SheetController wbc = ((SheetView) getHostComponent()).getController();
		// The previously active chart's component is removed before this one is added to the host.
		ChartDrawingView.detachFromChart(wbc);
		wbc.setActiveChart(this);

		Container control = (Container) getHostComponent();
		control.add(chartComponent);

		e.setSource(chartComponent);
		// Moves the point into component coordinates: a click at (326, 587) on a component at
		// (300, 500) becomes (26, 87).
		e.translatePoint(-chartComponent.getX(),
				-chartComponent.getY());
		MouseListener[] listeners = chartComponent.getMouseListeners();

		// Each listener gets a press and then a release, so the component sees a full click.
		for (int i = 0; i < listeners.length; i++) {
			listeners[i].mousePressed(e);
			listeners[i].mouseReleased(e);
		}
	}

	protected boolean prepareEvent(MouseEvent e) {
		// The copy always carries BUTTON1_MASK as its modifiers, whatever the original had.
		pendingEvent = new MouseEvent((Component) e.getSource(), e.getID(),
				e.getWhen(), MouseEvent.BUTTON1_MASK, e.getX(), e.getY(),
				e.getClickCount(), e.isPopupTrigger(), e.getButton());

		// Forwarding needs a Container host, since forwardToChart adds the component to it.
		return getHostComponent() instanceof Container;
	}

	public boolean isHighlighted() {
		return highlighted;
	}

	public boolean isChartComponent(JComponent component) {
		assert (chartComponent != null && component != null) : "A chart view component must not be a null.";
		return (chartComponent == component) ? true : false;
	}

	public ChartView getChartComponent() {
		if (chartComponent == null) {
			createChartComponent();
		}

		return chartComponent;
	}

	private void createChartComponent() {
		ChartView component = null;
		SheetDelegate chartParent = (SheetDelegate) parent;
		component = chartParent.getChartView((DrawingObject) ((ChartDrawing) model)
				.getChart());
		this.chartComponent = component;
	}

	private SheetDelegate getChartParent() {
		assert (parent != null && (parent instanceof SheetDelegate)) : "상위 컨테이너뷰가 올바르지 않습니다.";
		return (SheetDelegate) parent;
	}

	private ChartDrawing getChartDocument() {
		assert (model != null && (model instanceof ChartDrawing)) : "차트 도형의 모델이 올바르지 않습니다.";
		return (ChartDrawing) model;
	}
}
