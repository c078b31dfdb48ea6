/*
 * Converts dimension values to whole pixels with the application's display metrics and estimates
 * the status bar height.
 */
package com.eltavik.changehaircut.util;

import android.content.Context;
import android.util.TypedValue;

import com.eltavik.changehaircut.application.UniversalApplication;

public class SizeUtil {
    /**
     * The cast truncates: 10dp at density 2.75 is 27.5, returned as 27.
     */
    public static int getRawSize(int unit, float value) {
        return (int) TypedValue.applyDimension(unit, value,
                UniversalApplication.getSharedApplication().getDisplayMetrics());
    }

    public static int getRawSize(int unit, int value) {
        return (int) TypedValue.applyDimension(unit, value, UniversalApplication.getSharedApplication().getDisplayMetrics());
    }

    public static double getStatusBarHeight(Context context) {
        // Assumes a 25dp bar and rounds up: density 2.75 gives ceil(68.75) = 69.
        return Math.ceil(25 * context.getResources().getDisplayMetrics().density);

    }
}
