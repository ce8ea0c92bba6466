package com.tf.cvcalc.base;

/**
 * A property change to be told on a {@link PropertyEventBus}: its source, name and old and new
 * values. The name is interned, so listeners may compare it with == to the name constants.
 */
public class PropertyKey {
	private final Object source;
	private final String propertyName;
	private final Object oldValue;
	private final Object newValue;

	public PropertyKey(Object source, String propertyName, Object oldValue, Object newValue) {
		this.source = source;
		this.propertyName = propertyName == null ? null : propertyName.intern();
		this.oldValue = oldValue;
		this.newValue = newValue;
	}

	public Object getSource() {
		return source;
	}

	public String getPropertyName() {
		return propertyName;
	}

	public Object getOldValue() {
		return oldValue;
	}

	public Object getNewValue() {
		return newValue;
	}
}
