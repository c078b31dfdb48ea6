package com.eltavik.changehaircut.decortaions;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * For the horizontal rows on the main screen: space pixels after every item and before the first,
 * so the row is also inset from its left edge.
 */
public class MainSpacesItemDecoration extends RecyclerView.ItemDecoration {

    private int space;

    public MainSpacesItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.right = space;
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.left = space;
        }
    }
}
