/*
 * Makes a new, empty TextView from the stored context on each createView call. The parent is not
 * used, and release holds nothing, so it does nothing.
 */
package com.meltavan.benefit.ui.fragment.course;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class TextViewCreator implements CourseItemViewCreator {
    protected Context context;

    public TextViewCreator(Context context) {
        this.context = context;
    }

    @Override
    public View createView(ViewGroup parent) {
        return new TextView(context);
    }

    @Override
    public void release() {
    }
}
