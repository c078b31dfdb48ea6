package com.eltavik.changehaircut.util;

import android.content.Context;

public class DisplayUtil {

    /**
     * Converts dp to whole pixels, rounding to the nearest pixel. For example, 88dp at density
     * 2.0 gives 176.
     */
    public static int dip2px(Context context, float dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5f);
    }
}
