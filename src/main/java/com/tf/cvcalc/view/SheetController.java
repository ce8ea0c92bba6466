package com.tf.cvcalc.view;

import com.tf.cvcalc.base.PropertyEventBus;
import com.tf.cvcalc.base.PropertyKey;
import com.tf.cvcalc.doc.CalcDocument;
import com.tf.cvcalc.doc.DocumentInfo;
import com.tf.cvcalc.doc.ModelListener;
import com.tf.cvcalc.doc.Range;
import com.tf.cvcalc.doc.SelectionRanges;
import com.tf.cvcalc.doc.SheetModel;
import com.tf.cvcalc.doc.SheetTabs;
import com.tf.cvcalc.view.ui.ScrollBar;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * The book view: the component of a book window that shows the active sheet of a book with its
 * panes, headers, scroll bars, sheet tabs and outline panels, lays them out with the
 * {@link LayoutStrategy} that fits the sheet, and carries out the edit commands.
 * <p>
 * Panes: index 0 is the upper-left pane ("SHEETVIEW_MAIN"), 1 the upper-right, 2 the lower-left
 * and 3 the lower-right. A pane the sheet does not show is answered for by the shown pane in its
 * place: without a division between upper and lower panes (split or frozen rows) the lower
 * indexes give the upper panes, without one between left and right panes the right indexes give
 * the left ones. So while the sheet is neither split nor frozen, or in freeze type 2, the main
 * pane answers for every index, and the end bars (3 vertical, 0 horizontal), the only ones shown
 * then, scroll it. Frozen, the end bars scroll the lower and right panes, with the frozen rows
 * and columns as their minimum, while the frozen panes stay. The panes scroll to the sheet's top
 * row and left column, which ScrollBarSynchronizer reads and writes from both bars of a
 * direction, so the start bars (2 vertical, 1 horizontal) of a split sheet scroll the same
 * position and the split panes scroll together.
 */
public class SheetController extends JComponent implements ModelListener {
	/** The names of the four panes, by index. */
	static final String[] PANE_NAMES = { "SHEETVIEW_MAIN", "SHEETVIEW_UPPER_RIGHT",
			"SHEETVIEW_LOWER_LEFT", "SHEETVIEW_LOWER_RIGHT" };

	/** The bar that divides split panes. */
	public JComponent splitBar = new JPanel();

	private final CalcDocument document;
	private final HashMap components = new HashMap();
	private final SheetView[] panes = new SheetView[4];
	private final ScrollBar[] rowScrollBars = new ScrollBar[2];
	private final ScrollBar[] columnScrollBars = new ScrollBar[2];
	private final PropertyEventBus eventBus = new PropertyEventBus();
	private final CommandState commandState = new CommandState();
	private final ArrayList sheetListeners = new ArrayList();
	private final LayoutContext layoutContext = new LayoutContext(this, components);
	private final ScrollBarSynchronizer synchronizer;
	private final RepaintRegions repaintRegions;
	private final EditCommandDispatcher commands;
	private BookWindow bookWindow;
	private ChartDrawingView activeChart;
	private boolean frozenRowsVisible;
	private boolean frozenColumnsVisible;

	public SheetController(CalcDocument document) {
		this.document = document;
		setLayout(null);
		for (int i = 0; i < 4; i++) {
			panes[i] = new SheetDrawingView(this, i);
			addComponent(PANE_NAMES[i], panes[i]);
		}
		addComponent("MAIN_ROW_HEADER", new HeaderView(this, true, 0));
		addComponent("SUB_ROW_HEADER", new HeaderView(this, true, 2));
		addComponent("MAIN_COL_HEADER", new HeaderView(this, false, 0));
		addComponent("SUB_COL_HEADER", new HeaderView(this, false, 1));
		for (int i = 0; i < 2; i++) {
			columnScrollBars[i] = new ScrollBar(1 - i);
			rowScrollBars[i] = new ScrollBar(2 + i);
		}
		addComponent("MAIN_H_SCROLL_BAR", columnScrollBars[1]);
		addComponent("SUB_H_SCROLL_BAR", columnScrollBars[0]);
		addComponent("MAIN_V_SCROLL_BAR", rowScrollBars[1]);
		addComponent("SUB_V_SCROLL_BAR", rowScrollBars[0]);
		addComponent("SHEET_INDEX", new SelectionComponent(this));
		addComponent("SHEET_TAB", new TabBar(this));
		addComponent("SHEET_TAB_BOUNDS", new ZoomSlider(this));
		addComponent("ALLGROUP_OUTLINE_PANEL_ROW", new OutlinePanel(this, true));
		addComponent("ALLGROUP_OUTLINE_PANEL_COL", new OutlinePanel(this, false));
		addComponent("GROUP_SHEET_HEADER", new JPanel());
		addComponent("SPLIT_CONTROL_ON_HSCROLL_BAR", new JPanel());
		addComponent("SPLIT_CONTROL_ON_VSCROLL_BAR", new JPanel());
		add(splitBar);
		synchronizer = new ScrollBarSynchronizer(this, rowScrollBars, columnScrollBars);
		repaintRegions = new RepaintRegions(this);
		commands = new EditCommandDispatcher(this);
		installCommands();
		getSheetModel().addModelListener(this);
	}

