package com.tf.cvcalc.doc;

/**
 * The keys of the shape properties the sheet reads from a shape's format record.
 */
public final class ShapePropertyKeys {
	/** Present (with any value) on a shape that is not shown: the Escher group shape flags. */
	public static final int HIDDEN = 0x03BF;

	private ShapePropertyKeys() {
	}
}
