/*
 * Swing component that paints a bordered box and turns mouse presses into selection changes on the
 * controller's sheet model. It registers on the controller's event bus in addNotify and
 * unregisters in removeNotify, and it revalidates or repaints in response to property changes. A
 * press extends or adds to the model's selection ranges through extendSelection and stores them
 * back with mode 3. A release posts a selectionDragStarted change with the new value false on the
 * event bus.
 */
package com.tf.cvcalc.view;

import com.tf.cvcalc.base.PropertyEventListener;
import com.tf.cvcalc.base.PropertyKey;
import com.tf.cvcalc.doc.CellPosition;
import com.tf.cvcalc.doc.ModelListener;
import com.tf.cvcalc.doc.SelectionRanges;
import com.tf.cvcalc.doc.SheetModel;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;

import javax.swing.JComponent;
import javax.swing.UIManager;

public class SelectionComponent
    extends JComponent
    implements MouseListener, ModelListener, PropertyEventListener
{
    public SelectionComponent(SheetController view)
    {
        this.view = view;
        addMouseListener(this);
    }

    /**
     * Scans the ranges in order and returns true at the first one containing the cell; an empty
     * list gives false.
     */
    protected static boolean isInAnyRange(CellPosition cell, SelectionRanges selectionRanges)
    {
        int rangeCount;
        int range;

        rangeCount = selectionRanges.size();
        for (range = 0; range < rangeCount; range++) {
            if (selectionRanges.get(range).contains(cell)) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void paintComponent(Graphics g)
    {
        SheetModel model;
        Color selectionColor;

        model = view.getSheetModel();
        // The controlShadow color is used only when the model, as a cell position, lies in a
        // selected range and the controller reports the selection as active; otherwise the plain
        // control color is used.
        if (isInAnyRange(model, model.getSelection()) && view.isSelectionActive()) {
            selectionColor = UIManager.getColor("controlShadow");
        }else{
            selectionColor = UIManager.getColor("control");
        }
        g.setColor(selectionColor);
        g.fillRect(0, 0, getWidth(), getHeight());
        g.setColor(ViewColors.BORDER);
        // Subtracting one keeps the right and bottom border lines inside the component, for
        // example a 20 by 10 component gets a rectangle from 0,0 to 19,9.
        g.drawRect(0, 0, getWidth() - 1, getHeight() - 1);
    }

    
    public void mouseClicked(MouseEvent e)
    {
    }

    
    public void mouseEntered(MouseEvent e)
    {
        setCursor(Cursors.SELECTION);
    }

    
    public void mouseExited(MouseEvent e)
    {
    }

    
    public void mouseReleased(MouseEvent e)
    {
        PropertyKey propertyChangeEvent;
        propertyChangeEvent = new PropertyKey(this, "selectionDragStarted", null, Boolean.FALSE);
        view.getEventBus().propertyChange(propertyChangeEvent);
    }

    
    public void mousePressed(MouseEvent e)
    {
        SelectionRanges preferredSelection;
        SheetModel model;

        model = view.getSheetModel();
        // extendSelection changes the ranges object it is given and returns that same object,
        // which is then stored on the model.
        preferredSelection = extendSelection(e, model.getSelection().getRanges());
        model.setSelectionMode((short) 3);
        model.setSelection(preferredSelection);
    }

    
    protected final SelectionRanges extendSelection(MouseEvent e, SelectionRanges selectionRanges)
    {
        int activeRow;
        int activeColumn;
        SheetModel model;
        
        model = view.getSheetModel();
        if (selectionRanges == null) {
            selectionRanges = model.getSelection().getRanges();
        }
        // Control is tested before shift, so a press with both keys adds a range instead of
        // extending. The active cell is read before addRange and set again after it, so the ranges
        // keep the model's active cell.
        if (e.isControlDown()) {
            activeRow = model.getActiveRow();
            activeColumn = model.getActiveColumn();
            
            selectionRanges.addRange(false, 0, true, 0, false, model
                .getMaxRow(), true, model.getMaxColumn());
            selectionRanges.setActiveCell(activeRow, activeColumn);
        }else if (e.isShiftDown()) {
            // Shift extends from the ranges' own active cell, while the plain case below extends
            // from the model's active cell.
            selectionRanges.extendTo(selectionRanges.getActiveRow(), selectionRanges.getActiveColumn(),
                false, 0, true, 0, false, model.getMaxRow(), true,
                model.getMaxColumn());
        }else {
            selectionRanges.extendTo(model.getActiveRow(), model.getActiveColumn(), false,
                0, true, 0, false, model.getMaxRow(), true, model
                    .getMaxColumn());
        }
        return selectionRanges;
    }

    
    public void propertyChange(PropertyChangeEvent evt)
    {
        boolean paintChange;
        String name;

        // While the component is hidden, changes are ignored outright, so nothing is revalidated
        // or repainted for them.
        if (!isVisible()) {
            return;
        }
        name = evt.getPropertyName();
        // A zoom change counts both as a layout change and as a paint change, so it triggers
        // revalidate as well as repaint.
        if (ViewUtils.isLayoutProperty(name) || (name == "zoom")) {
            revalidate();
        }
        paintChange = (ViewUtils.isPaintProperty(name) ? true : false)
            || (name == "zoom");
        if (paintChange) {
            repaint();
        }
    }

    
    @Override
    public void addNotify()
    {
        super.addNotify();
        // Registration lasts while the component is displayed and ends in removeNotify.
        view.getEventBus().addListener(this);
    }

    
    @Override
    public void removeNotify()
    {
        super.removeNotify();
        // The null checks let removal go ahead when the controller or its event bus is already
        // gone.
        if ((view != null) && (view.getEventBus() != null)) {
            view.getEventBus().removeListener(this);
        }
    }

    SheetView getSelectionModel()
    {
        return view.getSheetView();
    }

    
    protected SheetController view;
}
