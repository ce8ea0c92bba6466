// Stand-in for the maker's shared library (com.tf.drawing): a small working replacement written
// from its callers.
package com.tf.drawing;

/**
 * The document whose layout (rows, columns, zoom) a container view places its shapes by.
 */
public interface LayoutInfo {
}
