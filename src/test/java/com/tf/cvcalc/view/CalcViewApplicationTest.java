/*
 * Checks the application's life cycle: start opens a window for each text file given, CSV or
 * tab-separated, and skips the other arguments; with no file it opens one new Book1; windows cycle
 * in order; closing the active window activates the first one left; closing the last calls exit.
 * The Application subclass records exit instead of ending the program.
 */
package com.tf.cvcalc.view;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tf.cvcalc.doc.CalcApplication;
import com.tf.cvcalc.doc.SheetModel;

import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CalcViewApplicationTest {
	/** An application that records its end instead of ending the program. */
	static class Application extends CalcViewApplication {
		boolean ended;

		@Override
		protected void exit() {
			ended = true;
		}
	}

	private static void close(BookWindow window) throws Exception {
		// A WINDOW_CLOSING event goes through the window's own close handling, as a click on its
		// close box would, on the event thread.
		SwingUtilities.invokeAndWait(() -> window.dispatchEvent(new WindowEvent(window, WindowEvent.WINDOW_CLOSING)));
	}

	@Test
	void startOpensAWindowPerTextFileAndClosingTheLastEndsTheProgram(@TempDir Path dir) throws Exception {
		File csv = Files.writeString(dir.resolve("a.csv"), "Name,Count\nPens,12\n").toFile();
		File tsv = Files.writeString(dir.resolve("b.txt"), "x\t1.5\n").toFile();
		Application app = new Application();
		SwingUtilities.invokeAndWait(() -> app.start(new String[] { csv.getPath(), dir.resolve("c.pdf").toString(),
				tsv.getPath() }));
		List windows = app.getWindows();
		assertEquals(2, windows.size());
		BookWindow first = (BookWindow) windows.get(0);
		BookWindow second = (BookWindow) windows.get(1);
		assertTrue(first.isShowing());
		assertTrue(first.getTitle().startsWith("a.csv"));
		SheetModel sheet1 = first.getBookView().getDocument().getSheet(0);
		// Row 1 is read because row 0 holds the header.
		assertEquals("Pens", sheet1.getValue(1, 0));
		// The CSV's "12" comes back as the number 12.0, while "Pens" stays text.
		assertEquals(12.0, sheet1.getValue(1, 1));
		// A book read from one file still has three sheets.
		assertEquals(3, first.getBookView().getDocument().getSheetCount());
		assertTrue(first.getJMenuBar().getMenuCount() > 0);
		assertSame(app, CalcApplication.getCurrent());

		// getNextWindow wraps around: after the last window it gives the first.
		assertSame(second, app.getNextWindow(first));
		assertSame(first, app.getNextWindow(second));
		app.setActiveWindow(second);
		close(second);
		// Closing the active second window leaves first, the first window still in the holder,
		// active.
		assertSame(first, ((WindowHolder) app.getWindowHolder()).getWindow());
		assertEquals("a.csv", app.getDocumentName());
		assertFalse(app.ended);
		assertFalse(second.isDisplayable());
		close(first);
		assertTrue(app.ended);
		assertTrue(app.getWindows().isEmpty());
	}

	@Test
	void closingABackgroundWindowKeepsTheActiveOne() throws Exception {
		Application app = new Application();
		SwingUtilities.invokeAndWait(() -> app.start(new String[0]));
		SwingUtilities.invokeAndWait(() -> { app.newBook(); app.newBook(); });
		List windows = app.getWindows();
		BookWindow first = (BookWindow) windows.get(0);
		// the last window opened takes the focus: wait for it, so that it can't come after first's
		for (int i = 0; i < 50 && ActiveViewTracker.getActiveView() != windows.get(2); i++) {
			Thread.sleep(20);
		}
		app.setActiveWindow(first);
		close((BookWindow) windows.get(1));
		assertSame(first, ActiveViewTracker.getActiveView());
		close(first);
		close((BookWindow) windows.get(2));
	}

	@Test
	void withoutAnOpenedFileOneNewBookOpens() throws Exception {
		Application app = new Application();
		SwingUtilities.invokeAndWait(() -> app.start(new String[] { "notes.pdf" }));
		BookWindow window = (BookWindow) app.getWindows().get(0);
		assertEquals(1, app.getWindows().size());
		assertTrue(window.getTitle().startsWith("Book1"));
		assertEquals("Sheet3", window.getBookView().getDocument().getSheet(2).getName());
		assertTrue(window.getBookView().getSheetModel().isEmpty());
		// As in the tracker test, resetting the session with no active window set leaves the
		// holder's window as it was.
		app.setActiveWindow(null);
		app.resetSession();
		assertSame(window, ((WindowHolder) app.getWindowHolder()).getWindow());
		close(window);
		assertTrue(app.ended);
	}
}
