/*
 * Moves a view along a curved path on a temporary overlay that covers the window. createAnimLayer
 * adds a transparent layer the size of the window to the decor view, and createFlyView places the
 * view on it with margins equal to its start point. animateFly then runs two translations at once
 * whose offsets add up, and at the end it hides the view and calls back. CartFlyHelper calls these
 * methods in that order.
 */
package com.allara.latte.ui.animation;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.allara.latte.ui.R;

public final class FlyAnimUtil {

    /**
     * Called once, after the flight has ended and the view has been set to GONE.
     */
    public interface Callback {
        void onEnd();
    }

    /**
     * Both translations run together and their offsets add. The first eases out from the start to
     * the bend point, and the second eases in from the bend point to the end. With x going 100 to
     * 300 to 500, each moves 200 px, and the mix of slowing and speeding halves traces an arc
     * rather than a straight line.
     */
    static void animateFly(final View targetView,
                           final int fromXDelta,
                           final int fromYDelta,
                           final int startX,
                           final int startY,
                           final int offsetX, final int offsetY,
                           final int endX, final int endY,
                           final Callback callback) {
        // Passing false lets each child keep its own interpolator instead of sharing one set by
        // the AnimationSet.
        AnimationSet animationSet = new AnimationSet(false);
        // The only caller passes 0 for both starting deltas.
        final TranslateAnimation translateAnimationOne =
                new TranslateAnimation(fromXDelta, offsetX - startX, fromYDelta, offsetY - startY);
        translateAnimationOne.setInterpolator(new DecelerateInterpolator());
        translateAnimationOne.setRepeatCount(0);
        translateAnimationOne.setFillAfter(false);

        animationSet.addAnimation(translateAnimationOne);
        final TranslateAnimation translateAnimationTwo =
                new TranslateAnimation(fromXDelta, endX - offsetX, fromYDelta, endY - offsetY);
        translateAnimationTwo.setInterpolator(new AccelerateInterpolator());
        translateAnimationTwo.setRepeatCount(0);
        translateAnimationTwo.setFillAfter(false);

        animationSet.addAnimation(translateAnimationTwo);
        // A duration set on the set applies to both children, so they start and finish together.
        animationSet.setDuration(700L);
        animationSet.setFillAfter(false);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                targetView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Fill-after is off, so the view would snap back to its start margins when the
                // animation ends; setting it to GONE hides it.
                targetView.setVisibility(View.GONE);
                if (callback != null) {
                    callback.onEnd();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        targetView.startAnimation(animationSet);
    }

    /**
     * Each call adds another layer to the decor view. Because the layer fills the decor view,
     * margins measured from its top-left corner line up with the window coordinates the caller
     * passes in.
     */
    static ViewGroup createAnimLayer(Activity activity) {
        final ViewGroup rootView = (ViewGroup) activity.getWindow().getDecorView();
        final LinearLayout animLayout = new LinearLayout(activity);
        animLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        animLayout.setId(Integer.MAX_VALUE - 1);
        animLayout.setBackgroundResource(android.R.color.transparent);
        rootView.addView(animLayout);
        return animLayout;
    }

    /**
     * Returns target itself, resized, or null only when target is null. With useDrawableSize it
     * takes the intrinsic size of the ImageView's drawable, or WRAP_CONTENT when there is none;
     * otherwise it is a square of the db_goods_wh dimension. The margins place its top-left corner
     * at location.
     */
    static View createFlyView(Context context,
                              View target,
                              int[] location,
                              boolean useDrawableSize) {

        if (target == null) {
            return null;
        }
        LinearLayout.LayoutParams params = null;
        int width = 0;
        int height = 0;
        if (useDrawableSize) {
            Drawable drawable = null;
            if (target instanceof ImageView) {
                drawable = ((ImageView) target).getDrawable();
            }
            if (drawable == null) {
                params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
            } else {
                width = drawable.getIntrinsicWidth();
                height = drawable.getIntrinsicHeight();
                params = new LinearLayout.LayoutParams(width, height);
            }
        } else {
            width = context.getResources().getDimensionPixelSize(R.dimen.db_goods_wh);
            height = width;
            params = new LinearLayout.LayoutParams(width, height);
        }

        params.leftMargin = location[0];
        params.topMargin = location[1];
        target.setLayoutParams(params);
        return target;

    }
}
