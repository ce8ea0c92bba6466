/*
 * Checks the view controller: its answers for an opened file (path, name, title, view index,
 * selection, locale), the order in which a property change reaches the before hook, the view
 * listeners, the on hook and the document observer, the refresh of the active window's title and
 * Undo action after a change, and dispose, which shuts down the executor, detaches the book view,
 * clears undo, activates the next window and stops delivering later changes.
 */
package com.tf.cvcalc.view;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tf.cvcalc.base.ViewListener;
import com.tf.cvcalc.doc.CalcApplication;
import com.tf.cvcalc.doc.CalcDocument;
import com.tf.cvcalc.doc.SheetModel;
import com.tf.cvcalc.view.bean.ViewBean;
import com.tf.drawing.DrawingGroup;
import com.tf.drawing.ShapeModel;

import java.beans.PropertyChangeEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.swing.Action;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CalcViewControllerTest {
	/**
	 * An empty exit keeps a closing window from ending the test run.
	 */
	private final CalcViewApplication app = new CalcViewApplication() {
		protected void exit() {
		}
	};
	/**
	 * JUnit Jupiter makes a new instance for each test method, so the log starts empty in every
	 * test.
	 */
	private final List log = new ArrayList();

	private BookWindow window(CalcDocument book) throws Exception {
		BookWindow[] window = new BookWindow[1];
		// The window is built on the event thread; the array lets the lambda hand it out, since a
		// captured local must be effectively final.
		SwingUtilities.invokeAndWait(() -> window[0] = new BookWindow(app, book));
		return window[0];
	}

	@Test
	void queriesAnswerForTheOpenedFile(@TempDir Path dir) throws Exception {
		File file = Files.writeString(dir.resolve("sales.csv"), "Pens,12\n").toFile();
		BookWindow[] window = new BookWindow[1];
		SwingUtilities.invokeAndWait(() -> window[0] = app.open(file));
		CalcViewController controller = window[0].getController();
		assertEquals(file.getPath(), controller.getFilePath());
		assertEquals("sales.csv", controller.getDocumentName());
		// The title is the document name, " - ", then the active sheet's name.
		assertEquals("sales.csv - Sheet1", controller.getTitle());
		assertEquals(0, controller.getViewIndex());
		SheetModel sheet = controller.getCalcDocument().getActiveSheet();
		assertSame(sheet.getSelection(), controller.getSelection());

		DrawingGroup shapes = new DrawingGroup();
		// ShapeModel has one abstract method, so a lambda gives the smallest shape that can be
		// selected.
		ShapeModel chart = () -> null;
		shapes.addShape(chart);
		sheet.setShapeList(shapes);
		sheet.setFocusType(1);
		// With focus type 1 and no shape selected, the controller returns null rather than the
		// cell selection; once chart is selected it returns chart.
		assertNull(controller.getSelection());
		shapes.setSelected(chart, true);
		assertSame(chart, controller.getSelection());

		assertEquals(Locale.getDefault(), controller.getLocale());
		controller.setLocale(Locale.FRENCH);
		assertEquals(Locale.FRENCH, controller.getLocale());
		SwingUtilities.invokeAndWait(() -> window[0].close());
	}

	@Test
	void aChangeGoesToTheHookThenTheListenersInOrderThenToTheRefresh() throws Exception {
		CalcDocument book = new CalcDocument("Book1");
		ViewBean bean = new ViewBean(book, new SheetController(book));
		CalcViewController controller = new CalcViewController(bean) {
			protected void beforePropertyChanged(PropertyChangeEvent event) {
				log.add("before");
			}

			protected void onPropertyChanged(PropertyChangeEvent event) {
				log.add("on");
				super.onPropertyChanged(event);
			}
		};
		// The cast gives each lambda ViewListener as its target type.
		controller.addViewListener((ViewListener) e -> log.add("first " + e.getPropertyName()));
		controller.addViewListener((ViewListener) e -> log.add("second " + (e.getSource() == bean)));
		controller.setDocumentObserver(e -> log.add("observer"));
		book.getSheet(0).setValue(0, 0, "x");
		// One cell edit fires a "cells" change; the listeners see it in the order they were added,
		// with the bean as source, between the before and on hooks, and the observer comes last.
		assertEquals(List.of("before", "first cells", "second true", "on", "observer"), log);
	}

	@Test
	void aChangeRefreshesTheTitleAndUndoOfTheActiveWindow() throws Exception {
		CalcApplication.setCurrent(app);
		BookWindow window = window(new CalcDocument("Book1"));
		Action undo = window.getBookView().getActionMap().get("undo");
		// Switching to index 1 makes Sheet2 active, which the title then shows.
		SwingUtilities.invokeAndWait(() -> window.getBookView().setActiveSheet(1));
		// An empty task waits until the tasks the change queued on the event thread have run, so
		// the assertions see the refreshed state.
		SwingUtilities.invokeAndWait(() -> { });
		assertFalse(undo.isEnabled());
		assertEquals("Book1 - Sheet2", window.getTitle());
		// Running "clear" with a null event records an undoable edit, so after the refresh Undo is
		// enabled.
		SwingUtilities.invokeAndWait(() -> window.getBookView().getActionMap().get("clear").actionPerformed(null));
		SwingUtilities.invokeAndWait(() -> { });
		assertTrue(undo.isEnabled());
		window.dispose();
	}

	@Test
	void disposeReleasesTheViewActivatesTheNextWindowAndDropsLaterChanges() throws Exception {
		CalcDocument book = new CalcDocument("Book1");
		BookWindow first = window(book);
		BookWindow second = window(new CalcDocument("Book2"));
		CalcViewController controller = first.getController();
		controller.addViewListener((ViewListener) e -> log.add(e.getPropertyName()));
		SwingUtilities.invokeAndWait(() -> first.getBookView().getActionMap().get("clear").actionPerformed(null));
		assertTrue(controller.getUndoManager().canUndo());
		assertEquals(List.of("clear"), controller.getHistory().getNames());
		// Dispose runs on the event thread, where it takes the book view out of its parent.
		SwingUtilities.invokeAndWait(controller::dispose);
		assertTrue(controller.getExecutor().isShutdown());
		assertNull(first.getBookView().getParent());
		assertFalse(controller.getUndoManager().canUndo());
		assertSame(second, ((WindowHolder) app.getWindowHolder()).getWindow());
		log.clear();
		book.getSheet(0).setValue(0, 0, "x");
		controller.firePropertyChange(new PropertyChangeEvent(this, "cells", null, null));
		// After dispose neither a cell edit nor a direct fire reaches the listener, so the log
		// stays empty.
		assertTrue(log.isEmpty());
		first.dispose();
		second.dispose();
	}
}
