package com.tf.calc.ctrl.exception;

/**
 * Thrown when a control action of the program can't be carried out, such as print preview of a
 * sheet that has nothing to print.
 */
public class CalcControlException extends Exception {
	private final int code;

	/**
	 * @param code the code of the failure
	 * @param message what failed
	 */
	public CalcControlException(int code, String message) {
		super(message);
		this.code = code;
	}

	/** Returns the code of the failure. */
	public int getCode() {
		return code;
	}
}