	private void addComponent(String name, JComponent component) {
		component.setName(name);
		components.put(name, component);
		add(component);
	}

	/**
	 * Returns the component of the given name, such as "MAIN_COL_HEADER", or null.
	 */
	JComponent getComponent(String name) {
		return (JComponent) components.get(name);
	}

	public CalcDocument getDocument() {
		return document;
	}

	public SheetModel getSheetModel() {
		return document.getActiveSheet();
	}

	public SheetTabs getSheetTabs() {
		return document.getSheetTabs();
	}

	public DocumentInfo getDocumentInfo() {
		return document.getDocumentInfo();
	}

	/**
	 * Shows the sheet at the given index and tells the sheet event listeners.
	 */
	public void setActiveSheet(int index) {
		if (index == document.getActiveSheetIndex()) {
			return;
		}
		getSheetModel().removeModelListener(this);
		ChartDrawingView.detachFromChart(this);
		document.setActiveSheetIndex(index);
		getSheetModel().addModelListener(this);
		refreshLayout();
		SheetEvent event = new SheetEvent(this, getSheetModel());
		Object[] listeners = sheetListeners.toArray();
		for (int i = 0; i < listeners.length; i++) {
			((SheetEventListener) listeners[i]).handleEvent(event);
		}
	}

	public void addSheetEventListener(SheetEventListener listener) {
		sheetListeners.add(listener);
	}

	public void removeSheetEventListener(SheetEventListener listener) {
		sheetListeners.remove(listener);
	}

	/**
	 * Returns the pane at the given index, or the shown pane in its place (see the class
	 * comment); while the sheet is neither split nor frozen, the main pane answers for every index.
	 */
	public SheetView getSheetView(int index) {
		SheetModel model = getSheetModel();
		if (model.getFreezeType() == 2) {
			return panes[0];
		}
		int row = model.isSplitHorizontally() ? index / 2 : 0;
		int column = model.isSplitVertically() ? index % 2 : 0;
		return panes[row * 2 + column];
	}

	/** Returns the main pane. */
	public SheetView getSheetView() {
		return panes[0];
	}

	public ScrollBarSynchronizer getScrollBarSynchronizer() {
		return synchronizer;
	}

	public RepaintRegions getRepaintRegions() {
		return repaintRegions;
	}

	public EditCommandDispatcher getCommands() {
		return commands;
	}

	public PropertyEventBus getEventBus() {
		return eventBus;
	}

	public CommandState getCommandState() {
		return commandState;
	}

	public BookWindow getBookWindow() {
		return bookWindow;
	}

	void setBookWindow(BookWindow bookWindow) {
		this.bookWindow = bookWindow;
	}

	/** Returns whether the grid selection is shown as active: no chart is active. */
	public boolean isSelectionActive() {
		return activeChart == null;
	}

	public ChartDrawingView getActiveChart() {
		return activeChart;
	}

	public void setActiveChart(ChartDrawingView chart) {
		activeChart = chart;
		getSheetModel().setFocusType(chart == null ? 2 : 1);
	}

	/** Returns the context of text editing in shapes: this book view. */
	public Object getEditContext() {
		return this;
	}

	public void setFrozenRowsVisible(boolean visible) {
		frozenRowsVisible = visible;
	}

	public void setFrozenColumnsVisible(boolean visible) {
		frozenColumnsVisible = visible;
	}

	public boolean isFrozenRowsVisible() {
		return frozenRowsVisible;
	}

	public boolean isFrozenColumnsVisible() {
		return frozenColumnsVisible;
	}

