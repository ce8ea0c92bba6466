/*
 * Pins the file filter table. It checks the description and extension pair of three filters,
 * lookup by id of each filter in a filter set, and the two mappings from other ids to filter
 * indexes. It also checks the exception each mapping raises for an id it lacks.
 */
package com.tf.cvcalc.view;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class FileNameFilterSetTest {
	/**
	 * These are the ids the set is built from; 13 is left out so that its lookup misses.
	 */
	private static final int[] IDS = { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 14, 15 };

	@Test
	void labelsComeFromTheBundleAndEveryAddedFilterIsFoundById() {
		assertArrayEquals(new String[] { "Text Files", "txt;csv" }, FileNameFilterSet.FILTER_TEXT);
		assertArrayEquals(new String[] { "PDF Document", "pdf" }, FileNameFilterSet.FILTER_PDF);
		assertArrayEquals(new String[] { "SVG Image", "svg" }, FileNameFilterSet.FILTER_SVG);

		FileNameFilterSet set = new FileNameFilterSet();
		// Adding the filters in reverse order makes each filter's index in the set differ from its
		// id, so the lookups have to search.
		for (int i = IDS.length - 1; i >= 0; i--) {
			set.addFilter(FileNameFilterSet.getFilterById(IDS[i]));
		}
		for (int id : IDS) {
			int index = set.indexOfFilter(id);
			assertEquals(id, set.getFilterIdAt(index), "id " + id);
			assertEquals(id, FileNameFilterSet.getFilterId(set.getFilters()[index]));
		}
		// An id that was never added gives -1.
		assertEquals(-1, set.indexOfFilter(13));
	}

	@Test
	void biffIdsMapToFilterIndexes() {
		int[][] pairs = { { 2, 0 }, { 3, 4 }, { 4, 1 }, { 6, 3 }, { 7, 2 }, { 10, 6 }, { 11, 7 }, { 12, 9 } };
		for (int[] pair : pairs) {
			assertEquals(pair[1], FileNameFilterSet.getFileNameFilterIndex(pair[0]));
		}
		IllegalArgumentException e = assertThrows(IllegalArgumentException.class,
				() -> FileNameFilterSet.getFileNameFilterIndex(5));
		// The message names the unknown id.
		assertEquals("[CVFileNameFilterSet] Unknown filename filter ID : 5", e.getMessage());
	}

	@Test
	void exportIdsMapToFilterIndexes() {
		int[][] pairs = { { 0, 2 }, { 1, 4 }, { 2, 7 }, { 3, 6 }, { 4, 3 }, { 5, 2 }, { 8, 2 }, { 9, 12 } };
		for (int[] pair : pairs) {
			assertEquals(pair[1], FileNameFilterSet.getExportFilterIndex(pair[0]));
		}
		assertThrows(IllegalArgumentException.class, () -> FileNameFilterSet.getExportFilterIndex(6));
		// Ids outside the table, negative ones included, are rejected.
		assertThrows(IllegalArgumentException.class, () -> FileNameFilterSet.getExportFilterIndex(-1));
	}
}
