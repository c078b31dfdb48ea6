/*
 * Stand-in: replaces Firebase Analytics (com.google.firebase.analytics.FirebaseAnalytics), which
 * needs Google services setup this build does not have. Keeps only the members this app calls.
 * Nothing is sent anywhere; every call is only logged with tag "FirebaseAnalytics".
 */
package com.google.firebase.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.TreeSet;

public class FirebaseAnalytics {
    private static final String TAG = "FirebaseAnalytics";
    private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();

    private FirebaseAnalytics() {
    }

    public static FirebaseAnalytics getInstance(Context context) {
        return INSTANCE;
    }

    public void setCurrentScreen(Activity activity, String screenName, String screenClassOverride) {
        Log.i(TAG, "setCurrentScreen: screenName=" + screenName
                + ", screenClassOverride=" + screenClassOverride
                + ", activity=" + activity.getClass().getName());
    }

    public void logEvent(String name, Bundle params) {
        Log.i(TAG, "logEvent: name=" + name + ", params=" + describe(params));
    }

    /**
     * The bundle as {key=value, ...} with keys sorted.
     */
    @SuppressWarnings("deprecation")
    private static String describe(Bundle params) {
        if (params == null) {
            return "null";
        }
        StringBuilder builder = new StringBuilder("{");
        for (String key : new TreeSet<>(params.keySet())) {
            if (builder.length() > 1) {
                builder.append(", ");
            }
            builder.append(key).append('=').append(params.get(key));
        }
        return builder.append('}').toString();
    }
}