	/**
	 * Returns whether the active sheet has anything to print; when it has not and tell is set,
	 * the status line says so.
	 */
	public boolean checkPrintable(boolean tell) {
		boolean printable = !getSheetModel().isEmpty();
		if (!printable && tell) {
			ViewUtils.showStatusMessage("can't print", 2);
		}
		return printable;
	}

	/**
	 * Lays the components out for the active sheet.
	 */
	@Override
	public void doLayout() {
		LayoutStrategy.leftToRight = getComponentOrientation().isLeftToRight();
		LayoutStrategy.chooseLayout(getSheetModel()).layout(layoutContext);
		synchronizer.updateScrollBars();
	}

	/** Lays out and repaints everything again. */
	public void refreshLayout() {
		revalidate();
		doLayout();
		repaint();
	}

	/**
	 * Fires the property on the event bus; a change of the tab bounds lays the view out again.
	 */
	public void propertyChange(PropertyKey key) {
		eventBus.propertyChange(key);
		if (key == ViewEventNames.SHEET_CONTROLLER_TAB_BOUNDS) {
			refreshLayout();
		}
	}

	/**
	 * Follows the changes of the active sheet: its layout, scroll position and cells.
	 */
	public void propertyChange(PropertyChangeEvent evt) {
		String name = evt.getPropertyName();
		if (name == SheetModel.SELECTION) {
			repaintSelection(evt.getOldValue(), evt.getNewValue());
		} else if (name == SheetModel.CELLS) {
			repaint();
		} else {
			refreshLayout();
		}
	}

	/**
	 * Repaints only the areas of the old and the new selection in each shown pane.
	 */
	private void repaintSelection(Object oldSelection, Object newSelection) {
		Object[] selections = { oldSelection, newSelection };
		for (int s = 0; s < selections.length; s++) {
			if (selections[s] instanceof SelectionRanges) {
				SelectionRanges selection = (SelectionRanges) selections[s];
				Range[] ranges = new Range[selection.size()];
				for (int i = 0; i < ranges.length; i++) {
					ranges[i] = selection.get(i);
				}
				repaintRegions.setPending(new MultiRangeSelection(ranges));
			}
		}
		SheetModel model = getSheetModel();
		for (int i = model.isSplit() || model.isFrozen() ? 0 : 3; i < 4; i++) {
			repaintRegions.repaintRegion(i);
		}
		repaintRegions.clearAll();
	}

	/**
	 * Binds the edit commands: an action per command id in the action map, with its keys.
	 */
	private void installCommands() {
		class CommandAction extends javax.swing.AbstractAction {
			private final Runnable command;

			CommandAction(String id, Runnable command) {
				super(id);
				this.command = command;
			}

			public void actionPerformed(java.awt.event.ActionEvent e) {
				command.run();
			}
		}
		javax.swing.ActionMap actions = getActionMap();
		for (String id : IEditCommandManager.COMMAND_IDS) {
			actions.put(id, new CommandAction(id,
					() -> EditCommandHandler.perform(commands, id, getSheetModel().getSelection().getBounds())));
		}
		actions.put("undo", new CommandAction("undo", () -> {
			UndoRedoSupport undo = EditCommandHandler.getUndoManager(this);
			if (undo != null && undo.canUndo()) {
				undo.undo();
			}
		}));
		actions.put("redo", new CommandAction("redo", () -> {
			UndoRedoSupport undo = EditCommandHandler.getUndoManager(this);
			if (undo != null && undo.canRedo()) {
				undo.redo();
			}
		}));
		actions.put("printPreview", new CommandAction("printPreview", () -> {
			if (bookWindow != null) {
				CalcViewController controller = bookWindow.getController();
				try {
					controller.setPrintPreview(!controller.isPrintPreview(), null);
				} catch (com.tf.calc.ctrl.exception.CalcControlException e) {
					ViewUtils.showStatusMessage(e.getMessage(), 2);
				}
			}
		}));
		AcceleratorKeyMap keys = new AcceleratorKeyMap();
		Object[] ids = actions.keys();
		for (int i = 0; i < ids.length; i++) {
			keys.bindKeys(getInputMap(WHEN_IN_FOCUSED_WINDOW), (String) ids[i]);
		}
	}

	/**
	 * Releases the view: it stops listening to its sheet.
	 */
	public void dispose() {
		getSheetModel().removeModelListener(this);
		ChartDrawingView.detachFromChart(this);
	}
}
