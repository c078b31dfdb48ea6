/*
 * Checks that analytics calls and the ad components reach their libraries by reading Robolectric's
 * ShadowLog, where each library writes under its own tag. lastLog returns the newest message for a
 * tag and fails when the tag has none, so every assertion checks the call made just before it. The
 * ad test also builds a subclass that sets a titled theme, which shows the no-title window comes
 * from the activity's own request rather than from the app theme.
 */
package com.eltavik.changehaircut;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Window;

import com.cysano.common.ad.adapter.splashad.Xahg;
import com.cysano.common.ad.adapter.splashad.YavfActivity;
import com.eltavik.changehaircut.activities.EditPictureActivity;
import com.eltavik.changehaircut.activities.SettingActivity;
import com.eltavik.changehaircut.util.ZhugeIoEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Analytics and Ad components. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsAndAdsTest {

    /** Screen names on resume (own or class name) and clicks reach the Firebase stand-in. */
    @Test
    public void firebaseScreensAndClicks() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Resuming SettingActivity logs its screen name. The trailing comma pins the exact value
        // instead of a prefix of a longer name.
        assertTrue(lastLog("FirebaseAnalytics").contains("screenName=设置页面,"));
        settings.findViewById(R.id.nav_back).performClick();
        // The back arrow logs a select_content event whose character parameter names the action.
        assertEquals("logEvent: name=select_content, params={character=返回主界面}", lastLog("FirebaseAnalytics"));

        Robolectric.buildActivity(EditPictureActivity.class).setup();
        // EditPictureActivity is logged under its simple class name.
        assertTrue(lastLog("FirebaseAnalytics").contains("screenName=EditPictureActivity,"));
    }

    /** ZhugeIoEvent's labels reach the Zhuge stand-in; unknown types track an empty name. */
    @Test
    public void zhugeLabels() {
        ZhugeIoEvent events = ZhugeIoEvent.getInstance();
        // Type "0" with a gender and index 3 produces a name built from a type label, the gender
        // and the index; the properties map stays empty.
        events.startEvent("0", "男", 3);
        assertEquals("track: eventName=热门发型-男-序号:3, properties={}", lastLog("ZhugeSDK"));
        events.startEvent("4", "女", 0);
        assertTrue(lastLog("ZhugeSDK").contains("eventName=沙龙发型-女-序号:0,"));
        // Type "5" has no label, so the event is tracked with an empty name and the call does not
        // fail.
        events.startEvent("5", "男", 1);
        assertTrue(lastLog("ZhugeSDK").contains("eventName=,"));
        // The one-argument form covers editing events: "8" and "18" have labels, while "19" has
        // none and again tracks an empty name.
        events.startEvent("8");
        assertTrue(lastLog("ZhugeSDK").contains("eventName=2发型编辑-保存,"));
        events.startEvent("18");
        assertTrue(lastLog("ZhugeSDK").contains("eventName=2发型编辑-分享,"));
        events.startEvent("19");
        assertTrue(lastLog("ZhugeSDK").contains("eventName=,"));
    }

    /** Both components are declared, run through Va; YavfActivity has no title and ignores back. */
    @Test
    public void adComponents() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageManager packageManager = app.getPackageManager();
        // getActivityInfo and getReceiverInfo throw NameNotFoundException for a component missing
        // from the manifest, so these two calls alone check both declarations.
        packageManager.getActivityInfo(new ComponentName(app, YavfActivity.class), 0);
        packageManager.getReceiverInfo(new ComponentName(app, Xahg.class), 0);

        YavfActivity activity = Robolectric.buildActivity(YavfActivity.class).setup().get();
        // Creating the activity logs under tag Va with the prefix "b: ", and the receiver below
        // logs with "c: ", so the two paths can be told apart.
        assertTrue(lastLog("Va").startsWith("b: "));
        assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
        // AppTheme already has no title; under a titled theme the request itself must remove it.
        assertTrue(Robolectric.buildActivity(TitledYavfActivity.class).setup().get().getWindow()
                .hasFeature(Window.FEATURE_NO_TITLE));
        // Back is swallowed, and the activity does not start finishing.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());

        // onReceive is called directly with the application and an arbitrary action, so no
        // broadcast delivery is involved.
        new Xahg().onReceive(app, new Intent("ad.test"));
        assertTrue(lastLog("Va").startsWith("c: "));
    }

    /** YavfActivity under a theme that has a title bar. */
    public static class TitledYavfActivity extends YavfActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // setTheme has to come before super.onCreate so the titled theme is in force when the
            // window is set up.
            setTheme(android.R.style.Theme_Material_Light);
            super.onCreate(savedInstanceState);
        }
    }

    private static String lastLog(String tag) {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
        // The tag is passed as the assertion message, so a failure names the tag that had no log.
        assertFalse(tag, logs.isEmpty());
        return logs.get(logs.size() - 1).msg;
    }
}
