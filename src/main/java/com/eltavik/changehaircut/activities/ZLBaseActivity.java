/*
 * Base activity that turns off automatic interstitial ads and the banner container, reports screen
 * views and clicks to Firebase Analytics, and colors the status bar. When it is the only open
 * activity, leaving takes a second back press. onCreate must run first, because onResume and
 * clickRecord both use the analytics instance it obtains. A subclass can set pageName to replace
 * the default screen name, which is the class name.
 */
package com.eltavik.changehaircut.activities;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.cysano.common.Common;
import com.cysano.common.ad.adapter.BannerViewAdapter;
import com.cysano.common.base.BaseActivity;
import com.eltavik.changehaircut.R;

public class ZLBaseActivity extends BaseActivity {
    private static final String TAG = "ZLBaseActivity";
    /**
     * Time of the last back press that showed the exit toast; it is 0 until the first such press.
     */
    private long preMillis;
    private FirebaseAnalytics mFirebaseAnalytics;
    protected String pageName;

    @Override
    protected boolean shouldAutoPresentInterstitialAd() {
        return false;
    }

    @Override
    protected boolean shouldShowInterstitialAdWhenApplicationEnterForeground() {
        return false;
    }


    @Override
    public void onBackPressed() {
        // Counts the activities tracked by the common app status detector; with more than one
        // open, back simply finishes this one.
        boolean lastActivity = Common.getAppStatusDetector().getActivities().length == 1;
        if (lastActivity) {
            long currentMillis = System.currentTimeMillis();
            // Two presses within 2000 ms exit. preMillis starts at 0, so the first press always
            // shows the toast. Presses at t and t+1500 exit; presses at t and t+2500 show the
            // toast again.
            if (currentMillis - preMillis > 2000) {
                Toast.makeText(this, getString(R.string.again_to_exit_app), Toast.LENGTH_SHORT).show();
                preMillis = currentMillis;
            } else{
                finish();
            }
        }else {
            finish();
        }
    }

    @Override
    protected ViewGroup getBannerViewContainer() {
        // Returning null gives the base class no container to place a banner in.
        return null;
    }

    /**
     * Computed once and cached; a subclass reports its own simple class name, not ZLBaseActivity.
     */
    protected String getPageName() {
        if (pageName == null) {
            pageName = this.getClass().getSimpleName();
        }
        return pageName;
    }

    @Override
    public void onAdFailedToLoad(BannerViewAdapter bannerViewAdapter, int errorCode) {
        super.onAdFailedToLoad(bannerViewAdapter, errorCode);
        // Reloads only when the banner has nothing ready, so each failure while empty starts
        // another load attempt.
        if (!getBannerView().isReady()) {
            getBannerView().loadAd();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        setStatusBar();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mFirebaseAnalytics.setCurrentScreen(this, getPageName(), null);
    }

    /**
     * Logs a select_content event that carries the given name under the character key.
     */
    public void clickRecord(String clickEventName) {
        Bundle bundle = new Bundle();
        bundle.putString("character", clickEventName);//性格
        mFirebaseAnalytics.logEvent("select_content", bundle);
    }

    private void setStatusBar(){
        // The status bar color is set only on API 23 and above; older versions keep the theme
        // default. Clearing the translucent flag and asking to draw system bar backgrounds is what
        // lets setStatusBarColor take effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#f1901c"));
        }
    }
}
