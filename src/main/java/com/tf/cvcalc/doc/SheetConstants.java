package com.tf.cvcalc.doc;

/**
 * The constants of a sheet that its painters share. A sheet's limits and sizes are read from
 * the SheetModel itself, so none is declared yet.
 */
public interface SheetConstants {
}
