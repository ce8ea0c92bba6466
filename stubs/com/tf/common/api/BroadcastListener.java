// Stand-in for the maker's shared library (com.tf.common): a small working replacement written
// from its callers.
package com.tf.common.api;

import java.util.EventListener;
import java.util.EventObject;

/**
 * Observes a document: it is told of each change that a view of the document broadcasts.
 */
public interface BroadcastListener extends EventListener {
	/**
	 * Receives a change broadcast by a view of the observed document.
	 * @param event the change
	 */
	void broadcast(EventObject event);
}
