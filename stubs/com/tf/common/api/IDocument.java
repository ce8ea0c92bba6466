// Stand-in for the maker's shared library (com.tf.common): a small working replacement written
// from its callers.
package com.tf.common.api;

/**
 * A document that views show and edit.
 */
public interface IDocument {
	/**
	 * Returns the name of the document.
	 * @return the name
	 */
	String getName();
}
