package com.tf.cvcalc.base.util;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * The history of a window's edits: the names of the changes made in it, oldest first. Unlike the
 * undo list it keeps the edits that were undone; it holds the last {@link #LIMIT} names.
 */
public class EditHistory {
	/** The number of names kept. */
	public static final int LIMIT = 100;

	private final LinkedList names = new LinkedList();

	/**
	 * Records an edit.
	 * @param name the name of the edit
	 */
	public synchronized void add(String name) {
		names.addLast(name);
		if (names.size() > LIMIT) {
			names.removeFirst();
		}
	}

	/**
	 * Returns the names of the recorded edits, oldest first.
	 * @return a copy of the names
	 */
	public synchronized List getNames() {
		return new ArrayList(names);
	}
}
