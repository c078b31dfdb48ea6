/*
 * Hands each received broadcast, with its context and intent, to Va.c and prints any exception
 * instead of letting it escape onReceive.
 */
package com.cysano.common.ad.adapter.splashad;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class Xahg extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            Va.c(context,intent);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
