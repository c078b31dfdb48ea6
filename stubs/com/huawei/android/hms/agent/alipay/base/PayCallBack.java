/*
 * Stand-in: replaces the payment result callback (com.huawei.android.hms.agent.alipay.base
 * .PayCallBack), which cannot be had from a registry. Keeps only the members this app calls.
 */
package com.huawei.android.hms.agent.alipay.base;

public interface PayCallBack {

    void paySuccess();

    void payFailure(String errorCode);
}
