/*
 * A bordered bar that sets a ratio by mouse drag. Each drag converts the pointer into the
 * controller's coordinates and turns its x into a fraction of the bar width, or of the split row's
 * pixel width on a split sheet when that is smaller. The controller is then notified with the tab
 * bounds event name.
 */
package com.tf.cvcalc.view;

import com.tf.cvcalc.base.util.UnitUtils;
import com.tf.cvcalc.view.ui.ViewCursors;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;

public class ZoomSlider extends JComponent implements MouseListener, MouseMotionListener {

	private SheetController sheetView;

	public static final int SLIDER_MAX = 6;
	
	private boolean dragging = false;
	private float ratio = 0.66f;
	private int maxWidth;

	public ZoomSlider(SheetController sheetView) {
		super();
		this.sheetView = sheetView;

		setBorder(BorderFactory.createBevelBorder(0));
		setCursor(ViewCursors.getSliderCursor());

		addMouseListener(this);
		addMouseMotionListener(this);
	}

	public void mouseClicked(MouseEvent event) {
	}
	public void mousePressed(MouseEvent event) {

	}
	public void mouseReleased(MouseEvent event) {
	
		dragging = false;
	}
	public void mouseEntered(MouseEvent event) {
	}
	public void mouseExited(MouseEvent event) {
	}

	@Override
	public void mouseDragged(MouseEvent event) {
		
		
		Point p = SwingUtilities.convertPoint(this, event.getX(), event.getY(), this.sheetView);
		// The bar is the controller's width less SLIDER_MAX and 16, so a 422-pixel controller
		// gives 400.
		int barWidth = this.sheetView.getWidth() - SLIDER_MAX - 16;
		int newX = p.x;
		boolean outsideBar = (newX < 1 || newX > barWidth);
		// Only the first drag event outside the bar is used. Later ones are ignored until the
		// pointer comes back or the button is released.
		if(dragging && outsideBar) {
			return;
		}
	
		if(!sheetView.getSheetModel().isSplit() || sheetView.getSheetModel().getSplitRow() <= 0){
			if(newX < 1) {
				newX = 1;
			}
			// With barWidth 400, an x of 200 gives 0.5, and any x past 400 gives 394/400 = 0.985.
			ratio = (float)(newX > barWidth ? barWidth - SLIDER_MAX : newX) / barWidth;
		} else {
			maxWidth = UnitUtils.toPixels((short) sheetView.getSheetModel().getSplitRow());
			if(newX < 1) {
				newX = 1;
			}

			// The smaller of barWidth and maxWidth is both the cap and the divisor, so an x at the
			// cap gives 1.
			if(barWidth < maxWidth) {
				ratio = (float)(newX > barWidth ? barWidth : newX) / barWidth;
			} else {
				ratio = (float)(newX > maxWidth ? maxWidth : newX) / maxWidth;
			}

		}

		sheetView.propertyChange(ViewEventNames.SHEET_CONTROLLER_TAB_BOUNDS);
		
		dragging = outsideBar;
	}

	public void mouseMoved(MouseEvent event) {

	}

	@Override
	protected void paintComponent(Graphics gr) {
		gr.setColor(ZoomColors.SLIDER_COLOR);
        gr.fillRect(0, 0, this.getWidth(), this.getHeight());
    }

	//getter setter===============================================================
	public float getRatio(){
		return ratio;
	}
	
	public void setRatio(float ratio){
		this.ratio = ratio;
	}
}
