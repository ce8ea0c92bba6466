package com.tf.cvcalc.view.ui;

/**
 * The component that shows a form element of a sheet.
 */
public class UiElement {
}
