/*
 * Reads and writes the last readings and their slider indices in a private preferences file named
 * after the package. Each getter falls back to a fixed default when its key is absent: 37.0, 98.6
 * and 72 for the values and 40, 40 and 71 for the indices. Values and indices are written by
 * separate calls, and nothing here keeps them in step.
 */
package com.obmetra.globle.diary.rs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The last saved readings, in the preferences file that HomeActivity.SimulatorScreen writes: the
 * values as floats under celsius_temp, fahrenheit_temp and pulse_rate, and their range table
 * indices under the same key names with an "_index" suffix.
 */
public class StoredPreferencesValue {
    private static final String KEY_CELSIUS = "celsius_temp";
    private static final String KEY_FAHRENHEIT = "fahrenheit_temp";
    private static final String KEY_PULSE = "pulse_rate";
    private static final String INDEX_SUFFIX = "_index";

    private static SharedPreferences prefs(Context context) {
        // Every key in this class lives in this one file, the same file HomeActivityTest reads
        // back.
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    private static void putIndex(String key, int index, Context context) {
        // apply() writes to disk in the background; a read in the same process sees the new value
        // at once.
        prefs(context).edit().putInt(key + INDEX_SUFFIX, index).apply();
    }

    public static float getDefaultCelsiusValue(Context context) {
        return prefs(context).getFloat(KEY_CELSIUS, 37.0f);
    }

    public static float getDefaultFahrenheitValue(Context context) {
        return prefs(context).getFloat(KEY_FAHRENHEIT, 98.6f);
    }

    public static int getDefaultPulseValue(Context context) {
        // The pulse is stored as a float and cast back, so a stored 72.0 reads as 72;
        // setDefaultPulseValue widens the int on the way in.
        return (int) prefs(context).getFloat(KEY_PULSE, 72.0f);
    }

    public static void setDefaultCelsiusValue(float value, Context context) {
        prefs(context).edit().putFloat(KEY_CELSIUS, value).apply();
    }

    public static void setDefaultFahrenheitValue(float value, Context context) {
        prefs(context).edit().putFloat(KEY_FAHRENHEIT, value).apply();
    }

    public static void setDefaultPulseValue(int value, Context context) {
        prefs(context).edit().putFloat(KEY_PULSE, value).apply();
    }

    // The default indices point at 37.0, 98.6 and 72 in the range tables.
    public static int getDefaultCelsiusIndex(String key, Context context) {
        // The caller's key chooses the entry, so the celsius, fahrenheit and pulse index getters
        // read the same entry for the same key; only their defaults differ.
        return prefs(context).getInt(key + INDEX_SUFFIX, 40);
    }

    public static int getDefaultFahrenheitIndex(String key, Context context) {
        return prefs(context).getInt(key + INDEX_SUFFIX, 40);
    }

    public static int getDefaultPulseIndex(String key, Context context) {
        return prefs(context).getInt(key + INDEX_SUFFIX, 71);
    }

    /**
     * All three index setters share putIndex, so only the key passed in keeps their entries apart.
     */
    public static void setDefaultCelsiusIndex(String key, int index, Context context) {
        putIndex(key, index, context);
    }

    public static void setDefaultFahrenheitIndex(String key, int index, Context context) {
        putIndex(key, index, context);
    }

    public static void setDefaultPulseIndex(String key, int index, Context context) {
        putIndex(key, index, context);
    }
}
