/*
 * Stand-in: replaces the maker's banner ad view (com.cysano.common.ad.adapter.BannerViewAdapter),
 * which cannot be had from a registry. Keeps only the members this app calls. No ad SDK is
 * built in, so the banner stays empty and never becomes ready.
 */
package com.cysano.common.ad.adapter;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

public class BannerViewAdapter extends FrameLayout {
    private static final String TAG = "BannerViewAdapter";

    public BannerViewAdapter(Context context) {
        super(context);
    }

    /**
     * Always false: no ad is ever loaded.
     */
    public boolean isReady() {
        return false;
    }

    /**
     * Only logs. It never reports a failure back, so a caller that reloads on failure does not
     * loop.
     */
    public void loadAd() {
        Log.i(TAG, "loadAd: no ad in this build");
    }
}
