/*
 * Items gathered by addItem are turned into one TextView each by notifyDataChanged and kept in
 * segments in the same order, so an index into segments is the item's position. A tap first
 * recolours the row through setCurrentItem and only then calls the listener, so the listener runs
 * with the new selection already drawn. setCurrentItem acts only on segments built by the last
 * rebuild, so calling it earlier does nothing. Items added after a rebuild stay hidden until the
 * next one.
 */
package com.eltavik.changehaircut.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * A row of equal-width segments of which one is selected. Items are added with addItem and shown
 * only after notifyDataChanged.
 */
public class SegmentView extends LinearLayout {

    /**
     * Selected and unselected segments swap the same two colours between background and text.
     */
    private static final int SELECTED_BACKGROUND_COLOR = Color.parseColor("#fa74b1");
    private static final int SELECTED_TEXT_COLOR = Color.WHITE;
    private static final int NORMAL_BACKGROUND_COLOR = Color.WHITE;
    private static final int NORMAL_TEXT_COLOR = Color.parseColor("#fa74b1");

    private ArrayList<Item> items = new ArrayList<Item>();
    /**
     * Views from the last rebuild, where index i shows items.get(i); empty until notifyDataChanged
     * first runs.
     */
    private ArrayList<TextView> segments = new ArrayList<TextView>();
    private OnItemClickListener onItemClickListener;

    public SegmentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public Item newItem() {
        return new Item();
    }

    public void addItem(Item item) {
        items.add(item);
    }

    /**
     * Rebuilds the segments from the items, all unselected.
     */
    public void notifyDataChanged() {
        // Clearing both the child views and segments keeps repeated calls from stacking duplicate
        // segments; with no items the row ends up empty.
        removeAllViews();
        segments.clear();
        for (int i = 0; i < items.size(); i++) {
            // A final copy of i, so each click listener keeps its own segment's index.
            final int position = i;
            TextView segment = new TextView(getContext());
            segment.setText(items.get(i).getText());
            segment.setGravity(Gravity.CENTER);
            segment.setBackgroundColor(NORMAL_BACKGROUND_COLOR);
            segment.setTextColor(NORMAL_TEXT_COLOR);
            segment.setClickable(true);
            segment.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentItem(position);
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position, v);
                    }
                }
            });
            // Width 0 with weight 1 shares the row equally, so three segments each get a third of
            // its width.
            addView(segment, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            segments.add(segment);
        }
    }

    /**
     * Marks the segment at position as selected and all others as not.
     */
    public void setCurrentItem(int position) {
        // A position outside the range, such as -1, matches no segment and so clears the selection
        // without error.
        for (int i = 0; i < segments.size(); i++) {
            TextView segment = segments.get(i);
            if (i == position) {
                segment.setBackgroundColor(SELECTED_BACKGROUND_COLOR);
                segment.setTextColor(SELECTED_TEXT_COLOR);
            } else {
                segment.setBackgroundColor(NORMAL_BACKGROUND_COLOR);
                segment.setTextColor(NORMAL_TEXT_COLOR);
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * One segment's data.
     */
    public static class Item {

        private String text;

        public Item setText(String text) {
            this.text = text;
            return this;
        }

        public String getText() {
            return text;
        }
    }

    /**
     * position is the 0-based index in the order the items were added; view is the tapped
     * segment.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }
}
