package com.tf.cvcalc.view;

import com.tf.cvcalc.doc.CalcApplication;
import com.tf.cvcalc.doc.CalcDocument;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Locale;

import javax.swing.SwingUtilities;

/**
 * The start of the program and its windows. Each argument is a text file (txt or csv, see
 * {@link FileNameFilterSet#FILTER_TEXT}) opened in its own book window; without an argument, or
 * when none could be opened, one new book opens. Closing the last window ends the program.
 */
public class CalcViewApplication extends CalcApplication {
	private final WindowHolder holder = new WindowHolder();
	private int newBookCount;

	/**
	 * Starts the program on the given text files.
	 */
	public static void main(final String[] args) {
		ActiveViewTracker.getInstance();
		final CalcViewApplication application = new CalcViewApplication();
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				application.start(args);
			}
		});
	}

	/**
	 * Makes this the current application and opens a window per text file, or one new book when
	 * none opens.
	 */
	public void start(String[] paths) {
		CalcApplication.setCurrent(this);
		for (int i = 0; i < paths.length; i++) {
			open(new File(paths[i]));
		}
		if (holder.getWindows().isEmpty()) {
			newBook();
		}
	}

	/**
	 * Returns whether the file name is of a text type the program opens.
	 */
	private static boolean isTextFile(String name) {
		int dot = name.lastIndexOf('.');
		if (dot < 0) {
			return false;
		}
		String extension = name.substring(dot + 1).toLowerCase(Locale.ROOT);
		String[] extensions = FileNameFilterSet.FILTER_TEXT[1].split(";");
		for (int i = 0; i < extensions.length; i++) {
			if (extensions[i].equals(extension)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Opens the text file in a new window; for a file of another type, or one that can't be read,
	 * it says so on standard error and returns null.
	 */
	public BookWindow open(File file) {
		if (!isTextFile(file.getName())) {
			System.err.println("Cannot open " + file + ": only text files ("
					+ FileNameFilterSet.FILTER_TEXT[1].replace(";", ", ") + ") are opened");
			return null;
		}
		CalcDocument document;
		try {
			document = CalcDocument.open(file);
		} catch (IOException e) {
			System.err.println("Cannot open " + file + ": " + e.getMessage());
			return null;
		}
		return show(document);
	}

	/**
	 * Opens a window on a new book, named Book1, Book2 and so on.
	 */
	public BookWindow newBook() {
		newBookCount++;
		return show(new CalcDocument("Book" + newBookCount));
	}

	private BookWindow show(CalcDocument document) {
		BookWindow window = new BookWindow(this, document);
		window.setVisible(true);
		return window;
	}

	/** Adds a window that opened; the first one becomes the active one. */
	void addWindow(BookWindow window) {
		holder.add(window);
		if (holder.getWindow() == null) {
			holder.setWindow(window);
		}
	}

	/** Forgets a closed window; when none is left the program ends. */
	void removeWindow(BookWindow window) {
		holder.remove(window);
		if (holder.getWindows().isEmpty()) {
			exit();
		}
	}

	/** Ends the program; called when the last window has closed. */
	protected void exit() {
		System.exit(0);
	}

	/** Returns the open windows, in the order they opened. */
	public List getWindows() {
		return holder.getWindows();
	}

	public void setActiveWindow(BookWindow window) {
		holder.setWindow(window);
	}

	/**
	 * Returns the window to be active once the given one closes: the active window when the
	 * given one is not it, else the open window after it, going round to the first, or null when
	 * no other window is open.
	 */
	public BookWindow getNextWindow(BookWindow window) {
		if (holder.getWindow() != null && holder.getWindow() != window) {
			return holder.getWindow();
		}
		List windows = holder.getWindows();
		int index = windows.indexOf(window);
		if (windows.size() <= (index >= 0 ? 1 : 0)) {
			return null;
		}
		return (BookWindow) windows.get((index + 1) % windows.size());
	}

	/**
	 * Resets the session: this becomes the current application and its first open window the
	 * active one.
	 */
	public void resetSession() {
		CalcApplication.setCurrent(this);
		List windows = holder.getWindows();
		holder.setWindow(windows.isEmpty() ? null : (BookWindow) windows.get(0));
	}

	public Object getWindowHolder() {
		return holder;
	}

	public String getDocumentName() {
		BookWindow window = holder.getWindow();
		return window == null ? null : window.getBookView().getDocument().getName();
	}
}
