/*
 * Stand-in: replaces the Zhuge analytics SDK (com.zhuge.analysis.stat.ZhugeSDK), which cannot be
 * had from a registry. Keeps only the members this app calls. Nothing is sent anywhere; every
 * event is only logged with tag "ZhugeSDK".
 */
package com.zhuge.analysis.stat;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

public class ZhugeSDK {
    private static final String TAG = "ZhugeSDK";
    private static final ZhugeSDK INSTANCE = new ZhugeSDK();

    private ZhugeSDK() {
    }

    public static ZhugeSDK getInstance() {
        return INSTANCE;
    }

    public void track(Context context, String eventName, JSONObject properties) {
        Log.i(TAG, "track: eventName=" + eventName + ", properties=" + properties);
    }
}
