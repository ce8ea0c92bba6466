package com.tf.cvcalc.view;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import com.tf.common.awt.BevelPainter;
import com.tf.common.awt.ColorUtil;
import com.tf.common.swing.MouseEvents;
import com.tf.common.util.Platform;

/**
 * Tab scrolling arrow buttons. Four directional buttons are painted.
 */
public class ArrowButtonBar extends JComponent implements MouseListener, MouseMotionListener {
	
	/**
	 * An active view instance.
	 */
	protected SheetController sheetView;
	
	/**
	 * Height of the component. This is computed on paint phase.
	 */
	int height;
	/**
	 * halfHeight is the height divided by two, rounded up. It is zero until the first paint, and
	 * drawButton sizes its bevels from it.
	 */
	int halfHeight;
	
	/**
	 * Start location of the first button. This is computed on paint phase.
	 */
	int startX;
	
	/**
	 * Indices are ordered left to right, are returned by getButtonAt and are passed to
	 * TabBar.handleArrowButton.
	 */
	private final static int BUTTON_FIRST = 0;				// |<
	private final static int BUTTON_SECOND = 1;				// <
	private final static int BUTTON_THIRD = 2;				// >
	private final static int BUTTON_FOURTH = 3;				// >|
	
	/**
	 * The index of button that is being pressed by mouse.
	 */
	protected int pressedButton = -1;
	
	/**
	 * The index of button that mouse moves over.
	 */
	protected int hoveredButton = -1;

	public ArrowButtonBar(SheetController bookView) {
		sheetView = bookView;
		setBorder(BorderFactory.createLineBorder(new Color(151, 150, 146)));
		addMouseListener(this);
		addMouseMotionListener(this);
	}

	/**
	 * Paints arrow buttons. Each button has three states.
	 * @param g Graphics that paints UI components.
	 */
	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		
		g.setColor(Color.WHITE);
		g.drawLine(1,1,getWidth(),1);
		
		//Calculates the location of arrow buttons.
		height = getHeight();
		// For example, height 21 gives halfHeight 11 and startX 6. Button length 18 then becomes
		// 17.
		halfHeight = height/2 + height % 2;
		startX = halfHeight/2 + halfHeight%2;
		
		int length = height - 3;
		// An odd length leaves a middle row with equal rows above and below.
		if(length % 2 == 0) length--;// Make a button to have an odd length.
		
		g.setColor(new Color(65,65,65));
		
		int lBound = startX;
		// Buttons sit side by side, each length wide, starting at startX. A button that is neither
		// hovered nor pressed gets no frame.
		for(int i = 0; i<4; i++) {
			// Paints hovered state.
			if(hoveredButton == i) {
				g.drawRect(lBound,2, length - 1, length-1);
				drawButton(g, lBound + 1, 3, length - 1 -2, length -1 -2 ,true);
			}
			// Paints pressed state.
			else if(pressedButton == i) {
				g.drawRect(lBound, 2, length -1, length -1);
				drawButton(g, lBound + 1, 3, length -1 -2, length -1 -2 ,false);
			}
			
			lBound+= length;
		}
		
		final Color fillingColor = new Color(65,65,65);
		final Color insideColor = new Color(36,36,36);
		g.setColor(fillingColor);
		// With length 17, barLength is 5 and middleY is 10, so each triangle spans rows 5 to 15.
		int barLength = length / 3;
		int centerLine = length / 2 + 1;
		
		// Paints 4 direction triangles.
		
		// Assigns coordinates of each triangle.		
		int leftX1 = barLength + barLength + startX;
		int middleY = centerLine + 1;
		
		int leftX2 = length+startX;
		int leftX3 = length+startX+length;
		int leftX4 = length+startX+length + length;

		// LEFT triangle.
		int[] xElement = new int[] {leftX1,leftX1 - barLength,leftX1};
		int[] yElement = new int[] {middleY-barLength,middleY,middleY+barLength};
		
