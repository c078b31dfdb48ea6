/*
 * Stand-in: replaces the maker's activity tracker (com.cysano.common.AppStatusDetector), which
 * cannot be had from a registry. Keeps only the members this app calls. It keeps the activities
 * that are created and not yet destroyed.
 */
package com.cysano.common;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class AppStatusDetector implements Application.ActivityLifecycleCallbacks {
    private final List<Activity> activities = new ArrayList<>();

    /**
     * The live activities, oldest first.
     */
    public Activity[] getActivities() {
        return activities.toArray(new Activity[activities.size()]);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }
}
