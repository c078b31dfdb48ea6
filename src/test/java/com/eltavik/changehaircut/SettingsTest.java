/*
 * Drives SettingActivity and SurveyActivity through Robolectric. Clicks on the settings rows are
 * checked through the intents they start, the latest popup, toast and dialog, and the window
 * alpha. The survey page is driven by calling its WebViewClient callbacks directly. The zh-rCN
 * qualifier changes which rows the settings screen shows. The survey dot stored through SPUtil is
 * both an input to that screen and an output of a finished survey. The last test registers a
 * success callback through SurveyActivity's static setter and then completes a survey from a
 * background thread.
 */
package com.eltavik.changehaircut;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cysano.common.ad.adapter.BannerViewAdapter;
import com.eltavik.changehaircut.activities.SettingActivity;
import com.eltavik.changehaircut.activities.SurveyActivity;
import com.eltavik.changehaircut.util.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings and Survey. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Popups and the setting for resolving activities are tracked on the application's shadow, so
     * they are read and changed through this object.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Version, banner, feedback, share, score popup with dimming, survey icon, back; no CN rows. */
    @Test
    public void settingsRows() {
        // The dot is set before the activity is built. The icon check below shows that true gives
        // the plain survey icon.
        SPUtil.putSurveyDot(true);
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
        SettingActivity settings = controller.get();
        assertEquals("3.8.9", ((TextView) settings.findViewById(R.id.tab3_tv_current_version)).getText().toString());
        ViewGroup ad = (ViewGroup) settings.findViewById(R.id.ad_container);
        // The ad container gets exactly one child, a BannerViewAdapter.
        assertEquals(1, ad.getChildCount());
        assertTrue(ad.getChildAt(0) instanceof BannerViewAdapter);
        // Outside a Chinese locale both the QQ row and the survey row are GONE; under zh-rCN the
        // tests below find them VISIBLE.
        assertEquals(View.GONE, settings.findViewById(R.id.qq_contact_layout).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.survey_layout).getVisibility());

        settings.findViewById(R.id.face_back_layout).performClick();
        Intent feedback = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, feedback.getAction());
        // Feedback opens a SENDTO intent whose data is a mailto address taken from feedback_email.
        assertEquals("mailto:" + settings.getString(R.string.feedback_email), feedback.getDataString());

        settings.findViewById(R.id.tab3_next_share_app).performClick();
        Intent share = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text is share_content and app_name joined by a single space.
        assertEquals(settings.getString(R.string.share_content) + " " + settings.getString(R.string.app_name),
                share.getStringExtra(Intent.EXTRA_TEXT));

        settings.findViewById(R.id.score_layout).performClick();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertNotNull(popup.getContentView().findViewById(R.id.tv_comment));
        // While the score popup is showing, the window alpha drops to 0.7. Closing it through
        // iv_close brings the alpha back to 1, so any new way of closing the popup has to restore
        // the alpha as well.
        assertEquals(0.7f, settings.getWindow().getAttributes().alpha, 0.001f);
        popup.getContentView().findViewById(R.id.iv_close).performClick();
        assertFalse(popup.isShowing());
        assertEquals(1f, settings.getWindow().getAttributes().alpha, 0.001f);

        assertEquals(R.drawable.mwenjuan, surveyIcon(settings));
        SPUtil.putSurveyDot(false);
        // pause().resume() refreshes the icon from the stored dot: true gives mwenjuan and false
        // gives mwenjuan_selected.
        controller.pause().resume();
        assertEquals(R.drawable.mwenjuan_selected, surveyIcon(settings));

        settings.findViewById(R.id.nav_back).performClick();
        assertTrue(settings.isFinishing());
    }

    /** In a CN locale the QQ row opens mqqwpa, or toasts when nothing handles it. */
    @Test
    @Config(qualifiers = "zh-rCN")
    public void qqRowInChina() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(View.VISIBLE, settings.findViewById(R.id.survey_layout).getVisibility());
        View qq = settings.findViewById(R.id.qq_contact_layout);
        assertEquals(View.VISIBLE, qq.getVisibility());
        // Under the default package manager the chat intent is started and no toast appears.
        qq.performClick();
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertTrue(intent.getDataString().startsWith("mqqwpa://im/chat?"));
        assertNull(ShadowToast.getLatestToast());

        // checkActivities(true) makes startActivity fail when no activity resolves the intent, so
        // the same click now ends in the toast.
        shadowOf(app).checkActivities(true);
        qq.performClick();
        assertEquals("你还未安装手机QQ", ShadowToast.getTextOfLatestToast());
    }

    /** Survey page, loading indicator, closing URLs, toolbar back; success reaches Settings. */
    @Test
    @Config(qualifiers = "zh-rCN")
    public void surveyFromSettings() throws Exception {
        // The dot starts false, so the success path can be seen turning it true.
        SPUtil.putSurveyDot(false);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.survey_layout).performClick();
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertEquals(SurveyActivity.class.getName(), intent.getComponent().getClassName());

        SurveyActivity survey = Robolectric.buildActivity(SurveyActivity.class, intent).setup().get();
        WebView webView = (WebView) survey.findViewById(R.id.webView);
        String url = shadowOf(webView).getLastLoadedUrl();
        // The survey page loads over https with JavaScript, DOM storage and cache-first loading
        // turned on.
        assertTrue(url.startsWith("https://"));
        WebSettings webSettings = webView.getSettings();
        assertTrue(webSettings.getJavaScriptEnabled());
        assertTrue(webSettings.getDomStorageEnabled());
        assertEquals(WebSettings.LOAD_CACHE_ELSE_NETWORK, webSettings.getCacheMode());
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // Page start puts the loading text into the window, and page finish takes it away.
        client.onPageStarted(webView, url, null);
        View decor = survey.getWindow().getDecorView();
        assertTrue(hasText(decor, "加载中..."));
        client.onPageFinished(webView, url);
        assertFalse(hasText(decor, "加载中..."));
        // An ordinary URL is not overridden and an ordinary resource request returns null, so the
        // WebView loads both itself and the activity stays open.
        assertFalse(client.shouldOverrideUrlLoading(webView, url + "next"));
        assertNull(client.shouldInterceptRequest(webView, url + "img.png"));
        assertFalse(survey.isFinishing());
        // onClick is called directly with the back view, which finishes the activity.
        survey.onClick(survey.findViewById(R.id.toolbar_iv_back));
        assertTrue(survey.isFinishing());

        survey = Robolectric.buildActivity(SurveyActivity.class, intent).setup().get();
        webView = (WebView) survey.findViewById(R.id.webView);
        // A display URL on the survey host is overridden, so the call returns true, and the
        // activity finishes.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                "https://www.wenjuan.in/display/dc/?project=1"));
        assertTrue(survey.isFinishing());

        survey = Robolectric.buildActivity(SurveyActivity.class, intent).setup().get();
        webView = (WebView) survey.findViewById(R.id.webView);
        // A completion request finishes the activity at once, but its follow-up is delayed. After
        // 450 ms the dot is still false and no dialog is showing; by 550 ms the dot is true and
        // the thanks dialog is open.
        shadowOf(webView).getWebViewClient().shouldInterceptRequest(webView, "https://www.wenjuan.in/s?z=wenjuan&c=1");
        assertTrue(survey.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(450));
        assertFalse(SPUtil.getSurveyDot());
        assertNull(ShadowDialog.getLatestDialog());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(SPUtil.getSurveyDot());
        Dialog thanks = ShadowDialog.getLatestDialog();
        assertTrue(thanks.isShowing());
        assertTrue(((TextView) thanks.findViewById(R.id.dialog_message)).getText().toString().contains("问卷调查"));

        // Completion requests come on a WebView thread: success reaches the main thread, once.
        final List<Boolean> onMain = new ArrayList<Boolean>();
        SurveyActivity.setOnSuccessPresent(new SurveyActivity.WenjuanSuccessPresent() {
            @Override
            public void onSuccessfulPresent(SurveyActivity activity) {
                // Records whether each success call runs on the main looper.
                onMain.add(Looper.myLooper() == Looper.getMainLooper());
            }
        });
        survey = Robolectric.buildActivity(SurveyActivity.class, intent).setup().get();
        final WebView lastView = (WebView) survey.findViewById(R.id.webView);
        final WebViewClient lastClient = shadowOf(lastView).getWebViewClient();
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                // The same completion request is sent twice from one worker thread, and only one
                // callback may reach the main thread.
                lastClient.shouldInterceptRequest(lastView, "https://www.wenjuan.in/s?z=wenjuan&c=1");
                lastClient.shouldInterceptRequest(lastView, "https://www.wenjuan.in/s?z=wenjuan&c=1");
            }
        });
        worker.start();
        worker.join();
        // join waits for the worker, and idle then runs whatever the worker posted to the main
        // looper.
        shadowOf(Looper.getMainLooper()).idle();
        // A single entry that is true means one callback, delivered on the main thread.
        assertEquals(Arrays.asList(true), onMain);
        assertTrue(survey.isFinishing());
    }

    private static int surveyIcon(Activity settings) {
        // getCreatedFromResId returns the drawable's resource id, so the icon is compared by
        // resource, not by pixels.
        return shadowOf(((ImageView) settings.findViewById(R.id.survey_image_view)).getDrawable()).getCreatedFromResId();
    }

    private static boolean hasText(View view, String text) {
        // Matches the whole text exactly and searches depth first, stopping at the first hit.
        // Visibility is not checked, so the loading text counts as gone only once its view leaves
        // the tree or its text changes.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
