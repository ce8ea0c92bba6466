/*
 * Defines the known file-type filters, each a two-element array of a localized label from
 * CalcResources and a semicolon-separated list of extensions, each with an integer id. An instance
 * collects chosen filters in order, and getFilters, getFilterIdAt and indexOfFilter convert
 * between positions in that list and the ids. The static methods map arrays to ids and back, and
 * translate external biff filter and export ids into these ids. Matching is by reference, so only
 * the shared constant arrays are recognized.
 */
package com.tf.cvcalc.view;

import com.tf.cvcalc.doc.CalcResources;

import java.util.ArrayList;

public class FileNameFilterSet {

	public static final int FILETYPE_ALL_INDEX = 0;
	public static final int FILETYPE_ALLCALC_INDEX = 1;
	public static final int FILETYPE_EXCEL7_INDEX = 2;
	public static final int FILETYPE_HTML_INDEX = 3;
	public static final int FILETYPE_XML_INDEX = 4;
	public static final int FILETYPE_TEMPLATE_INDEX = 5;
	public static final int FILETYPE_TXT_INDEX = 6;
	public static final int FILETYPE_CSV_INDEX = 7;
	public static final int FILETYPE_TEXT_INDEX = 8;
	public static final int FILETYPE_EXCEL5_INDEX = 9;
	public static final int FILETYPE_PDF_INDEX = 10;
	public static final int FILETYPE_SVG_INDEX = 11;
	public static final int FILETYPE_XLSX_INDEX = 12;
	/**
	 * Ids run from 0 to 15, with no constant for 13.
	 */
	public static final int FILETYPE_NXL_INDEX = 14;
	public static final int FILETYPE_CELL_INDEX = 15;


	/**
	 * Index 0 holds the localized label and index 1 the extension list; every filter below follows
	 * this layout.
	 */
	public static final String[] FILTER_ALL = new String[] { CalcResources.getString("ID_FILETYPE_ALL"), "*" };

	public static final String[] FILTER_ALL_CALC = new String[] { CalcResources.getString("ID_FILETYPE_ALLCALC"),
			"xls;xlsx;xlt;txt;csv;xml;htm;html" };

	public static final String[] FILTER_EXCEL7 = new String[] { CalcResources.getString("ID_FILETYPE_EXCEL7.0"), "xls" };

	public static final String[] FILTER_HTML = new String[] { CalcResources.getString("ID_FILETYPE_HTML"), "htm;html" };

	public static final String[] FILTER_XML = new String[] { CalcResources.getString("ID_FILETYPE_XML"), "xml" };

	public static final String[] FILTER_TEMPLATE = new String[] { CalcResources.getString("ID_FILETYPE_TEMPLATE"), "xlt" };

	public static final String[] FILTER_TXT = new String[] { CalcResources.getString("ID_FILETYPE_TXT"), "txt" };

	public static final String[] FILTER_CSV = new String[] { CalcResources.getString("ID_FILETYPE_CSV"), "csv" };

	public static final String[] FILTER_TEXT = new String[] { CalcResources.getString("ID_FILETYPE_TEXT"), "txt;csv" };

	public static final String[] FILTER_EXCEL5 = new String[] { CalcResources.getString("ID_FILETYPE_EXCEL5.0"), "xls" };

	public static final String[] FILTER_PDF = new String[] { CalcResources.getString("ID_FILETYPE_PDF"), "pdf" };

	public static final String[] FILTER_SVG = new String[] { CalcResources.getString("ID_FILETYPE_SVG"), "svg" };
	
	public static final String[] FILTER_XLSX = new String[]{CalcResources.getString("ID_FILETYPE_XLSX"), "xlsx"};
	
	public static final String[] FILTER_NXL = new String[]{CalcResources.getString("ID_FILETYPE_NXL"), "nxl"};
	
	public static final String[] FILTER_CELL = new String[]{CalcResources.getString("ID_FILETYPE_CELL"), "cell"};
	
	
	/**
	 * Filters in insertion order; duplicates are kept.
	 */
	private ArrayList filterSets = new ArrayList();
	

	public void addFilter(String[] filter) {
		filterSets.add(filter);
	}

	/**
	 * The outer array is new, but its rows are the added arrays themselves, so for the constants
	 * they are the shared static arrays.
	 */
	public String[][] getFilters() {
		
		String[][] filters = new String[filterSets.size()][];
		
		for (int i=0; i<filterSets.size(); i++) {
			filters[i] = (String[])filterSets.get(i);
		}
		
		return filters;
	}	
	
	public int getFilterIdAt(int index) {
		
		// Throws IndexOutOfBoundsException for a position outside the list; an array that is not
		// one of the constants gives -1.
		String[] filter = (String[])filterSets.get(index);
		return getFilterId(filter);
		
	}
	
	/**
	 * Returns the first position holding the constant for filterId, or -1 if it was never added.
	 */
	public int indexOfFilter(int filterId) {
		
		String[] filter = getFilterById(filterId);
		int count = filterSets.size();

		for(int i=0; i<count; i++) {
			// Identity comparison: an array with equal contents but a different instance does not
			// match.
			if(filter == filterSets.get(i)) {
				return i;
			}
		}
		
		
		return -1;
	}
	
