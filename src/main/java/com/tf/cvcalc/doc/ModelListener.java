package com.tf.cvcalc.doc;

import java.beans.PropertyChangeListener;

/**
 * Listens to the changes of a sheet model; each change is a property change of the sheet.
 */
public interface ModelListener extends PropertyChangeListener {
}
