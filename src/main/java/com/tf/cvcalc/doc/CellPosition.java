package com.tf.cvcalc.doc;

/**
 * A cell position, given by its row and column.
 */
public interface CellPosition {
	int getActiveRow();

	int getActiveColumn();
}
