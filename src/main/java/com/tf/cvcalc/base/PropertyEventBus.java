package com.tf.cvcalc.base;

import java.beans.PropertyChangeEvent;
import java.util.ArrayList;

/**
 * Tells the property changes of a view to the listeners that joined it.
 */
public class PropertyEventBus {
	private final ArrayList listeners = new ArrayList();

	/** Adds the listener; a listener already on the bus is not added twice. */
	public void addListener(PropertyEventListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void removeListener(PropertyEventListener listener) {
		listeners.remove(listener);
	}

	/**
	 * Tells each listener, in the order they joined, the change the key describes. A listener may
	 * leave the bus while it is told.
	 */
	public void propertyChange(PropertyKey key) {
		PropertyChangeEvent event = new PropertyChangeEvent(key.getSource(), key.getPropertyName(),
				key.getOldValue(), key.getNewValue());
		Object[] copy = listeners.toArray();
		for (int i = 0; i < copy.length; i++) {
			((PropertyEventListener) copy[i]).propertyChange(event);
		}
	}
}
