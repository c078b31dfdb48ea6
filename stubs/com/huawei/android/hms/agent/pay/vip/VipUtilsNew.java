/*
 * Stand-in: replaces the VIP billing helper (com.huawei.android.hms.agent.pay.vip.VipUtilsNew),
 * which cannot be had from a registry. Keeps only the members this app calls. The state lives in
 * SharedPreferences of Common.getApplication(), so the user is unpaid until setUserVip is called.
 */
package com.huawei.android.hms.agent.pay.vip;

import android.content.Context;
import android.content.SharedPreferences;

import com.cysano.common.Common;

public class VipUtilsNew {
    private static final String PREFERENCES_NAME = "vip_preferences";
    private static final String KEY_VIP = "vip";
    private static final String KEY_VIP_DURATION = "vip_duration";

    /**
     * 1 when the user is VIP, 0 otherwise.
     */
    public static int getVipState() {
        return getSharedPreferences().getBoolean(KEY_VIP, false) ? 1 : 0;
    }

    public static void keepVipDuration(int duration) {
        getSharedPreferences().edit().putInt(KEY_VIP_DURATION, duration).apply();
    }

    /**
     * Marks the user as VIP, whatever the value given; getVipState answers 1 afterwards.
     */
    public static void setUserVip(int vipType) {
        getSharedPreferences().edit().putBoolean(KEY_VIP, true).apply();
    }

    private static SharedPreferences getSharedPreferences() {
        return Common.getApplication().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }
}
