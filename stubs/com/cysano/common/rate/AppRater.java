/*
 * Stand-in: replaces the maker's rating helper (com.cysano.common.rate.AppRater), which cannot
 * be had from a registry. Keeps only the members this app calls.
 */
package com.cysano.common.rate;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.cysano.common.preferences.Preferences;

public class AppRater {

    public AppRater() {
    }

    /**
     * Records the app as rated, then opens its store page. Without a store app nothing more
     * happens.
     */
    public void goRating(Activity activity) {
        Preferences.getSharedPreference().setRated(true);
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + activity.getPackageName()));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No store app: nothing to open.
        }
    }
}
