/*
 * Logs a debug message under one fixed tag.
 */
package com.util;

import android.util.Log;

public class GameLog {
    private static final String TAG = "GameLog";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
