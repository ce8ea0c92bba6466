package com.tf.cvcalc.doc;

import java.util.HashMap;

/**
 * Named properties of a document, such as its "String Path".
 */
public class DocumentInfo {
	private final HashMap properties = new HashMap();

	public Object getProperty(String name) {
		return properties.get(name);
	}

	public void setProperty(String name, Object value) {
		properties.put(name, value);
	}
}
