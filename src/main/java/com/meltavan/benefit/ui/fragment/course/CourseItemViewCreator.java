/*
 * Contract for building a course item view in a container and releasing it later.
 */
package com.meltavan.benefit.ui.fragment.course;

import android.view.View;
import android.view.ViewGroup;

public interface CourseItemViewCreator {
    View createView(ViewGroup container);
    void release();
}