	/**
	 * Compares with == against each constant in turn; any other array, even an equal copy, gives
	 * -1.
	 */
	public static int getFilterId(String[] filter) {
		if (filter == FILTER_ALL) {
			return FILETYPE_ALL_INDEX;
		} else if (filter == FILTER_ALL_CALC) {
			return FILETYPE_ALLCALC_INDEX;
		} else if (filter == FILTER_EXCEL7) {
			return FILETYPE_EXCEL7_INDEX;
		} else if (filter == FILTER_HTML) {
			return FILETYPE_HTML_INDEX;
		} else if (filter == FILTER_XML) {
			return FILETYPE_XML_INDEX;
		} else if (filter == FILTER_TEMPLATE) {
			return FILETYPE_TEMPLATE_INDEX;
		} else if (filter == FILTER_TXT) {
			return FILETYPE_TXT_INDEX;
		} else if (filter == FILTER_CSV) {
			return FILETYPE_CSV_INDEX;
		} else if (filter == FILTER_TEXT) {
			return FILETYPE_TEXT_INDEX;
		} else if (filter == FILTER_EXCEL5) {
			return FILETYPE_EXCEL5_INDEX;
		} else if (filter == FILTER_PDF) {
			return FILETYPE_PDF_INDEX;
		} else if (filter == FILTER_SVG) {
			return FILETYPE_SVG_INDEX;
		} else if (filter == FILTER_XLSX) {
			return FILETYPE_XLSX_INDEX;
		} else if (filter == FILTER_NXL) {
			return FILETYPE_NXL_INDEX;
		} else if (filter == FILTER_CELL) {
			return FILETYPE_CELL_INDEX;
		}
		
		return -1;
	}
	
	public static String[] getFilterById(int filterId) {
		
		switch(filterId) {
			case FILETYPE_ALL_INDEX: return FILTER_ALL;
			case FILETYPE_ALLCALC_INDEX: return FILTER_ALL_CALC;
			case FILETYPE_EXCEL7_INDEX: return FILTER_EXCEL7;
			case FILETYPE_HTML_INDEX: return FILTER_HTML;
			case FILETYPE_XML_INDEX: return FILTER_XML;
			case FILETYPE_TEMPLATE_INDEX: return FILTER_TEMPLATE;
			case FILETYPE_TXT_INDEX: return FILTER_TXT;
			case FILETYPE_CSV_INDEX: return FILTER_CSV;
			case FILETYPE_TEXT_INDEX: return FILTER_TEXT;
			case FILETYPE_EXCEL5_INDEX: return FILTER_EXCEL5;
			case FILETYPE_PDF_INDEX: return FILTER_PDF;
			case FILETYPE_SVG_INDEX: return FILTER_SVG;
			case FILETYPE_XLSX_INDEX: return FILTER_XLSX;
			case FILETYPE_NXL_INDEX: return FILTER_NXL;
			case FILETYPE_CELL_INDEX: return FILTER_CELL;
			
			// Ids with no constant (13, or outside 0..15) return null, so callers must check for null.
			default: return null;
		}
		
	}
	
	/**
	 * Translates a biff filter id into one of the ids above; for example, 10 yields
	 * FILETYPE_TXT_INDEX (6). An id with no case throws IllegalArgumentException rather than
	 * returning -1.
	 */
	public static int getFileNameFilterIndex(int biffFilterId) {
		
		switch(biffFilterId) {
			case 2:
				return FILETYPE_ALL_INDEX;
			case 3:
				return FILETYPE_XML_INDEX;
			case 4:
				return FILETYPE_ALLCALC_INDEX;
			case 6:
				return FILETYPE_HTML_INDEX;
			case 7:
				return FILETYPE_EXCEL7_INDEX;
			case 10:
				return FILETYPE_TXT_INDEX;
			case 11:
				return FILETYPE_CSV_INDEX;
			case 12:
				return FILETYPE_EXCEL5_INDEX;
			default:
				throw new IllegalArgumentException("[CVFileNameFilterSet] Unknown filename filter ID : " + biffFilterId);
		}
	}
	
	 /**
	  * Returns plain numbers equal to the constants above: 2 is FILETYPE_EXCEL7_INDEX, 3 HTML, 4
	  * XML, 6 TXT, 7 CSV and 12 XLSX. Export ids 0, 5 and 8 all map to 2, and unlisted ids throw
	  * IllegalArgumentException.
	  */
	 public static int getExportFilterIndex(int biffExportFilterId) {
		 	
		 switch (biffExportFilterId) {
		 case 0:
			 return 2;
		 case 1:
			 return 4;
		 case 2:
			 return 7;
		 case 3:
			 return 6;
		 case 4:
			 return 3;
		 case 5:
			 return 2;
		 case 8:
			 return 2;
		 case 9:
			 return 12;
		 default:
			 throw new IllegalArgumentException("[CVFileNameFilterSet] Unknown export filter ID : " + biffExportFilterId);
		 }
		 
	 }
	
	
}
