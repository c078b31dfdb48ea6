package com.eltavik.changehaircut.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.eltavik.changehaircut.R;

public class GotoUtil {

    /**
     * Opens the mail app addressed to the feedback email with the feedback subject. Without a mail
     * app a toast says so.
     */
    public static void gotoFeedback(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SENDTO,
                Uri.parse("mailto:" + activity.getString(R.string.feedback_email)));
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.feedback_subject));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.showShort(activity, "未找到邮件应用");
        }
    }
}
