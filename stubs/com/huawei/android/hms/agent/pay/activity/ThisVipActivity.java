/*
 * Stand-in: replaces the VIP purchase screen (com.huawei.android.hms.agent.pay.activity
 * .ThisVipActivity), which cannot be had from a registry. Keeps only the members this app calls.
 * It only says that VIP cannot be bought in this build; the user stays unpaid.
 */
package com.huawei.android.hms.agent.pay.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class ThisVipActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        textView.setGravity(Gravity.CENTER);
        textView.setText("VIP can't be bought in this build.");
        setContentView(textView);
    }
}
