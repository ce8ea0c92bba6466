/*
 * Event listener with one callback that receives a SheetEvent.
 */
package com.tf.cvcalc.view;

import java.util.EventListener;

public interface SheetEventListener
    extends EventListener
{
    public void handleEvent(SheetEvent event);
}
