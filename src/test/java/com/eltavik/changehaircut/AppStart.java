/*
 * Finds the launcher activity through the package manager instead of by name, starts it, and
 * advances the main looper until every home row has both items and laid-out children, or until ten
 * seconds pass. After a fixed extra wait it reports counts for each row, walks the view tree for
 * visible texts, and draws the decor view into a bitmap. NATIVE graphics mode makes the Canvas
 * drawing produce real pixels for the PNG. rowsLoaded and printTexts only read views. Everything
 * runs on the test thread, which moves the paused main looper forward by hand.
 */
package com.eltavik.changehaircut;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start in its host, Robolectric: the Application from the manifest, then the manifest's
 * launcher activity. It waits for the home rows, prints their sizes and the texts on screen, and
 * writes target/home.png. Run by the README's start command only; it asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    /**
     * The array order is the order in which rows are numbered in the output, starting from 1.
     */
    private static final int[] ROWS = {R.id.first_recycler_view, R.id.second_recycler_view,
            R.id.third_recycler_view, R.id.forth_recycler_view};

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The launch intent's class name is loaded and narrowed to Activity so buildActivity
        // accepts it; a launcher entry that is not an activity fails with ClassCastException.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity home = Robolectric.buildActivity(launcher, launch).setup().get();
        System.out.println("Application: " + context.getClass().getName() + ", screen: " + launcher.getName());
        // The deadline only bounds the wait. If it passes with rows still empty, the run continues
        // and reports whatever has loaded.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end && !rowsLoaded(home)) {
            // idleFor moves the main looper's clock forward and runs the tasks that come due,
            // while sleep gives background loaders real time to post their results.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        // Glide decodes the pictures on its own threads.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        for (int i = 0; i < ROWS.length; i++) {
            RecyclerView row = (RecyclerView) home.findViewById(ROWS[i]);
            int locked = 0;
            for (int j = 0; j < row.getChildCount(); j++) {
                // A child counts as locked only when its iv_lock view is VISIBLE; both INVISIBLE
                // and GONE count as unlocked.
                if (row.getChildAt(j).findViewById(R.id.iv_lock).getVisibility() == View.VISIBLE) {
                    locked++;
                }
            }
            System.out.println("row " + (i + 1) + ": " + row.getAdapter().getItemCount() + " styles, "
                    + row.getChildCount() + " on screen, " + locked + " of them with the lock badge");
        }
        View root = home.getWindow().getDecorView();
        printTexts(root);
        // The bitmap takes the decor view's laid-out size, and createBitmap throws if the width or
        // height is zero.
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        File file = new File("target/home.png");
        // FileOutputStream throws if the target directory does not exist.
        FileOutputStream out = new FileOutputStream(file);
        // PNG is lossless, so the quality argument of 100 has no effect.
        screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("screenshot: " + file.getAbsolutePath());
    }

    private static boolean rowsLoaded(Activity home) {
        for (int id : ROWS) {
            RecyclerView row = (RecyclerView) home.findViewById(id);
            // A row counts as loaded only when its adapter has items and at least one child is
            // laid out; either condition alone is not enough.
            if (row.getAdapter().getItemCount() == 0 || row.getChildCount() == 0) {
                return false;
            }
        }
        return true;
    }

    private static void printTexts(View view) {
        // Returning at a view that is not visible skips its whole subtree, so texts inside hidden
        // containers are not printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped so that blank labels add no output lines.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
