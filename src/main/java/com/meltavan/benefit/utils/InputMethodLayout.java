/*
 * Vertical or horizontal container used as the root of screens with input fields; it adds no
 * behavior to LinearLayout and offers the code and XML constructors.
 */
package com.meltavan.benefit.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 带输入框页面的根布局（网页页面用）
 */
public class InputMethodLayout extends LinearLayout {

    public InputMethodLayout(Context context) {
        super(context);
    }

    public InputMethodLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
