package org.anddev.andengine.util;

import android.util.Log;

/**
 * Stand-in for AndEngine's Debug logger, which no registry serves: only d(String), written to
 * the Android log.
 */
public class Debug {

	private static final String TAG = "AndEngine";

	public static void d(String message) {
		Log.d(TAG, message);
	}
}
