/*
 * Stand-in: replaces the ad SDK entry point (com.cysano.common.ad.adapter.splashad.Va) called by
 * YavfActivity and Xahg, which cannot be had from a registry. Keeps only the members this app
 * calls. It shows no ad and only logs; it never closes the screen and throws nothing.
 */
package com.cysano.common.ad.adapter.splashad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class Va {
    private static final String TAG = "Va";

    public static void b(Activity activity) {
        Log.i(TAG, "b: no ad in this build for " + activity.getClass().getName());
    }

    public static void c(Context context, Intent intent) {
        Log.i(TAG, "c: ignored " + intent);
    }
}
