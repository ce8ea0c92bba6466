/*
 * Names the properties exchanged through property change events between view components, as string
 * constants a listener compares against the event's property name. ActiveWindowListener, for one,
 * tells an activeWindow event apart from all other properties. Two of the names are also wrapped
 * in PropertyKey objects built from this interface and the name string. As interface fields, every
 * constant is implicitly public, static and final.
 */
package com.tf.cvcalc.view;

import com.tf.cvcalc.base.PropertyKey;

public interface ViewEventNames {
	/** editing event */
	public final static String activeWindow = "activeWindow";
	/**
	 * Like the other names here, the string value equals the field name except where noted below.
	 */
	public final static String focusWindow = "focusWindow";
	public final static String WindowOpened = "WindowOpened";
	public final static String BookViewOpened = "BookViewOpened";
	public final static String printerChanged = "printerChanged";
	
	public final static String activeBook = "activeBook";
	public final static String formulaSelection = "formulaSelection";
	public final static String caretPosition = "caretPosition";
    public final static String selectionDragStarted = "selectionDragStarted";
	public final static String dragBandChanged = "dragBandChanged";
	public final static String referenceChanged = "referenceChanged";
	public final static String saveSucceed = "saveSucceed";
	public final static String beforeSave = "beforeSave";
	public final static String beforeBookClose = "beforeBookClose";
	public final static String beforeExit = "beforeExit";
	public final static String beforePrint = "beforePrint";
	public final static String loading = "loading";
	public final static String saving = "saving";
	
	/** custom edit events */
    public final static String inputMode      = "inputMode";
    /**
     * Key form of the inputMode name. The two trailing arguments are null.
     */
    public final static PropertyKey INPUT_MODE =
        new PropertyKey(ViewEventNames.class, ViewEventNames.inputMode, null, null);
    /**
     * The string value is shorter than the field name, so listeners must match on the value.
     */
    public final static String componentOnCursor = "compOnCursor";
    public final static String clipboardContents = "clipboardContents";
    public final static String statusMsg 		 = "statusMsg";
    public final static String undoManagerReplaced = "undoManagerReplaced";
    public final static String undoStackModified = "undoStackModified";
    public final static String hiddenAttributeChanged = "hiddenAttributeChanged";
    public final static String textCompAttrModified = "textCompAttrModified";
    public final static String shapeTextCommitRequest = "shapeTextCommitRequest";

    /** tab bounding box */
    public final static String           sheetCtrlTabBounds     		= "sheetCtrlTabBounds";
    /**
     * Key form of the tab bounds name, built the same way as INPUT_MODE.
     */
    public final static PropertyKey      SHEET_CONTROLLER_TAB_BOUNDS 
    = new PropertyKey(ViewEventNames.class, ViewEventNames.sheetCtrlTabBounds, null, null);
    
    /** editing permission */
    public final static String			editBlocked			  		= "editBlocked";
    
    /** Row/Col selection iterator **/
    public final static String rowColIterSelection	= "rowColIterSelection";
    /**
     * Start and end names are paired to bracket undo or redo of a selection spanning several
     * sheets.
     */
    public final static String multiSheetSelectionUndoRedoStart = "multiSheetSelectionUndoRedoStart";
    public final static String multiSheetSelectionUndoRedoEnd = "multiSheetSelectionUndoRedoEnd";
    public final static String multiSheetAllSelection = "multiSheetAllSelection";
    public final static String multiSheetSelectionClear = "multiSheetSelectionClear";
    
    /**
     * The field name and its string value share the same spelling, so listeners must use it
     * exactly.
     */
    public final static String activeBookViewCompletlyLoaded = "activeBookViewCompletlyLoaded";
    
    public final static String sheetTabColorChanged = "sheetTabColorChanged";
    
	public static final String pivotTableActivation = "pivotTableActivation";

	public static final String pivotTableFieldListShow = "pivotTableFieldListShow";
	
	/**
	 * Names a cell font size property. The string matches the field name.
	 */
	public static final String cellFontSize = "cellFontSize";
	
}
