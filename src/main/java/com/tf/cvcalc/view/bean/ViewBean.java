package com.tf.cvcalc.view.bean;

/**
 * The parts of an open view: the document it shows and its book view. It is the source of the
 * view controller's property change events.
 */
public class ViewBean {
	private final Object document;
	private final Object bookView;

	/**
	 * @param document the document of the view (a CalcDocument)
	 * @param bookView the book view that shows it (a SheetController)
	 */
	public ViewBean(Object document, Object bookView) {
		this.document = document;
		this.bookView = bookView;
	}

	public Object getDocument() {
		return document;
	}

	public Object getBookView() {
		return bookView;
	}
}
