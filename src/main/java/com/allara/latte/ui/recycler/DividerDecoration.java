/*
 * Draws a solid bar of fixed height below every visible row of a RecyclerView. getItemOffsets
 * reserves HEIGHT pixels under each item so rows move apart, and onDraw fills that gap for each
 * child, spanning the list's width between its left and right padding.
 */
package com.allara.latte.ui.recycler;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 每一行下面画一条分割线
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {

    private final Paint PAINT = new Paint();
    private final int HEIGHT;

    private DividerDecoration(int color, int height) {
        PAINT.setColor(color);
        PAINT.setStyle(Paint.Style.FILL);
        this.HEIGHT = height;
    }

    /**
     * @param color  线的颜色
     * @param height 线高（px）
     */
    public static RecyclerView.ItemDecoration create(int color, int height) {
        return new DividerDecoration(color, height);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the bottom offset is set, so the last row also gets a gap beneath it.
        outRect.set(0, 0, 0, HEIGHT);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        final int left = parent.getPaddingLeft();
        // The right edge excludes padding so the bars line up with the content area.
        final int right = parent.getWidth() - parent.getPaddingRight();
        final int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Adding translationY makes the bar follow rows while they animate. Example: child
            // bottom 300, margin 4 and translation 10.4 give top 314, so the bar covers 314 to
            // 314+HEIGHT.
            final int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
            c.drawRect(left, top, right, top + HEIGHT, PAINT);
        }
    }
}
