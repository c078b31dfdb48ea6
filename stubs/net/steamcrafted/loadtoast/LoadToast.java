/*
 * Stand-in: replaces the LoadToast loading indicator (net.steamcrafted.loadtoast.LoadToast), which
 * cannot be had from a registry. Keeps only the members this app calls. It is a plain TextView
 * laid over the top centre of the activity's window; there is no spinner and no animation.
 */
package net.steamcrafted.loadtoast;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class LoadToast {
    private final Activity activity;
    private final TextView textView;
    private int translationY;

    /**
     * The context must be an Activity; the text goes into its window.
     */
    public LoadToast(Context context) {
        activity = (Activity) context;
        textView = new TextView(context);
    }

    public LoadToast setTranslationY(int translationY) {
        this.translationY = translationY;
        return this;
    }

    public LoadToast setTextColor(int color) {
        textView.setTextColor(color);
        return this;
    }

    public LoadToast setBackgroundColor(int color) {
        textView.setBackgroundColor(color);
        return this;
    }

    /**
     * Nothing to colour: the stand-in has no progress spinner.
     */
    public LoadToast setProgressColor(int color) {
        return this;
    }

    public void setText(String text) {
        textView.setText(text);
    }

    /**
     * Adds the text to the window's decor view, top centre, moved down by the translation.
     */
    public void show() {
        if (textView.getParent() == null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            params.topMargin = translationY;
            ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
            decorView.addView(textView, params);
        }
    }

    /**
     * Takes the text off the screen.
     */
    public void success() {
        ViewGroup parent = (ViewGroup) textView.getParent();
        if (parent != null) {
            parent.removeView(textView);
        }
    }
}
