/*
 * Stand-in: replaces the maker's base screen (com.cysano.common.base.BaseActivity), which cannot
 * be had from a registry. Keeps only the members this app calls. Interstitial ads are not
 * rebuilt; the banner is an empty stand-in view.
 */
package com.cysano.common.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;

import com.cysano.common.ad.adapter.BannerViewAdapter;

public class BaseActivity extends AppCompatActivity {
    private BannerViewAdapter bannerView;

    protected boolean shouldAutoPresentInterstitialAd() {
        return false;
    }

    protected boolean shouldShowInterstitialAdWhenApplicationEnterForeground() {
        return false;
    }

    /**
     * A subclass returns the layout that holds the banner, or null for no banner.
     */
    protected ViewGroup getBannerViewContainer() {
        return null;
    }

    /**
     * Does nothing. The banner stand-in never calls it.
     */
    public void onAdFailedToLoad(BannerViewAdapter adapter, int errorCode) {
    }

    /**
     * One banner per activity, made on first use.
     */
    public BannerViewAdapter getBannerView() {
        if (bannerView == null) {
            bannerView = new BannerViewAdapter(this);
        }
        return bannerView;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        ViewGroup container = getBannerViewContainer();
        if (container != null) {
            container.addView(getBannerView());
            getBannerView().loadAd();
        }
    }
}
