// Stand-in for the maker's shared library (com.tf.drawing): a small working replacement written
// from its callers.
package com.tf.drawing;

/**
 * Where a shape lies in its container: a container view turns it into pixels with
 * {@link ContainerView#getChildBounds(ShapeModel, ClientBounds)}.
 */
public interface ClientBounds {
}
