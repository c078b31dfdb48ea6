package com.eltavik.changehaircut.application;

import android.app.Application;
import android.util.DisplayMetrics;

import com.cysano.common.Common;
import com.eltavik.changehaircut.util.SPUtil;

/**
 * The app's Application. getSharedApplication returns null until onCreate has run.
 */
public class UniversalApplication extends Application {

    private static UniversalApplication sharedApplication;

    public static UniversalApplication getSharedApplication() {
        return sharedApplication;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sharedApplication = this;
        // SPUtil must be ready before anything else runs, since every SPUtil call needs it.
        SPUtil.init(this);
        Common.init(this);
    }

    public DisplayMetrics getDisplayMetrics() {
        return getResources().getDisplayMetrics();
    }
}
