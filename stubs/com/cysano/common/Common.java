/*
 * Stand-in: replaces the maker's library entry point (com.cysano.common.Common), which cannot be
 * had from a registry. Keeps only the members this app calls. init must be called from the
 * app's Application.onCreate before any screen opens.
 */
package com.cysano.common;

import android.app.Application;

public class Common {
    private static Application application;
    private static AppStatusDetector appStatusDetector;

    /**
     * Stores the application and starts a new activity tracker on it.
     */
    public static void init(Application app) {
        application = app;
        appStatusDetector = new AppStatusDetector();
        app.registerActivityLifecycleCallbacks(appStatusDetector);
    }

    public static Application getApplication() {
        return application;
    }

    public static AppStatusDetector getAppStatusDetector() {
        return appStatusDetector;
    }
}
