/*
 * Tracks which workbook window is active by listening for property changes and handing a newly
 * found BookWindow to the owning ActiveViewTracker. An attach happens only when a BookWindow is
 * found and it differs from the current active view.
 */
package com.tf.cvcalc.view;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class ActiveWindowListener implements PropertyChangeListener{
	
	/** reference to an encloser */
	final ActiveViewTracker owner;
	
	ActiveWindowListener(ActiveViewTracker aTracker){
		owner = aTracker;
	}

	/** 
	 * adjust the current active spreadsheet view 
	 */
	public void propertyChange(PropertyChangeEvent evt) {
		
		// An activeWindow event carries a Window. Every other property is treated as carrying a
		// Component, which is searched first upward and then inward for a BookWindow.
		if (evt.getPropertyName() == ViewEventNames.activeWindow ) {
			
			Window newWindow = (Window)evt.getNewValue();
			if( null == newWindow ){ return; }
			
			BookWindow newView = ViewUtils.getBookWindow(newWindow);
			if( newView != null
					&& newView != ActiveViewTracker.getActiveView() ) {
				owner.attachView(newView);
			}
			
		} else {
			
			Component comp = (Component)evt.getNewValue();			
			BookWindow newView = ViewUtils.findBookWindow(comp);
			
			if( null == newView && comp instanceof Container ){
				newView = ViewUtils.findBookWindowIn((Container)comp);
			}
			
			if( newView != null
					&& newView != ActiveViewTracker.getActiveView() ) {
				owner.attachView(newView);
			}
		}
	}
}
