// Stand-in for the maker's shared library (com.tf.drawing): a small working replacement written
// from its callers.
package com.tf.drawing;

/**
 * What a shape view paints in: the container that places its shape.
 */
public class ViewContext {
	private final ContainerView container;

	public ViewContext(ContainerView container) {
		this.container = container;
	}

	public ContainerView getContainer() {
		return container;
	}
}
