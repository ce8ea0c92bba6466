/*
 * Checks the accelerator key map: a book view binds each command's platform key stroke to the
 * command's name in its focused-window input map, each platform resource file gives a nonzero key
 * code to every edit command, and an unknown id or a missing file yields no key.
 */
package com.tf.cvcalc.view;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tf.cvcalc.doc.CalcDocument;

import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

import org.junit.jupiter.api.Test;

class AcceleratorKeyMapTest {
	/** A key map read from the given resource. */
	private static AcceleratorKeyMap keysOf(String path) {
		// Overriding getResourcePath makes the map read the given path, so a test can load each
		// platform file, or a path where no file lies.
		return new AcceleratorKeyMap() {
			@Override
			protected String getResourcePath() {
				return path;
			}
		};
	}

	@Test
	void theBookViewBindsThePlatformKeysOfEachCommand() {
		AcceleratorKeyMap keys = new AcceleratorKeyMap();
		assertTrue(keys.isLoaded());
		SheetController view = new SheetController(new CalcDocument("Book1"));
		InputMap inputMap = view.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
		assertEquals("copy", inputMap.get(keys.getKeyStroke("copy")));
		assertEquals("undo", inputMap.get(keys.getKeyStroke("undo")));
		// Paste is checked at index 1, its second key stroke, so a command with more than one key
		// has each of them bound.
		assertEquals("paste", inputMap.get(keys.getKeyStrokeAt("paste", 1)));
	}

	@Test
	void everyPlatformFileGivesKeysToEveryCommand() {
		for (String platform : new String[] { "Mac", "Linux", "Windows" }) {
			AcceleratorKeyMap keys = keysOf("com/tf/cvcalc/view/resources/CVAcceleratorKey_" + platform + ".properties");
			assertTrue(keys.isLoaded(), platform);
			for (String id : IEditCommandManager.COMMAND_IDS) {
				// Key code 0 is what an unknown id gives, so a nonzero code means the file names a
				// key for the command.
				assertNotEquals(0, keys.getKeyStroke(id).getKeyCode(), platform + " " + id);
			}
		}
	}

	@Test
	void anUnknownIdGivesKeyStrokeZero() {
		KeyStroke none = new AcceleratorKeyMap().getKeyStroke("noSuchCommand");
		assertEquals(0, none.getKeyCode());
		assertEquals(0, none.getModifiers());
	}

	@Test
	void aMissingFileLeavesNothingBound() {
		AcceleratorKeyMap keys = keysOf("com/tf/cvcalc/view/resources/Missing.properties");
		assertFalse(keys.isLoaded());
		InputMap inputMap = new InputMap();
		// With nothing loaded, bindKeys adds no entry and the input map stays at size zero.
		keys.bindKeys(inputMap, "copy");
		assertEquals(0, inputMap.size());
	}
}
