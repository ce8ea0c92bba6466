/*
 * Loads accelerator keys from a properties resource picked by operating system into a map from
 * command id to KeyStroke arrays, then binds them into Swing input maps or looks them up. If
 * loading throws, the map is empty and loaded is false, so bindKeys does nothing and lookups
 * return the blank keystroke.
 */
package com.tf.cvcalc.view;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.swing.InputMap;
import javax.swing.KeyStroke;

import com.tf.common.debug.DebugCategory;
import com.tf.common.debug.DebugLog;
import com.tf.common.util.KeyStrokeParser;
import com.tf.common.util.Platform;

/**
 * Loads the platform specific accelerator keys and binds them to input maps.
 */
public class AcceleratorKeyMap {
    
    private Map accelerators;   
    private boolean loaded;

    public AcceleratorKeyMap() {
    	InputStream is = null;
		try {
			String resourcePath = getResourcePath();
			is = com.tf.cvcalc.view.AcceleratorKeyMap.class.getClassLoader().getResourceAsStream(resourcePath);
			accelerators = KeyStrokeParser.parse(is);
			loaded = true;
		} catch (Exception e) {
			DebugLog.log(DebugCategory.CALC, e.getMessage(), e);
			// An empty map, not null, lets getKeyStrokeAt still run after a failed load.
			accelerators = new HashMap();
			loaded = false;
		} finally {
			if(is != null) {
				try {
					is.close();
				} catch (IOException e) {
					// ignore
				}
			}
		}
    }
    
    protected String getResourcePath() {
    	final String fileName;
		// Mac is tested first, then Linux; any other system gets the Windows file.
		if (Platform.isMac()) {
			fileName = "com/tf/cvcalc/view/resources/CVAcceleratorKey_Mac";
		} else if (Platform.isLinux()) {
			fileName = "com/tf/cvcalc/view/resources/CVAcceleratorKey_Linux";
		} else {
			fileName = "com/tf/cvcalc/view/resources/CVAcceleratorKey_Windows";
		}
		return fileName + ".properties";
    }
    
    public void bindKeys(InputMap inputMap, String commandId) {
        if (loaded) {
        	KeyStroke[] keyStrokes = (KeyStroke[]) accelerators.get(commandId);
        	if(keyStrokes != null) {
        		for(int i = 0; i < keyStrokes.length; i++) {
        			// Each stroke maps to the command id itself, so the action map needs an action
        			// under that same id.
        			inputMap.put(keyStrokes[i], commandId);
        		}
        	}
        }
    }
    
	public KeyStroke getKeyStroke(String commandId) {
		return getKeyStrokeAt(commandId, 0);
	}
	
	public KeyStroke getKeyStrokeAt(String commandId, int idx) {
		KeyStroke[] keyStrokes = (KeyStroke[]) accelerators.get(commandId);
		if(keyStrokes == null) {
			// An unknown command gives a keystroke with key code 0 and no modifiers instead of
			// null.
			return KeyStroke.getKeyStroke(0, 0);
		}
		
		// Out-of-range indexes clamp to the last stroke: with 2 strokes, idx 5 returns
		// keyStrokes[1].
		return (idx < keyStrokes.length)? keyStrokes[idx] : keyStrokes[keyStrokes.length-1];
	}

    public boolean isLoaded() {
        return loaded;
    }
}
