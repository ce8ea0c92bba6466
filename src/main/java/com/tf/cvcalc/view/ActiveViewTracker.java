/*
 * Tracks the active book window through one shared instance, built when the class loads. Building
 * it hooks a listener onto the current keyboard focus manager and registers the tracker with the
 * EventManager for session resets. The active view is read from the window holder of the current
 * CalcApplication, and attachView makes a window's application current and its window active.
 * Because the focus manager can be replaced, attachView re-checks it, so the listener is added
 * once per manager.
 */
package com.tf.cvcalc.view;

import java.awt.KeyboardFocusManager;
import java.beans.PropertyChangeListener;

import com.tf.common.event.EventManager;
import com.tf.common.event.SessionListener;
import com.tf.common.manager.ApplicationManager;
import com.tf.cvcalc.ctrl.ViewActivator;
import com.tf.cvcalc.doc.CalcApplication;

/**
 * ActiveViewTracker is a singleton class that keeps track of
 * the active view in an application.
 */
public class ActiveViewTracker implements ViewActivator, SessionListener {
  private static final ActiveViewTracker instance = new ActiveViewTracker();
  private KeyboardFocusManager focusManager;
  /**
   * Field initializers run before the constructor body, so this listener exists when the
   * constructor calls updateFocusOwner.
   */
  private PropertyChangeListener focusListener = new ActiveWindowListener(this);

  protected ActiveViewTracker() {
    updateFocusOwner();
    EventManager.getInstance().addListener(this);
  }
  
  private void updateFocusOwner() {
	    KeyboardFocusManager km = KeyboardFocusManager.getCurrentKeyboardFocusManager();
	    
	    
	    // Adds the listener only once per focus manager.
	    if(focusManager != km) {
		    focusManager = km;
			// Permanent focus mode listens for permanentFocusOwner changes; otherwise it listens
			// for activeWindow changes.
			if (ApplicationManager.isPermanentFocusMode()) {
				km.addPropertyChangeListener("permanentFocusOwner", focusListener);
			} else {
				km.addPropertyChangeListener("activeWindow", focusListener);
			}
	    }
  }
  
  
  public static BookWindow getActiveView() {
    return instance.findActiveView();
  }
  
  public BookWindow findActiveView() {
    CalcApplication doc = CalcApplication.getCurrent();
    if (doc == null) {
      return null;
    }
    // A current application with no holder yields null, as does no current application.
    WindowHolder holder = (WindowHolder) doc.getWindowHolder();
    if (holder != null) {
      return holder.getWindow();
    } else {
      return null;
    }
  }
  
  public static CalcApplication getActiveApplication() {
    return instance.findApplication();
  }
  
  public static ActiveViewTracker getInstance() {
    return instance;
  }

  public CalcApplication findApplication() {
    BookWindow docView = findActiveView();
    if (docView != null) {
      return docView.getApplication();
    } else {
      return null;
    }
  }
  
  public void attachView(BookWindow docView) {

	  updateFocusOwner();
	  
	  // A window without a book view leaves the current application unchanged, though the focus
	  // check above still ran.
	  if(docView.getBookView() == null) {
		  return;
	  }
	  
	  CalcViewApplication calcApp = (CalcViewApplication) docView.getApplication();
	  // findActiveView reads from CalcApplication.getCurrent(), so this call decides which
	  // application later lookups consult.
	  CalcApplication.setCurrent(calcApp);
	  calcApp.setActiveWindow(docView);
  }
  
  public void dispose() {
  }
  
  public void resetSession() {
    // Session reset is handed to whichever application is current at that moment.
    CalcViewApplication docApp = (CalcViewApplication) CalcApplication.getCurrent();
    docApp.resetSession();
  }
  

}
