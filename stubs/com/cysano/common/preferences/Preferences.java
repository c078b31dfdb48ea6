/*
 * Stand-in: replaces the maker's settings store (com.cysano.common.preferences.Preferences),
 * which cannot be had from a registry. Keeps only the members this app calls. Values live in
 * SharedPreferences of Common.getApplication().
 */
package com.cysano.common.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.cysano.common.Common;

public class Preferences {
    private static final String PREFERENCES_NAME = "common_preferences";
    private static final String KEY_RATED = "rated";

    private final SharedPreferences sharedPreferences;

    private Preferences(SharedPreferences sharedPreferences) {
        this.sharedPreferences = sharedPreferences;
    }

    public static Preferences getSharedPreference() {
        return new Preferences(Common.getApplication()
                .getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE));
    }

    public boolean isRated() {
        return sharedPreferences.getBoolean(KEY_RATED, false);
    }

    public void setRated(boolean rated) {
        sharedPreferences.edit().putBoolean(KEY_RATED, rated).apply();
    }
}
