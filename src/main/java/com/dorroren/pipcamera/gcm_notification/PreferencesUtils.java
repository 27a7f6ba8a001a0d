/*
 * Wraps the app's default preferences file to read and write strings by key.
 */
package com.dorroren.pipcamera.gcm_notification;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * String preferences. An unset key reads as empty. Only instances from getInstance can read or
 * write.
 */
public class PreferencesUtils {
    private SharedPreferences preferences;

    public PreferencesUtils() {
    }

    /**
     * Each call makes a new wrapper over the same default preferences, so all instances share
     * their data.
     */
    public static PreferencesUtils getInstance(Context context) {
        PreferencesUtils utils = new PreferencesUtils();
        utils.preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return utils;
    }

    public String getPrefString(String key) {
        return preferences.getString(key, "");
    }

    public void setPrefString(String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a read right after
        // sees the new value.
        preferences.edit().putString(key, value).apply();
    }
}
