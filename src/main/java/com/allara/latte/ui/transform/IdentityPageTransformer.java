/*
 * Default delegate for AbstractPageTransformer subclasses, shared through DEFAULT_TRANSFORMER and
 * run before each subclass's own transformation, which can overwrite the scale it sets.
 */
package com.allara.latte.ui.transform;

import android.support.v4.view.ViewPager;
import android.view.View;

public class IdentityPageTransformer implements ViewPager.PageTransformer {

    public static final ViewPager.PageTransformer DEFAULT_TRANSFORMER = new IdentityPageTransformer();

    public IdentityPageTransformer() {
    }

    @Override
    public void transformPage(View page, float position) {
        // applies a barely visible horizontal scale to every page
        page.setScaleX(0.999f);
    }
}
