// Stand-in for the maker's shared library (com.tf.common.util), written from its callers.
package com.tf.common.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import javax.swing.KeyStroke;

/**
 * Reads accelerator keys from a properties file: each line maps a command id to one or more key
 * strokes in the form of {@link KeyStroke#getKeyStroke(String)}, separated by commas, such as
 * <code>copy=ctrl C, ctrl INSERT</code>.
 */
public class KeyStrokeParser {
	/**
	 * Returns the map of command id to its KeyStroke[] read from the stream.
	 *
	 * @throws IOException when the stream is missing (null) or can't be read
	 * @throws IllegalArgumentException when a key stroke can't be parsed
	 */
	public static Map parse(InputStream in) throws IOException {
		if (in == null) {
			throw new IOException("accelerator key file not found");
		}
		Properties properties = new Properties();
		properties.load(in);
		Map result = new HashMap();
		for (Iterator it = properties.stringPropertyNames().iterator(); it.hasNext();) {
			String id = (String) it.next();
			String[] texts = properties.getProperty(id).split(",");
			KeyStroke[] strokes = new KeyStroke[texts.length];
			for (int i = 0; i < texts.length; i++) {
				strokes[i] = KeyStroke.getKeyStroke(texts[i].trim());
				if (strokes[i] == null) {
					throw new IllegalArgumentException("bad key stroke for " + id + ": " + texts[i].trim());
				}
			}
			result.put(id, strokes);
		}
		return result;
	}
}
