/*
 * Stand-in for SlidingRootNav (com.yarolegovich:sliding-root-nav), which no registry serves.
 * Written from this project's callers: only the members they use.
 */
package com.yarolegovich.slidingrootnav;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SlidingRootNavBuilder {

    private final Activity activity;
    private int menuLayoutRes;
    private int dragDistance;
    private float rootScale = 1f;
    private int rootElevation;
    private boolean menuLocked;

    public SlidingRootNavBuilder(Activity activity) {
        this.activity = activity;
    }

    public SlidingRootNavBuilder withMenuLayout(int layoutRes) {
        this.menuLayoutRes = layoutRes;
        return this;
    }

    public SlidingRootNavBuilder withDragDistancePx(int px) {
        this.dragDistance = px;
        return this;
    }

    public SlidingRootNavBuilder withRootViewScale(float scale) {
        this.rootScale = scale;
        return this;
    }

    public SlidingRootNavBuilder withRootViewElevation(int dp) {
        this.rootElevation = dp;
        return this;
    }

    public SlidingRootNavBuilder withMenuLocked(boolean locked) {
        this.menuLocked = locked;
        return this;
    }

    // 把Activity的内容放到菜单之上
    public SlidingRootNav inject() {
        final ViewGroup content = activity.findViewById(android.R.id.content);
        final View rootView = content.getChildAt(0);
        content.removeView(rootView);
        // This elevation is set once and stays the same whether the menu is open or shut, while
        // SlidingRootNav raises the root view's elevation from zero to this value as the menu
        // opens.
        rootView.setElevation(rootElevation * activity.getResources().getDisplayMetrics().density);
        final View menuView = LayoutInflater.from(activity).inflate(menuLayoutRes, content, false);
        final SlidingRootNavLayout layout = new SlidingRootNavLayout(activity, menuView, rootView, dragDistance, rootScale);
        layout.setMenuLocked(menuLocked);
        content.addView(layout);
        return layout;
    }
}
