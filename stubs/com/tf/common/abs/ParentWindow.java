// Stand-in for the maker's shared library (com.tf.common): a small working replacement written
// from its callers.
package com.tf.common.abs;

/**
 * The window that owns what a view opens on top of itself, such as the print preview; views take
 * it as a parameter and may be given null when the view's own window is the owner.
 */
public class ParentWindow {
}
