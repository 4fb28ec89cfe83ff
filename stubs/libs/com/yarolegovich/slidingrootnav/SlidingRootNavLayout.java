/*
 * Stand-in for SlidingRootNav (com.yarolegovich:sliding-root-nav), which no registry serves.
 * A FrameLayout holding the menu under the activity's content; opening the menu slides the
 * content aside by the drag distance and shows the menu. Drag gestures are not implemented:
 * the menu opens and closes through the calls only.
 */
package com.yarolegovich.slidingrootnav;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class SlidingRootNavLayout extends FrameLayout implements SlidingRootNav {

    private final View menuView;
    private final View rootView;
    private final int dragDistance;
    private final float rootScale;
    private boolean opened = false;

    SlidingRootNavLayout(Context context, View menuView, View rootView, int dragDistance, float rootScale) {
        super(context);
        this.menuView = menuView;
        this.rootView = rootView;
        this.dragDistance = dragDistance;
        this.rootScale = rootScale;
        menuView.setVisibility(GONE);
        addView(menuView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(rootView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public boolean isMenuOpened() {
        return opened;
    }

    @Override
    public void openMenu() {
        // The menu jumps straight to its open position with no animation, whereas the library's
        // openMenu() animates the slide.
        opened = true;
        menuView.setVisibility(VISIBLE);
        rootView.setTranslationX(dragDistance);
        rootView.setScaleX(rootScale);
        rootView.setScaleY(rootScale);
    }

    @Override
    public void closeMenu() {
        opened = false;
        rootView.setTranslationX(0);
        rootView.setScaleX(1f);
        rootView.setScaleY(1f);
        menuView.setVisibility(GONE);
    }

    @Override
    public void setMenuLocked(boolean locked) {
        // 没有拖动手势，锁定与否都只能通过调用打开、关闭
    }

    @Override
    public SlidingRootNavLayout getLayout() {
        return this;
    }
}
