/*
 * Wraps one private SharedPreferences file, reached through the application context so every
 * caller gets the same file whatever context it passes; ApiClient reads its "api_url" from here
 * with an empty default. Readers return the stored value or the given default. Writers open an
 * editor per value and apply it, so the value is visible to later reads in the process at once
 * while the disk write happens in the background.
 */
package app.context;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's one preferences file. getPrefs, getPreferences and getSharedPrefs are the names the
 * callers use for it; the get/put helpers read and write single values and apply at once.
 */
public final class PrefsUtil {
    private static final String NAME = "trotjms_prefs";

    private PrefsUtil() {}

    public static SharedPreferences getPrefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static SharedPreferences getPreferences(Context context) {
        return getPrefs(context);
    }

    public static SharedPreferences getSharedPrefs(Context context) {
        return getPrefs(context);
    }

    /**
     * defValue comes back only when the key is absent; a key stored under another type makes the
     * platform getters throw ClassCastException.
     */
    public static String getString(SharedPreferences prefs, String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public static long getLong(SharedPreferences prefs, String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    public static int getInt(SharedPreferences prefs, String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public static boolean getBoolean(SharedPreferences prefs, String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public static void putString(SharedPreferences prefs, String key, String value) {
        // Each put is its own edit and apply, so several puts in a row are separate writes, not
        // one atomic change.
        prefs.edit().putString(key, value).apply();
    }

    public static void putLong(SharedPreferences prefs, String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public static void putInt(SharedPreferences prefs, String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public static void putBoolean(SharedPreferences prefs, String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }
}
