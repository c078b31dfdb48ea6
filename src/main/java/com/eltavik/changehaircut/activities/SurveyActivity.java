/*
 * Shows a fixed web questionnaire in a WebView and closes itself when the page signals it is done.
 * present starts the activity, and onCreate loads the page and installs MyWebViewClient. That
 * client shows a loading toast for each page start, closes it when the page finishes, and watches
 * two kinds of URLs. A navigation whose URL contains the display marker only finishes the
 * activity. A resource request whose URL contains the completion marker calls the static
 * WenjuanSuccessPresent on the main thread, then finishes. The listener lives in a static field,
 * so it must be set through setOnSuccessPresent before completion, and it stays set for later
 * launches.
 */
package com.eltavik.changehaircut.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.eltavik.changehaircut.R;
import com.eltavik.changehaircut.util.DisplayUtil;

import net.steamcrafted.loadtoast.LoadToast;

public class SurveyActivity extends AppCompatActivity {

    private String wenjuanUrl;
    private WebView webView;
    /**
     * Static, so one listener is shared by every instance and outlives the activity that used it;
     * when it is null, completion only closes the screen.
     */
    private static WenjuanSuccessPresent mPresent;

    public static void setOnSuccessPresent(WenjuanSuccessPresent pre) {
        mPresent = pre;
    }

    /**
     * Uses a plain intent with no extras, because the page address is fixed in onCreate.
     */
    public static void present(Context context) {
        Intent intent = new Intent(context, SurveyActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_survey);

        webView = (WebView) findViewById(R.id.webView);
        wenjuanUrl = "https://www.wenjuan.in/s/nYv2ma/";
        webView.loadUrl(wenjuanUrl);
        webView.setWebViewClient(new MyWebViewClient());
        WebSettings setting = webView.getSettings();
        setting.setJavaScriptEnabled(true);
        //开启DOM storage API 功能
        setting.setDomStorageEnabled(true);
        setting.setUseWideViewPort(true);
        setting.setLoadWithOverviewMode(true);
        setting.setSupportZoom(true);
        setting.setBuiltInZoomControls(true);
        setting.setDisplayZoomControls(false);
        // A cached copy is used whenever one exists, even a stale one; the network is used only
        // when nothing is cached.
        setting.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        setting.setAllowFileAccess(true);
        setting.setJavaScriptCanOpenWindowsAutomatically(true);
        setting.setLoadsImagesAutomatically(true);
        setting.setDefaultTextEncodingName("utf-8");
    }

    /**
     * Handles only the toolbar back icon; taps on any other view reaching this method do nothing.
     */
    public void onClick(View view){
        if (view.getId() == R.id.toolbar_iv_back){
            onBackPressed();
        }
    }

    private class MyWebViewClient extends WebViewClient {
        private LoadToast loadToast;

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // A new toast is built on every page start, so each navigation shows its own loading
            // indicator. One still showing from a start that a redirect cut short is closed first.
            if (loadToast != null) {
                loadToast.success();
            }
            loadToast = new LoadToast(SurveyActivity.this);
            // Moves the toast 88 dp down, converted to pixels for the current screen density.
            loadToast.setTranslationY(DisplayUtil.dip2px(SurveyActivity.this, 88));
            loadToast.setTextColor(Color.parseColor("#ffffff")).setBackgroundColor(Color.parseColor("#fa74b1"))
                    .setProgressColor(Color.parseColor("#ffffff"));
            loadToast.setText("加载中...");
            loadToast.show();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Ends the toast created by the most recent onPageStarted with its success animation.
            loadToast.success();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.d("问卷","shouldOverrideUrlLoading:     "+url);
            // For a URL with the display marker, returning true tells the WebView the load is
            // handled, so it does not navigate; the activity closes without calling the listener.
            if (url.contains("display/dc/?project")){
                finish();
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            // This callback runs on a WebView worker thread, so the success callback and finish
            // are passed to the main thread, and only the first completion request, while the
            // activity is not yet finishing, reports success. The request itself still goes
            // through super.
            if (url.contains("s?z=wenjuan&c=1")) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isFinishing()) {
                            return;
                        }
                        if (mPresent != null) {
                            mPresent.onSuccessfulPresent(SurveyActivity.this);
                        }
                        finish();
                    }
                });
            }
            return super.shouldInterceptRequest(view, url);
        }
    }


    /**
     * Receives the activity just before it finishes after a completed survey, always on the main
     * thread.
     */
    public interface WenjuanSuccessPresent {
        void onSuccessfulPresent(SurveyActivity activity);
    }

}
