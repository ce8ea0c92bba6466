package com.tf.cvcalc.view;

/**
 * The command state of a book view: the mode of the edit command being carried out, set by
 * {@link EditCommandDispatcher} before it hands the command on (1 for the clipboard and selection
 * commands, 2 for the others).
 */
public class CommandState {
	private int commandMode;

	public void setCommandMode(int mode) {
		commandMode = mode;
	}

	public int getCommandMode() {
		return commandMode;
	}
}
