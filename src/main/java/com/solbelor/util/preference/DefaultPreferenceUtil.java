/*
 * Each getter reads one key from the default shared preferences and returns the given default when
 * the key is absent. Each setter commits a single value synchronously, so a read right after it
 * sees the new value.
 */
package com.solbelor.util.preference;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Reads and writes the application's default shared preferences.
 */
public class DefaultPreferenceUtil {

    /**
     * A key stored under another type makes the typed getter throw ClassCastException, not return
     * the default.
     */
    public static int getInt(Context ctx, String key, int defValue) {
        return PreferenceManager.getDefaultSharedPreferences(ctx).getInt(key, defValue);
    }

    public static void setInt(Context ctx, String key, int value) {
        // commit blocks until the value is written to storage, so a call on the UI thread waits
        // for that write.
        PreferenceManager.getDefaultSharedPreferences(ctx).edit().putInt(key, value).commit();
    }

    public static boolean getBoolean(Context ctx, String key, boolean defValue) {
        return PreferenceManager.getDefaultSharedPreferences(ctx).getBoolean(key, defValue);
    }

    public static void setBoolean(Context ctx, String key, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(ctx).edit().putBoolean(key, value).commit();
    }

    public static String getString(Context ctx, String key, String defValue) {
        return PreferenceManager.getDefaultSharedPreferences(ctx).getString(key, defValue);
    }

    public static void setString(Context ctx, String key, String value) {
        // Passing null as the value removes the key, so later reads return their default.
        PreferenceManager.getDefaultSharedPreferences(ctx).edit().putString(key, value).commit();
    }
}
