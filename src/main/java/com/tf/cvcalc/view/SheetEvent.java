package com.tf.cvcalc.view;

import com.tf.cvcalc.doc.SheetModel;

import java.util.EventObject;

/**
 * Tells SheetEventListeners that the book view now shows another sheet.
 */
public class SheetEvent extends EventObject {
	private final transient SheetModel sheet;

	/**
	 * @param controller the book view whose shown sheet changed; the event's source.
	 * @param sheet the sheet it shows now.
	 */
	public SheetEvent(SheetController controller, SheetModel sheet) {
		super(controller);
		this.sheet = sheet;
	}

	/** Returns the sheet the book view shows now. */
	public SheetModel getSheet() {
		return sheet;
	}
}
