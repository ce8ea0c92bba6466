// Stand-in for the maker's shared library (com.tf.drawing): a small working replacement written
// from its callers.
package com.tf.drawing;

/**
 * A shape of a drawing: its format record and where it lies in its container.
 */
public class DrawingModel extends ShapeObject implements ShapeModel {
	private final ClientBounds clientBounds;

	public DrawingModel(ClientBounds clientBounds) {
		this.clientBounds = clientBounds;
	}

	public ClientBounds getClientBounds() {
		return clientBounds;
	}

	/** Returns whether the shape shows text: its text box holds some. */
	public boolean hasText() {
		Object text = getClientTextbox();
		return text != null && text.toString().length() > 0;
	}
}
