package com.tf.cvcalc.view.print;

/**
 * Thrown when a print preview can't be built.
 */
public class PrintPreviewException extends Exception {
	public PrintPreviewException(String message) {
		super(message);
	}
}