		Color bgColor = UIManager.getColor("control");
		// Sets triangle colour.
    	if(hoveredButton != 0 && pressedButton != 0){
            g.setColor(insideColor);
            g.drawLine( xElement[1]-2, yElement[0]+1, xElement[1]-2, yElement[2]-1);
            g.fillPolygon(xElement,yElement,3);
    	} else {
    		g.setColor(ColorUtil.darken(bgColor, 0.56f));
    		g.drawLine( xElement[1]-2, yElement[0]+1, xElement[1]-2, yElement[1]-1);
    		g.fillPolygon(new int[]{xElement[0],xElement[1],xElement[0]},
    				new int[]{yElement[0],yElement[1],yElement[1]},3);
    		g.setColor(ColorUtil.darken(bgColor, 0.91f));
    		g.drawLine( xElement[1]-2, yElement[1], xElement[1]-2, yElement[2]-1);
    		g.fillPolygon(new int[]{xElement[1],xElement[0],xElement[0]},
    				new int[]{yElement[1],yElement[2],yElement[1]},3);
    		g.setColor(fillingColor);
    	}

		// Sets triangle colour.
		xElement = new int[] {
				leftX2+barLength+barLength,leftX2+barLength,leftX2+barLength+barLength};
    	if(hoveredButton == 1 || pressedButton ==1 ) {
    		g.setColor(ColorUtil.darken(bgColor, 0.56f));
    		g.fillPolygon(new int[]{xElement[0],xElement[1],xElement[0]},
    				new int[]{yElement[0],yElement[1],yElement[1]},3);
    		g.setColor(ColorUtil.darken(bgColor, 0.91f));
    		g.fillPolygon(new int[]{xElement[1],xElement[0],xElement[0]},
    				new int[]{yElement[1],yElement[2],yElement[1]},3);
    		g.setColor(fillingColor);
    	} else {
            g.setColor(insideColor);
    		g.fillPolygon(xElement,yElement,3);
    	}
    	
		// Sets triangle colour.
		xElement = new int[] {
				leftX3+barLength,leftX3+barLength+barLength,leftX3+barLength};
    	if(hoveredButton == 2 || pressedButton ==2 ) {
    		g.setColor(ColorUtil.darken(bgColor, 0.56f));
    		g.fillPolygon(new int[]{xElement[0],xElement[1],xElement[0]},
    				new int[]{yElement[0],yElement[1],yElement[1]},3);
    		g.setColor(ColorUtil.darken(bgColor, 0.91f));
    		g.fillPolygon(new int[]{xElement[1],xElement[0],xElement[0]},
    						new int[]{yElement[1],yElement[2],yElement[1]},3);
    		g.setColor(fillingColor);
    	} else {
            g.setColor(insideColor);
            g.fillPolygon(xElement,yElement,3);
    	}
		
