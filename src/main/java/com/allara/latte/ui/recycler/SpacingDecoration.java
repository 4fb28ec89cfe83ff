/*
 * Applies one fixed pixel inset on all four sides of every item.
 */
package com.allara.latte.ui.recycler;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 每个条目四周留出相同的间距（px）
 */
public class SpacingDecoration extends RecyclerView.ItemDecoration {

    private final int SPACE;

    public SpacingDecoration(int space) {
        this.SPACE = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Neighbors each add SPACE, so the gap between two items is twice SPACE while the outer
        // edges get SPACE once. Example: SPACE 8 gives 16 between items.
        outRect.set(SPACE, SPACE, SPACE, SPACE);
    }
}
