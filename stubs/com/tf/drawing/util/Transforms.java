// Stand-in for the maker's shared library (com.tf.drawing): a small working replacement written
// from its callers.
package com.tf.drawing.util;

import java.awt.geom.AffineTransform;

/**
 * Transforms used to paint shapes.
 */
public final class Transforms {
	private Transforms() {
	}

	/**
	 * Returns a rotation by the given angle in degrees, clockwise on screen, about the given
	 * centre.
	 */
	public static AffineTransform createRotation(double angle, double centerX, double centerY) {
		return AffineTransform.getRotateInstance(Math.toRadians(angle), centerX, centerY);
	}
}
