/*
 * Logs an exception at error level with its stack trace; a null message is logged as the text
 * "null".
 */
package cn.norrirex.api.game.util;

import android.util.Log;

public class ErrorLog {
    private static final String TAG = "ErrorLog";

    public static void log(Exception e) {
        Log.e(TAG, String.valueOf(e.getMessage()), e);
    }
}
