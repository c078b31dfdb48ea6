/*
 * Stand-in: replaces the Alipay payment entry point (com.huawei.android.hms.agent.alipay.base
 * .AliPayCommonConfig), which cannot be had from a registry. Keeps only the members this app
 * calls. No payment can be made: every pay call fails straight away.
 */
package com.huawei.android.hms.agent.alipay.base;

import android.app.Activity;

public class AliPayCommonConfig {
    public static final AliPayCommonConfig sharedCommonConfig = new AliPayCommonConfig();

    private AliPayCommonConfig() {
    }

    /**
     * Calls callBack.payFailure("unavailable") before returning; paySuccess is never called.
     */
    public void pay(String productId, double price, Activity activity, PayCallBack callBack) {
        callBack.payFailure("unavailable");
    }
}