		// Sets triangle colour.
		xElement = new int[] {
				leftX4+barLength,leftX4+barLength+barLength,leftX4+barLength};
    	if(hoveredButton == 3 || pressedButton ==3 ) {
    		g.setColor(ColorUtil.darken(bgColor, 0.56f));
    		g.drawLine( xElement[1]+2, yElement[0]+1, xElement[1]+2, yElement[1]-1);
    		g.fillPolygon(new int[]{xElement[0],xElement[1],xElement[0]},
    				new int[]{yElement[0],yElement[1],yElement[1]},3);
    		g.setColor(ColorUtil.darken(bgColor, 0.91f));
    		g.drawLine( xElement[1]+2, yElement[1], xElement[1]+2, yElement[2]-1);
    		g.fillPolygon(new int[]{xElement[1],xElement[0],xElement[0]},
    				new int[]{yElement[1],yElement[2],yElement[1]},3);
    		g.setColor(fillingColor);
    		
    	}else {
           g.setColor(insideColor);
    			g.drawLine( xElement[1]+2, yElement[0]+1, xElement[1]+2, yElement[2]-1);
    			g.fillPolygon(xElement,yElement,3);
    	}
	}
	
	/**
	 * Paints each button.
	 * @param g Graphics instance that paints UI components.
	 * @param startX Start x coordinate to render the button.
	 * @param startY Start y coordinate to render the button.
	 * @param width A width of the button.
	 * @param height A height of the button.
	 * @param hovered Whether the button is painted in its hovered state.
	 */
	private void drawButton(Graphics g, int startX, int startY, int width, int height,boolean hovered){
		// Paints outer border.
		
		g.setColor(Color.WHITE);
		g.drawRect(startX,startY,width,height);
		
		Color upperLeft = null;
		Color lowerLeft = null;
		Color upperRight = null;
		Color lowerRight = null;
		
		Color bgColor = UIManager.getColor("control");
  		if (hovered) {
  			upperLeft = ColorUtil.brighten(bgColor, 0.2f);
  			upperRight = ColorUtil.darken(bgColor, 0.1f);
  			lowerLeft = upperLeft;
  			lowerRight = ColorUtil.darken(bgColor, 0.2f);
  		} else {
  			upperRight = ColorUtil.darken(bgColor, 0.2f);
  			upperLeft = bgColor;
  			lowerLeft = bgColor;
  			lowerRight = ColorUtil.darken(bgColor, 0.3f);
  		}

		// The bevel heights come from the halfHeight field, not the height argument, so
		// paintComponent must have run first.
		BevelPainter.paintBevel(
				BevelPainter.SHADED,
				g,
				startX, 
				startY, 
				width,
				halfHeight - 3, 
				upperRight, 
				upperLeft );
		BevelPainter.paintBevel(
				BevelPainter.SHADED, 
				g, startX, 
				halfHeight, 
				width, 
				halfHeight -4, 
				lowerLeft, 
				lowerRight);
	}
	
	/**
	 * Decides which button is under mouse coordinate.
	 * @param mouseX x coordinate of mouse.
	 * @param mouseY y coordinate of mouse.
	 * @return an index of arrow button.
	 */
	protected int getButtonAt(int mouseX, int mouseY){
		if(mouseY < 2 || mouseY > (getHeight() - 1)) return -1;
		int arrowRectLength = height -3;
		if(arrowRectLength % 2 == 0) arrowRectLength--;
		
		// Right bound of each button.
		int[] arrayPoint = new int[4];
		arrayPoint[0] = arrowRectLength + startX;
		for(int i = 1; i < 4; i++) {
			arrayPoint[i] = arrayPoint[i-1] + arrowRectLength;
		}
				
		// Bounds are strict, so a pixel exactly on a button edge returns -1. With startX 6 and
		// length 17, button 0 covers x 7 to 22.
		if(mouseX > startX && mouseX < arrayPoint[0] ) {
			return BUTTON_FIRST;
		} else if (mouseX > arrayPoint[0] && mouseX < arrayPoint[1] ) {
			return BUTTON_SECOND;
		} else if (mouseX > arrayPoint[1] && mouseX < arrayPoint[2] ) {
			return BUTTON_THIRD;
		} else if (mouseX > arrayPoint[2] && mouseX < arrayPoint[3] ) {
			return BUTTON_FOURTH;
		}
		
		return -1;
	}
	
	public void mouseClicked(MouseEvent arg0) {
	}

	public void mouseEntered(MouseEvent arg0) {
	}

	public void mouseExited(MouseEvent arg0) {
		hoveredButton = -1;
		repaint();
	}

	/**
	 * Notifies the tab bar of the pressed button.
	 */
	public void mousePressed(MouseEvent e) {
		// The parent must be a TabBar. A press that misses every button still forwards -1.
		hoveredButton = -1;
		
		((TabBar) getParent()).handleArrowButton(getButtonAt(e.getX(), e.getY()));
    
		pressedButton = getButtonAt(e.getX(), e.getY());
		repaint();
	}
	
	/**
	 * Decides whether the mouse event is a popup trigger.
	 */
	protected boolean isPopupTrigger(MouseEvent e) {
		boolean mac = Platform.isMac();
        if ((mac && (e.isControlDown() || MouseEvents.isPopupClick(e)))              
            || (!mac && SwingUtilities.isRightMouseButton(e))) 
            return true;

		
		return false;
	}

	public void mouseReleased(MouseEvent e) {
		// The released button stays highlighted as hovered until the mouse moves.
		hoveredButton = pressedButton;
		pressedButton = -1;
		repaint();
	}

	public void mouseDragged(MouseEvent arg0) {
	}
	
	public void mouseMoved(MouseEvent e) {
		hoveredButton = getButtonAt(e.getX(),e.getY());
		repaint();
	}
}
