/*
 * Checks the util helpers and the category adapter against Robolectric's framework. Stored flags
 * and lists go through SPUtil, and a shared bitmap and matrix go through InstanceVal. These calls
 * are static, so each test writes every value before it reads it back instead of relying on
 * earlier state. Timing comes in twice: the pool task is awaited on a latch, and the adapter's
 * pictures are awaited by advancing the main looper. The list is measured and laid out by hand, so
 * its rows exist without waiting for a frame.
 */
package com.eltavik.changehaircut;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltavik.changehaircut.adapter.MainHairAdapter_v2;
import com.eltavik.changehaircut.models.HairstyleClassData;
import com.eltavik.changehaircut.models.InstanceVal;
import com.eltavik.changehaircut.models.MainHairModel;
import com.eltavik.changehaircut.util.DateUtil;
import com.eltavik.changehaircut.util.LoadHairThreadPool;
import com.eltavik.changehaircut.util.OSUtils;
import com.eltavik.changehaircut.util.SPUtil;
import com.eltavik.changehaircut.util.SizeUtil;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Helpers and Category list. */
@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    /** The four dots keep separate keys; category lists stop at an empty entry; counts default to 0. */
    @Test
    public void spUtilDotsAndCategories() {
        // All four flags are written with mixed values before any read, so two setters sharing one
        // key would show up as a wrong value below.
        SPUtil.putCommentDot(true);
        SPUtil.putFacebackDot(false);
        SPUtil.putQqContactDot(true);
        SPUtil.putSurveyDot(false);
        assertTrue(SPUtil.getCommentDot() && SPUtil.getQqContactDot());
        assertFalse(SPUtil.getFacebackDot() || SPUtil.getSurveyDot());
        // Flipping two flags and reading them again shows that each write changes only its own
        // key.
        SPUtil.putCommentDot(false);
        SPUtil.putFacebackDot(true);
        assertFalse(SPUtil.getCommentDot());
        assertTrue(SPUtil.getFacebackDot());

        // putCategory appends to the list stored by putAllCategory and keeps the order.
        SPUtil.putAllCategory(Arrays.asList("a", "b", "c"));
        SPUtil.putCategory("d");
        assertEquals(Arrays.asList("a", "b", "c", "d"), SPUtil.getAllCategory());
        // Reading stops at the first empty entry, so ["x", "", "z"] reads back as ["x"] and the z
        // after the gap is lost.
        SPUtil.putAllCategory(Arrays.asList("x", "", "z"));
        assertEquals(Collections.singletonList("x"), SPUtil.getAllCategory());

        SPUtil.putAllCategoryNums(Arrays.asList("a", "b"), Arrays.asList(3, 4));
        // Counts come back in the order of the names asked for, and a name never stored yields 0.
        assertEquals(Arrays.asList(3, 4, 0), SPUtil.getAllCategoryNums(Arrays.asList("a", "b", "neverStored")));
    }

    /** Whole days truncated toward zero, negative when reversed; the pool runs the task off the caller. */
    @Test
    public void dateIntervalAndPool() throws Exception {
        // A fixed instant keeps the results independent of the current time.
        Date start = new Date(1000000000000L);
        // 90000000 ms is 25 hours, one whole day plus one hour, which gives 1. With the dates
        // reversed the result is -1, so the sign follows end minus start.
        assertEquals(1, DateUtil.getTimeInterval(start, new Date(start.getTime() + 90000000L)));
        assertEquals(-1, DateUtil.getTimeInterval(new Date(start.getTime() + 90000000L), start));
        // 86399999 ms is one millisecond short of a day and truncates to 0, while 172800000 ms is
        // exactly two days.
        assertEquals(0, DateUtil.getTimeInterval(start, new Date(start.getTime() + 86399999L)));
        assertEquals(2, DateUtil.getTimeInterval(start, new Date(start.getTime() + 172800000L)));

        // The latch lets the test thread wait for the posted task; await returns false if the task
        // has not run within five seconds.
        final CountDownLatch ran = new CountDownLatch(1);
        LoadHairThreadPool.post(new Runnable() {
            @Override
            public void run() {
                ran.countDown();
            }
        });
        assertTrue(ran.await(5, TimeUnit.SECONDS));
    }

    /** hairstyle_class parses into both lists; sizes at density 1.5; InstanceVal recycles and copies. */
    @Test
    @Config(qualifiers = "hdpi")
    public void rawSizesAndInstanceVal() {
        Application app = RuntimeEnvironment.getApplication();
        // The raw resource's JSON is mapped by Gson onto HairstyleClassData. Both gender lists
        // must be non-empty, and the first man entry must carry number 1.
        HairstyleClassData data = new Gson().fromJson(OSUtils.readFileFromID(app, R.raw.hairstyle_class),
                HairstyleClassData.class);
        assertFalse(data.getManHairstyleList().isEmpty());
        assertFalse(data.getWomanHairstyleList().isEmpty());
        assertEquals(1, data.getManHairstyleList().get(0).getHairstyleNumber());

        // hdpi gives density 1.5. 10.5 dp is 15.75 px and comes back as 15, and 3 dp is 4.5 px and
        // comes back as 4, so the fraction is dropped, not rounded.
        assertEquals(15, SizeUtil.getRawSize(TypedValue.COMPLEX_UNIT_DIP, 10.5f));
        assertEquals(4, SizeUtil.getRawSize(TypedValue.COMPLEX_UNIT_DIP, 3));
        assertEquals(38.0, SizeUtil.getStatusBarHeight(app), 0.0);

        Bitmap first = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        Bitmap second = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        // Setting a second bitmap recycles the one held before, so a bitmap cannot be drawn once
        // its replacement has been handed over.
        InstanceVal.setBitmap(first);
        InstanceVal.setBitmap(second);
        assertTrue(first.isRecycled());
        assertFalse(second.isRecycled());
        assertEquals(second, InstanceVal.getBitmap());
        Matrix matrix = new Matrix();
        matrix.setScale(2f, 3f);
        // setMatrix keeps its own matrix. The postTranslate made afterwards changes the caller's
        // matrix but not the stored one, which still equals the plain 2 by 3 scale.
        InstanceVal.setMatrix(matrix);
        matrix.postTranslate(5f, 5f);
        Matrix stored = InstanceVal.getMatrix();
        assertNotSame(matrix, stored);
        Matrix expected = new Matrix();
        expected.setScale(2f, 3f);
        assertEquals(expected, stored);
    }

    /** Names and pictures bound, badge only for "私人定制", a tap on cl_bg reports the position. */
    @Test
    public void categoryList() throws Exception {
        // A plain Activity is enough as the host, and the adapter's third argument is null.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<MainHairModel> models = Arrays.asList(new MainHairModel(R.drawable.big0_man_1, "短发"),
                new MainHairModel(R.drawable.big0_man_2, "私人定制"), new MainHairModel(R.drawable.big0_man_3, "私人定制 "));
        MainHairAdapter_v2 adapter = new MainHairAdapter_v2(models, activity, null);
        final List<Integer> taps = new ArrayList<>();
        adapter.setOnItemClickListener(new MainHairAdapter_v2.OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                taps.add(pos);
            }
        });
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        // Measuring and laying out at 480 by 800 by hand makes the RecyclerView create and bind
        // holders for all three rows without waiting for a frame.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        assertEquals(3, list.getChildCount());
        // Pictures arrive asynchronously, so the loop advances the main looper until the last
        // row's image is set, and stops after 40 rounds.
        for (int round = 0; round < 40 && ((ImageView) item(list, 2, R.id.item_iv_hair_type)).getDrawable() == null; round++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        for (int i = 0; i < 3; i++) {
            assertEquals(models.get(i).name, ((TextView) item(list, i, R.id.item_tv_hair_name)).getText().toString());
            assertNotNull(((ImageView) item(list, i, R.id.item_iv_hair_type)).getDrawable());
            // Only position 1, whose name is exactly 私人定制, shows huo_image; the others are GONE,
            // not INVISIBLE.
            assertEquals(i == 1 ? View.VISIBLE : View.GONE, item(list, i, R.id.huo_image).getVisibility());
        }
        // Clicking position 2 and then position 0 shows that the listener receives each holder's
        // own position, in click order.
        item(list, 2, R.id.cl_bg).performClick();
        item(list, 0, R.id.cl_bg).performClick();
        assertEquals(Arrays.asList(2, 0), taps);
    }

    private static View item(RecyclerView list, int position, int id) {
        // findViewHolderForAdapterPosition returns null for a row with no laid-out holder, which
        // would throw here; all three rows fit on screen.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }
}
