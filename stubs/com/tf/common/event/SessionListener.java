// Stand-in for the maker's shared library (com.tf.common): a small working replacement written
// from its callers.
package com.tf.common.event;

/**
 * Listens to the session of the application: it resets its session state when the session is
 * reset and releases itself when the session ends.
 */
public interface SessionListener {
	/** Resets the state the listener keeps for the session. */
	void resetSession();

	/** Releases the listener at the end of the session. */
	void dispose();
}
