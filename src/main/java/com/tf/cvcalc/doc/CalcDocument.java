package com.tf.cvcalc.doc;

import com.tf.common.api.IDocument;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

/**
 * A book: its sheets, the active one, and the document information.
 */
public class CalcDocument implements IDocument {
	private final ArrayList sheets = new ArrayList();
	private final DocumentInfo info = new DocumentInfo();
	private final SheetTabs sheetTabs = new SheetTabs();
	private String name;
	private int activeIndex;

	/**
	 * Creates a new book with Sheet1 to Sheet3.
	 */
	public CalcDocument(String name) {
		this.name = name;
		for (int i = 1; i <= 3; i++) {
			addSheet("Sheet" + i);
		}
	}

	/**
	 * Opens a text file, its lines split at tabs or commas, into Sheet1 of a new book; numbers
	 * become numbers. The path is the "String Path" property.
	 */
	public static CalcDocument open(File file) throws IOException {
		CalcDocument document = new CalcDocument(file.getName());
		document.info.setProperty("String Path", file.getPath());
		SheetModel sheet = document.getSheet(0);
		BufferedReader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8);
		try {
			String line;
			for (int row = 0; (line = reader.readLine()) != null && row <= SheetModel.MAX_ROW; row++) {
				String[] fields = line.split(line.indexOf('\t') >= 0 ? "\t" : ",", -1);
				for (int column = 0; column < fields.length && column <= SheetModel.MAX_COLUMN; column++) {
					sheet.setValue(row, column, toValue(fields[column].trim()));
				}
			}
		} finally {
			reader.close();
		}
		return document;
	}

	/** Returns the text as a Double when it is a number, else the text itself. */
	public static Object toValue(String text) {
		try {
			return Double.valueOf(text);
		} catch (NumberFormatException e) {
			return text;
		}
	}

	public String getName() {
		return name;
	}

	public DocumentInfo getDocumentInfo() {
		return info;
	}

	public SheetTabs getSheetTabs() {
		return sheetTabs;
	}

	public SheetModel addSheet(String sheetName) {
		SheetModel sheet = new SheetModel(this, sheetName);
		sheets.add(sheet);
		return sheet;
	}

	public int getSheetCount() {
		return sheets.size();
	}

	public SheetModel getSheet(int index) {
		return (SheetModel) sheets.get(index);
	}

	public int getActiveSheetIndex() {
		return activeIndex;
	}

	public void setActiveSheetIndex(int index) {
		activeIndex = index;
	}

	public SheetModel getActiveSheet() {
		return getSheet(activeIndex);
	}
}
