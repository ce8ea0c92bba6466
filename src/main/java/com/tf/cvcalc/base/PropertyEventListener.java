package com.tf.cvcalc.base;

import java.beans.PropertyChangeListener;

/**
 * A listener on a {@link PropertyEventBus}.
 */
public interface PropertyEventListener extends PropertyChangeListener {
}
