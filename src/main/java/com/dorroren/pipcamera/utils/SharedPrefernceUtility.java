/*
 * Reads the ad flag from the default preferences file that PreferencesUtils also uses; the value
 * is a string, not a boolean, so callers must compare text.
 */
package com.dorroren.pipcamera.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The stored ad flag. Unset, it reads "true", so ads run unless it is turned off.
 */
public class SharedPrefernceUtility {
    private final SharedPreferences preferences;

    public SharedPrefernceUtility(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public String getisclickallow() {
        return preferences.getString("isclickallow", "true");
    }
}
