/*
 * Runs each AlertUtil dialog over a SettingActivity built by Robolectric, then answers it by
 * clicking the dialog's button views. press and highlighted both read
 * ShadowDialog.getLatestDialog, so each must run right after the show call it checks and before
 * anything else opens a dialog. Each outcome is read from the activity's finishing state, the next
 * intent the activity started, or the system clipboard.
 */
package com.eltavik.changehaircut;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.eltavik.changehaircut.activities.EditPictureActivity;
import com.eltavik.changehaircut.activities.SettingActivity;
import com.eltavik.changehaircut.util.AlertUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * AlertUtil's dialogs shown over a started screen, answered through their buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class AlertUtilTest {
    /**
     * JUnit builds a new test instance for each test method, so every test gets its own activity;
     * setup() takes it through create, start and resume, so dialogs have a visible window to
     * attach to.
     */
    private final Activity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();

    /** Clicks a button of the latest dialog and returns that dialog, now closed. */
    private static Dialog press(int button) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Checking that the dialog is showing before the click stops a dialog that an earlier step
        // already closed from passing by accident.
        assertTrue(dialog.isShowing());
        dialog.findViewById(button).performClick();
        // The button must dismiss its own dialog. The returned instance lets a caller compare it
        // with whatever dialog the click opened next.
        assertFalse(dialog.isShowing());
        return dialog;
    }

    /** The message of the latest dialog with the text its single highlight covers. */
    private static String highlighted(String expectedMessage) {
        TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message);
        // The full message is compared first, so the substring returned below is known to come
        // from this exact text.
        assertEquals(expectedMessage, message.getText().toString());
        // The cast fails unless the message was set as styled text, so a plain-text message cannot
        // pass.
        Spanned text = (Spanned) message.getText();
        ForegroundColorSpan[] spans = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        // There must be exactly one span, with ARGB value 0xFFFA74B1; a second highlighted range
        // fails here instead of being ignored.
        assertEquals(1, spans.length);
        assertEquals(0xFFFA74B1, spans[0].getForegroundColor());
        // Returns only the text the span covers. For the message built with 12 days, the span must
        // cover exactly the two characters 12.
        return text.subSequence(text.getSpanStart(spans[0]), text.getSpanEnd(spans[0])).toString();
    }

    @Test
    public void feedbackSuccessAndSaveReminderCloseTheScreenOnlyOnTheirAction() {
        AlertUtil.showFeedbackSuccessAlertDialog(activity);
        press(R.id.positive_button);
        // The positive button only dismisses the dialog; the activity keeps running after both
        // dialog kinds.
        assertFalse(activity.isFinishing());
        AlertUtil.showSaveRemindAlertDialog(activity);
        press(R.id.positive_button);
        assertFalse(activity.isFinishing());
        // The activity starts finishing only through the negative button. Finishing cannot be
        // undone, so the save reminder's negative path is checked on a second, fresh activity
        // below.
        AlertUtil.showFeedbackSuccessAlertDialog(activity);
        press(R.id.negative_button);
        assertTrue(activity.isFinishing());

        Activity other = Robolectric.buildActivity(SettingActivity.class).setup().get();
        AlertUtil.showSaveRemindAlertDialog(other);
        press(R.id.negative_button);
        assertTrue(other.isFinishing());
    }

    @Test
    public void specialTextAndSignSuccessHighlightTheirWords() {
        // The boolean chooses between two message texts. In both, the day count is the only
        // highlighted part.
        AlertUtil.showSpecialTextAlertDialog(activity, 12, true);
        assertEquals("12", highlighted("此发型12天后解锁,敬请期待"));
        AlertUtil.showSpecialTextAlertDialog(activity, 3, false);
        assertEquals("3", highlighted("此发色3天后解锁,敬请期待"));

        // The array lists the words to highlight; here its single word becomes the single span.
        AlertUtil.showSignSuccessAlertDialog(activity, "签到成功,送你新发型", new String[]{"新发型"});
        assertEquals("新发型", highlighted("签到成功,送你新发型"));
        press(R.id.negative_button);
        // The negative button starts EditPictureActivity with the extra useModel set to true. The
        // false default passed to getBooleanExtra makes a missing extra fail.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditPictureActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("useModel", false));
    }

    @Test
    public void qqContactOpensASecondDialogThatCopiesTheGroupNumber() {
        AlertUtil.showQQContactAlertDialog(activity);
        // The positive button closes the first dialog and opens a different one, so the latest
        // dialog is no longer the returned instance.
        Dialog first = press(R.id.positive_button);
        assertNotSame(first, ShadowDialog.getLatestDialog());
        press(R.id.negative_button);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The second dialog's negative button puts the group number on the system clipboard.
        assertEquals("123456789", clipboard.getText().toString());
    }

    @Test
    public void goToAlbumIsNotCancelableAndSharesTheUri() {
        Uri uri = Uri.parse("content://media/external/images/media/7");
        AlertUtil.showGotoAlbumAlertDialog(activity, "saved", uri);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Back leaves the dialog showing, which shows the dialog was built as not cancelable.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        press(R.id.negative_button);
        // The negative button wraps an ACTION_SEND intent, with the URI as EXTRA_STREAM, inside a
        // chooser intent.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = (Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(uri, send.getParcelableExtra(Intent.EXTRA_STREAM));

        // With a null URI, the same button only closes the dialog and starts nothing.
        AlertUtil.showGotoAlbumAlertDialog(activity, "saved", null);
        press(R.id.negative_button);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
