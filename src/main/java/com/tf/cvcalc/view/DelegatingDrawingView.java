/*
 * Adapts a drawing view so it can also act as a SheetDelegate, answering chart lookups,
 * drawing-object handling and the sheet document by forwarding them to the wrapped target cast to
 * SheetDelegate, while getUiElement always answers null. Geometry queries choose between the
 * target and the inherited DelegatingShapeView behaviour. Bounds come from the target only when it
 * is a SheetDrawingView. X and y come from the target only for shapes whose anchor is an
 * EscherAnchor.
 */
package com.tf.cvcalc.view;

import com.tf.cvcalc.ctrl.filter.biff.escher.EscherAnchor;
import com.tf.cvcalc.doc.DrawingObject;
import com.tf.cvcalc.doc.ElementContainer;
import com.tf.cvcalc.doc.SheetModel;
import com.tf.cvcalc.view.chart.ChartView;
import com.tf.cvcalc.view.ui.UiElement;
import com.tf.drawing.DelegatingShapeView;
import com.tf.drawing.DrawingShape;
import com.tf.drawing.DrawingView;
import com.tf.drawing.ShapeLocator;

import java.awt.Rectangle;

public class DelegatingDrawingView
    extends DelegatingShapeView
    implements SheetDelegate
{
    public DelegatingDrawingView(DrawingView view, SheetDelegate delegate)
    {
        super(view, delegate);
    }

    
    @Deprecated
    private SheetDelegate legacyDelegate;

    
    public UiElement getUiElement(ElementContainer container)
    {
        return null;
    }

    
    public ChartView getChartView(DrawingObject chart)
    {
        return getDelegate().getChartView(chart);
    }

    
    public ChartView findChartView(DrawingObject filterChart)
    {
        return getDelegate().findChartView(filterChart);
    }

    
    public void handleDrawingObject(DrawingShape escherContainer)
    {
        getDelegate().handleDrawingObject(escherContainer);
    }

    
    @Override
    public Rectangle getObjectBounds(DrawingShape obj)
    {
        ShapeLocator target = getTarget();
        
        Rectangle bounds;
        // Only a SheetDrawingView target is asked for bounds directly; any other target gets the
        // inherited computation, even though it is a ShapeLocator too.
        if(target instanceof SheetDrawingView){
            bounds = target.getObjectBounds(obj);
        }else{
            bounds = super.getObjectBounds(obj);
        }
        
        return bounds;
    }
    
    
    @Override
    public int getObjectX(DrawingShape obj)
    {
        if (obj.getAnchor() instanceof EscherAnchor) {
            // Escher-anchored shapes are positioned by the target.
            return getTarget().getObjectX(obj);
        }else {
            return super.getObjectX(obj);
        }
    }
    
    
    @Override
    public int getObjectY(DrawingShape obj)
    {
        if (obj.getAnchor() instanceof EscherAnchor) {
            // Escher-anchored shapes are positioned by the target.
            return getTarget().getObjectY(obj);
        }else {
            return super.getObjectY(obj);
        }   
    }
    
    
   
    public SheetModel getDocument()
    {
        return getDelegate().getDocument();
    }
       
    
    private SheetDelegate getDelegate()
    {
        // Every forwarded SheetDelegate call passes through this cast, so a target that does not
        // implement SheetDelegate throws ClassCastException on the first such call rather than at
        // construction.
        return (SheetDelegate)getTarget();
    }
}
