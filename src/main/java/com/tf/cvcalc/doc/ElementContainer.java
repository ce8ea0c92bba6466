package com.tf.cvcalc.doc;

/**
 * A container of form elements on a sheet; a drawing view may give a UI element for it.
 */
public class ElementContainer {
}
