package com.tf.cvcalc.view;

import com.tf.cvcalc.doc.CalcApplication;
import com.tf.cvcalc.doc.CalcDocument;
import com.tf.cvcalc.view.bean.ViewBean;
import com.tf.cvcalc.view.ui.Ribbon;

import java.awt.BorderLayout;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.RootPaneContainer;

/**
 * The window of a book: its content is the book view, its menu bar the Ribbon, and a status line
 * at the bottom shows status messages. Its title is that of its view controller, which starts
 * with the book's name. Closing it disposes the view controller, then the window, and tells the
 * application.
 */
public class BookWindow extends JFrame {
	private final CalcViewApplication application;
	private final SheetController bookView;
	private final CalcViewController controller;
	private final JLabel statusLine = new JLabel(" ");

	public BookWindow(CalcViewApplication application, CalcDocument document) {
		this.application = application;
		bookView = new SheetController(document);
		bookView.setBookWindow(this);
		controller = new CalcViewController(new ViewBean(document, bookView));
		setTitle(controller.getTitle());
		setJMenuBar(new Ribbon(bookView));
		statusLine.setBorder(BorderFactory.createEmptyBorder(2, 6, 2, 6));
		getContentPane().add(bookView, BorderLayout.CENTER);
		getContentPane().add(statusLine, BorderLayout.SOUTH);
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				close();
			}
		});
		Rectangle screen = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
		setSize(Math.min(960, screen.width), Math.min(640, screen.height));
		setLocationByPlatform(true);
		application.addWindow(this);
	}

	/**
	 * Closes the window: its controller is disposed, the window goes and the application forgets
	 * it.
	 */
	public void close() {
		controller.dispose();
		dispose();
		application.removeWindow(this);
	}

	/** Returns the window whose root pane holds the view: this frame. */
	public RootPaneContainer getRealWindow() {
		return this;
	}

	public CalcApplication getApplication() {
		return application;
	}

	public SheetController getBookView() {
		return bookView;
	}

	/** Returns the view controller of the window. */
	public CalcViewController getController() {
		return controller;
	}

	/** Shows the message in the status line. */
	public void setStatusMessage(String message) {
		statusLine.setText(message == null || message.isEmpty() ? " " : message);
	}
}
