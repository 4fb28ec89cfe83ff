/*
 * Shrinks ViewPager pages as they move away from the center, from full size at position 0 down to
 * minScale at one page away or farther. The pivot slides with position so a shrinking page keeps
 * its inner edge toward the center page. The delegate runs first through AbstractPageTransformer,
 * and since every branch here sets scaleX and scaleY, any scale the delegate set is overwritten.
 */
package com.allara.latte.ui.transform;

import android.annotation.TargetApi;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.view.View;

public class ScalePageTransformer extends AbstractPageTransformer {

    /**
     * Scale the side views with this ratio
     */
    private static final float DEFAULT_MIN_SCALE = 0.85f;

    /**
     * Scale of pages one or more positions away; constructors without this argument use 0.85.
     */
    private float minScale = DEFAULT_MIN_SCALE;

    public ScalePageTransformer() {
    }

    public ScalePageTransformer(float minScale, ViewPager.PageTransformer delegate) {
        this.minScale = minScale;
        this.delegate = delegate;
    }

    public ScalePageTransformer(float minScale) {
        this(minScale, IdentityPageTransformer.DEFAULT_TRANSFORMER);
    }

    public ScalePageTransformer(ViewPager.PageTransformer delegate) {
        this(DEFAULT_MIN_SCALE, delegate);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void applyTransformation(View page, float position) {
        final int pageWidth = page.getWidth();
        final int pageHeight = page.getHeight();

        // Integer division, so a 301-pixel-wide page gets pivot 150; the centered Y pivot is kept,
        // while every branch below resets pivotX.
        page.setPivotY(pageHeight / 2);
        page.setPivotX(pageWidth / 2);

        if (position < -1) { // [-Infinity,-1)
            // This page is way off-screen to the left.
            page.setScaleX(minScale);
            page.setScaleY(minScale);
            page.setPivotX(pageWidth);
        } else if (position <= 1) { // [-1,1]
            if (position < 0) { //[0,-1]
                // Linear from minScale at -1 to 1 at 0: with 0.85 and position -0.5, scale is
                // 0.5*0.15+0.85=0.925 and pivotX lands at 0.75 of the width, reaching the right
                // edge at -1.
                float scaleFactor = (1 + position) * (1 - minScale) + minScale;
                page.setScaleX(scaleFactor);
                page.setScaleY(scaleFactor);
                page.setPivotX(pageWidth * (0.5f + 0.5f * (-position)));
            } else { // [1,0]
                float scaleFactor = (1 - position) * (1 - minScale) + minScale;
                page.setScaleX(scaleFactor);
                page.setScaleY(scaleFactor);
                // Mirror of the left side: at position 0.5 the pivot sits at a quarter of the
                // width, reaching the left edge at 1.
                page.setPivotX(pageWidth * ((1 - position) * 0.5f));
            }
        } else { // (1,+Infinity]
            // This page is way off-screen to the right.
            page.setPivotX(0);
            page.setScaleX(minScale);
            page.setScaleY(minScale);
        }
    }
}
