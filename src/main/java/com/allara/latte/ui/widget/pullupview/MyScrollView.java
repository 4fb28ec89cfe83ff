/*
 * Turns ScrollView scroll changes into listener callbacks. Every change first reports the new
 * vertical offset, then whether the top was reached, then either bottom or not-bottom. Nothing is
 * reported until a listener is set.
 */
package com.allara.latte.ui.widget.pullupview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 报告滚动位置的ScrollView：是否到顶、到底
 */
public class MyScrollView extends ScrollView {

    private ScrollListener scrollListener = null;

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollListener(ScrollListener listener) {
        this.scrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener == null) {
            return;
        }
        scrollListener.onScroll(t);
        if (t == 0) {
            scrollListener.onScrollToTop();
        }
        // With child height 2000 and view height 800, the bottom is reached at t 1200 because 1200
        // + 800 >= 2000, while t 1199 reports not-bottom. With no child it always reports
        // not-bottom.
        if (getChildCount() > 0 && t + getHeight() >= getChildAt(0).getHeight()) {
            scrollListener.onScrollToBottom();
        } else {
            scrollListener.onNotBottom();
        }
    }

    public interface ScrollListener {
        void onScroll(int scrollY);

        void onScrollToTop();

        void onScrollToBottom();

        void onNotBottom();
    }
}
