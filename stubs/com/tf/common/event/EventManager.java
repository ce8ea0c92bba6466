// Stand-in for the maker's shared library (com.tf.common): a small working replacement written
// from its callers.
package com.tf.common.event;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The application's one hub of session events: session listeners register here and are told
 * when the session is reset.
 */
public class EventManager {
	private static final EventManager instance = new EventManager();

	private final List listeners = new CopyOnWriteArrayList();

	private EventManager() {
	}

	/**
	 * Returns the event manager of the application.
	 * @return the event manager
	 */
	public static EventManager getInstance() {
		return instance;
	}

	/**
	 * Registers a session listener; one that is registered already is not added twice.
	 * @param listener the listener
	 */
	public void addListener(SessionListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	/**
	 * Resets the session: each listener resets its session state, in the order they registered.
	 */
	public void fireResetSession() {
		for (Iterator it = listeners.iterator(); it.hasNext();) {
			((SessionListener) it.next()).resetSession();
		}
	}
}
