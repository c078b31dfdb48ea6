/*
 * Starts Main2Activity from the launcher intent and checks its four rows of women's, men's, new
 * women's and new men's styles, their lock badges for non-VIP and VIP users, the extras each tap
 * sends to EditPictureActivity, the back-press exit rule, the rating dialog's five levels, and
 * that the hair loader pool survives a destroyed home. Rows fill asynchronously, so startHome
 * keeps pumping the main looper for up to 10 s until every row has children. VIP state and SPUtil
 * flags are set before startHome so the home reads them while it is created.
 */
package com.eltavik.changehaircut.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltavik.changehaircut.R;
import com.eltavik.changehaircut.adapter.MainHairAdapter;
import com.eltavik.changehaircut.config.Config;
import com.eltavik.changehaircut.models.Hairstyle;
import com.eltavik.changehaircut.models.HairstyleProperty;
import com.eltavik.changehaircut.util.LoadHairThreadPool;
import com.eltavik.changehaircut.util.SPUtil;
import com.eltavik.changehaircut.views.ComentDialog;
import com.huawei.android.hms.agent.pay.activity.ThisVipActivity;
import com.huawei.android.hms.agent.pay.vip.VipUtilsNew;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home and the rating dialog, started from the manifest's launcher intent.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Row order matters: the row index is used for the expected positions and, as row % 2, for the
     * sex sent to the editor.
     */
    private static final int[] ROWS = {R.id.first_recycler_view, R.id.second_recycler_view,
            R.id.third_recycler_view, R.id.forth_recycler_view};

    /** Starts the launcher activity and waits until every row has items on screen. */
    private static Main2Activity startHome() throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(Main2Activity.class.getName(), intent.getComponent().getClassName());
        Main2Activity home = Robolectric.buildActivity(Main2Activity.class, intent).setup().get();
        // A 10 s deadline in nanoseconds; each pass advances the looper 50 ms, sleeps 20 ms for
        // loader threads, then recomputes loaded as the AND over all rows.
        long end = System.nanoTime() + 10000000000L;
        boolean loaded = false;
        while (!loaded && System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
            loaded = true;
            for (int id : ROWS) {
                loaded &= ((RecyclerView) home.findViewById(id)).getChildCount() > 0;
            }
        }
        assertTrue(loaded);
        return home;
    }

    private static View item(Main2Activity home, int row, int index) {
        // getChildAt counts laid-out children, not adapter positions, so the index matches the
        // style only while the row is unscrolled.
        return ((RecyclerView) home.findViewById(ROWS[row])).getChildAt(index);
    }

    private static int settingsIcon(Main2Activity home) {
        ImageView icon = (ImageView) home.findViewById(R.id.nav_set);
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    /** Every item on screen shows the lock badge and "VIP" exactly as its style says. */
    private static void assertRows(Main2Activity home, List<?>... lists) {
        // Each row's adapter count must match its list, and each laid-out child is matched to its
        // style through its adapter position; a free item's lock is gone, not invisible.
        for (int row = 0; row < ROWS.length; row++) {
            RecyclerView view = (RecyclerView) home.findViewById(ROWS[row]);
            assertEquals(lists[row].size(), view.getAdapter().getItemCount());
            for (int i = 0; i < view.getChildCount(); i++) {
                View child = view.getChildAt(i);
                HairstyleProperty hair = (HairstyleProperty) lists[row].get(view.getChildAdapterPosition(child));
                assertEquals(hair.isLocked() ? View.VISIBLE : View.GONE,
                        child.findViewById(R.id.iv_lock).getVisibility());
                assertEquals(hair.isLocked() ? "VIP" : "",
                        ((TextView) child.findViewById(R.id.tv_msg)).getText().toString());
            }
        }
    }

    @Test
    public void nonVipHomeShowsNormalRowsWithLocksAndTapsOpenEditorOrVip() throws Exception {
        // The feedback dot is off here, and the settings icon is checked against the normal
        // variant below.
        SPUtil.putFacebackDot(false);
        Main2Activity home = startHome();
        assertEquals(Arrays.asList(Config.getWomanHairStyles(), Config.getManHairStyles(),
                Config.getNewWomanHairStyles(), Config.getNewManHairStyles()),
                Arrays.asList(home.tempWomanHairs, home.tempManHairs, home.tempNewWomanHairs, home.tempNewManHairs));
        assertRows(home, home.tempWomanHairs, home.tempManHairs, home.tempNewWomanHairs, home.tempNewManHairs);
        assertEquals(R.drawable.nav_set_nor, settingsIcon(home));
        // Row 1 starts free, row 3 (new women) is all locked.
        View free = item(home, 0, 1);
        View locked = item(home, 2, 0);
        assertEquals(View.GONE, free.findViewById(R.id.iv_lock).getVisibility());
        assertEquals(View.VISIBLE, locked.findViewById(R.id.iv_lock).getVisibility());
        // Glide turns ic_lock into a bitmap, so only its presence can be seen.
        assertNotNull(((ImageView) locked.findViewById(R.id.iv_lock)).getDrawable());
        assertEquals("VIP", ((TextView) locked.findViewById(R.id.tv_msg)).getText().toString());

        // The second women's item opens the editor with position 1 and sex 0.
        free.performClick();
        Intent editor = shadowOf(home).getNextStartedActivity();
        assertEquals(EditPictureActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(1, editor.getIntExtra("selectPosition", -1));
        assertEquals(0, editor.getIntExtra("SexId", -1));

        // A locked item opens the VIP screen instead of the editor, and the user is still not in
        // VIP state 1.
        locked.performClick();
        assertEquals(ThisVipActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(VipUtilsNew.getVipState() != 1);

        // A home closed while its loader waits on the pool: the loader still ends without failing.
        final CountDownLatch gate = new CountDownLatch(1);
        // Posts one task per available processor, each blocked on the gate, so the loader work of
        // the home built next is queued behind them.
        int threads = Runtime.getRuntime().availableProcessors();
        for (int i = 0; i < threads; i++) {
            LoadHairThreadPool.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        gate.await(5, TimeUnit.SECONDS);
                    } catch (InterruptedException e) {
                        throw new RuntimeException(e);
                    }
                }
            });
        }
        Robolectric.buildActivity(Main2Activity.class).setup().pause().stop().destroy();
        final List<Throwable> failures = new ArrayList<Throwable>();
        // Pool threads that throw would otherwise go unseen; the handler collects their errors
        // while the delayed loader runs after the home is destroyed, and the old handler is
        // restored afterwards.
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable e) {
                failures.add(e);
            }
        });
        final CountDownLatch done = new CountDownLatch(threads);
        gate.countDown();
        // These tasks count down only once the pool reaches them after the gate opens; the extra
        // 200 ms lets tasks still running finish.
        for (int i = 0; i < threads; i++) {
            LoadHairThreadPool.post(new Runnable() {
                @Override
                public void run() {
                    done.countDown();
                }
            });
        }
        done.await(5, TimeUnit.SECONDS);
        Thread.sleep(200);
        Thread.setDefaultUncaughtExceptionHandler(previous);
        // Comparing with an empty list makes a failure print the collected exceptions.
        assertEquals(new ArrayList<Throwable>(), failures);
    }

    @Test
    public void vipHomeShowsVipRowsAndEveryRowSendsItsExtras() throws Exception {
        VipUtilsNew.setUserVip(2);
        SPUtil.putFacebackDot(true);
        Main2Activity home = startHome();
        assertEquals(Arrays.asList(Config.getVipWomanHairStyles(), Config.getVipManHairStyles(),
                Config.getVipNewWomanHairStyles(), Config.getVipNewManHairStyles()),
                Arrays.asList(home.tempWomanHairs, home.tempManHairs, home.tempNewWomanHairs, home.tempNewManHairs));
        assertRows(home, home.tempWomanHairs, home.tempManHairs, home.tempNewWomanHairs, home.tempNewManHairs);
        assertEquals(R.drawable.nav_set, settingsIcon(home));
        // Rows 3 and 4 continue after rows 1 and 2; rows 1 and 3 are women (0), 2 and 4 men (1).
        int[] positions = {1, 1, Config.getVipWomanHairStyles().size() + 1, Config.getVipManHairStyles().size() + 1};
        for (int row = 0; row < ROWS.length; row++) {
            item(home, row, 1).performClick();
            Intent editor = shadowOf(home).getNextStartedActivity();
            assertEquals(EditPictureActivity.class.getName(), editor.getComponent().getClassName());
            assertEquals(positions[row], editor.getIntExtra("selectPosition", -1));
            assertEquals(row % 2, editor.getIntExtra("SexId", -1));
        }
        // Any other flag opens the editor without extras.
        home.next(3, 0);
        Intent plain = shadowOf(home).getNextStartedActivity();
        assertEquals(EditPictureActivity.class.getName(), plain.getComponent().getClassName());
        assertNull(plain.getExtras());

        // Coming back reloads the VIP sets. Until they arrive on the main thread the rows hold
        // no items and know it, so a scroll meanwhile reads no lost position.
        home.onRestart();
        Thread.sleep(300);
        for (int id : ROWS) {
            RecyclerView row = (RecyclerView) home.findViewById(id);
            assertEquals(0, row.getAdapter().getItemCount());
            row.scrollBy(200, 0);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Config.getVipManHairStyles(), home.tempManHairs);
        assertEquals(Config.getVipNewWomanHairStyles(), home.tempNewWomanHairs);
    }

    @Test
    public void recycledItemResetsLockBadgeAndText() throws Exception {
        Main2Activity home = startHome();
        // The third constructor argument marks the style locked, and its status message is the
        // "VIP" text the item shows.
        Hairstyle locked = new Hairstyle(Config.IMAGE_MAN[0], false, true, "");
        locked.setStatuMessage("VIP");
        Hairstyle free = new Hairstyle(Config.IMAGE_MAN[1], false, false, "");
        RecyclerView.Adapter adapter = new MainHairAdapter(home, Arrays.<HairstyleProperty>asList(locked, free), 4);
        // One holder is bound to the locked style, then the free one, then the locked one again,
        // so each bind must reset the badge and text left by the previous one.
        RecyclerView.ViewHolder holder = adapter.createViewHolder((ViewGroup) home.findViewById(ROWS[3]), 0);
        TextView message = (TextView) holder.itemView.findViewById(R.id.tv_msg);
        adapter.bindViewHolder(holder, 0);
        adapter.bindViewHolder(holder, 1);
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.iv_lock).getVisibility());
        assertEquals("", message.getText().toString());
        adapter.bindViewHolder(holder, 0);
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.iv_lock).getVisibility());
        assertEquals("VIP", message.getText().toString());
        // Without a listener a tap does nothing.
        holder.itemView.performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void backAsksAgainOnTheOnlyScreenAndClosesOtherwise() throws Exception {
        // Back on the settings screen finishes it without a toast; on the home the first press
        // only toasts.
        Main2Activity home = startHome();
        ActivityController<SettingActivity> settings = Robolectric.buildActivity(SettingActivity.class).setup();
        settings.get().onBackPressed();
        assertTrue(settings.get().isFinishing());
        assertEquals(0, ShadowToast.shownToastCount());
        settings.pause().stop().destroy();

        home.onBackPressed();
        assertEquals(home.getString(R.string.again_to_exit_app), ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        // The wall clock decides: a press after more than 2 s asks again; one within 2 s closes.
        Thread.sleep(2100);
        home.onBackPressed();
        // The second press came more than 2 s after the first, so it toasted again; the third,
        // straight after, finishes without a third toast.
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void everyRatingLevelHidesTheEntryAndLeadsToStoreOrFeedback() throws Exception {
        // Five rating levels, each expected to lead to a follow-up dialog whose message contains
        // the matching word; the first leads to the store, the others to a mail intent.
        int[] levels = {R.id.best_comment, R.id.nice_comment, R.id.universal_comment, R.id.bad_comment,
                R.id.terrible_comment};
        String[] messages = {"好评", "建议", "吐槽", "吐槽", "吐槽"};
        for (int level = 0; level < levels.length; level++) {
            // The dot is reset before each home so the comment entry is visible again for the next
            // level.
            SPUtil.putCommentDot(false);
            Main2Activity home = startHome();
            View entry = home.findViewById(R.id.comment_button);
            assertEquals(View.VISIBLE, entry.getVisibility());
            entry.performClick();
            Dialog rating = ShadowDialog.getLatestDialog();
            assertTrue(rating instanceof ComentDialog && rating.isShowing());
            rating.findViewById(levels[level]).performClick();
            assertFalse(rating.isShowing());
            assertEquals(View.GONE, home.getComentButton().getVisibility());
            Dialog next = ShadowDialog.getLatestDialog();
            assertTrue(((TextView) next.findViewById(R.id.dialog_message)).getText().toString().contains(messages[level]));
            next.findViewById(R.id.negative_button).performClick();
            assertFalse(next.isShowing());
            Intent intent = shadowOf(home).getNextStartedActivity();
            if (level == 0) {
                assertEquals(Intent.ACTION_VIEW, intent.getAction());
                assertEquals("market://details?id=com.eltavik.changehaircut", intent.getDataString());
            } else {
                assertEquals(Intent.ACTION_SENDTO, intent.getAction());
                assertEquals("mailto", intent.getData().getScheme());
            }
        }
        // After a rating, a fresh home also keeps the entry hidden.
        assertEquals(View.GONE, startHome().findViewById(R.id.comment_button).getVisibility());

        // The settings screen's rate-us item opens the same rating dialog.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.tab3_next_rateus).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ComentDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
