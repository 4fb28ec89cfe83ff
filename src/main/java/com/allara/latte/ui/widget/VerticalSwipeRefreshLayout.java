/*
 * Decides for each gesture whether a drag belongs to the pull-to-refresh parent or to its
 * children. ACTION_DOWN records the start point and clears the flag. ACTION_MOVE compares
 * horizontal travel with vertical travel. Once a drag counts as horizontal, the rest of that
 * gesture is never intercepted.
 */
package com.allara.latte.ui.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * 只拦截竖直方向滑动的下拉刷新，横向滑动交给子控件
 */
public class VerticalSwipeRefreshLayout extends SwipeRefreshLayout {

    private final int touchSlop;
    private float startX;
    private float startY;
    private boolean horizontalDrag;

    public VerticalSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public VerticalSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Device-scaled touch slop in pixels; horizontal travel must exceed it before a gesture
        // can count as sideways.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = ev.getX();
                startY = ev.getY();
                horizontalDrag = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (horizontalDrag) {
                    return false;
                }
                final float dx = Math.abs(ev.getX() - startX);
                // With touchSlop 24, dx 30 and dy 10 marks the drag as horizontal. dx 30 with dy
                // 40, or dx of exactly 24, falls through to super.
                if (dx > touchSlop && dx > Math.abs(ev.getY() - startY)) {
                    horizontalDrag = true;
                    return false;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
