/*
 * Shows a full-screen activity with no title bar whose back key does nothing, then hands itself to
 * Va.b. Any exception from that setup is printed, not rethrown.
 */
package com.cysano.common.ad.adapter.splashad;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Window;

public class YavfActivity extends Activity {

    @Override
    public void onBackPressed() {
        //屏蔽返回键
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // requestWindowFeature has to run before a content view is added, which is why it
            // comes first.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            Va.b(this);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
