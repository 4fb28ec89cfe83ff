package com.allara.latte.ui.transform;

import android.annotation.TargetApi;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Base page transformer that first passes the page to an optional delegate
 * {@link ViewPager.PageTransformer} ({@link #delegate}) and then applies its own
 * transformation, working like the decorator pattern for page transformers.
 */
public abstract class AbstractPageTransformer implements ViewPager.PageTransformer {

    public static final float PIVOT_RATIO = 0.5f;

    /**
     * see {@link AbstractPageTransformer AbstractPageTransformer's JavaDoc}
     */
    protected ViewPager.PageTransformer delegate = IdentityPageTransformer.DEFAULT_TRANSFORMER;

    /**
     * {@inheritDoc}
     */
    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void transformPage(View page, float position) {
        if (delegate != null)
            delegate.transformPage(page, position);

        applyTransformation(page, position);
    }

    /**
     * This is where transformations should be done.
     * Should be overridden in subclasses.
     *
     * see {@link AbstractPageTransformer#transformPage(View, float)}
     *
     * @param page Apply the transformation to this page
     * @param position Position of page relative to the current front-and-center
     *                 position of the pager. 0 is front and center. 1 is one full
     *                 page position to the right, and -1 is one page position to the left.
     */
    protected abstract void applyTransformation(View page, float position);
}
