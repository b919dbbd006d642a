/*
 * Writes one string to the app's default preferences with commit, which blocks until the value is
 * stored and returns whether that worked.
 */
package com.plugin.Channel;

import android.content.Context;
import android.preference.PreferenceManager;

public class PreferencesUtils {

    public static boolean putString(Context context, String key, String value) {
        return PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).commit();
    }
}
