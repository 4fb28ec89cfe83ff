/*
 * Generated ButterKnife binding that finds the recycler and swipe-refresh views of
 * CourseDetailRecom in the inflated source view and writes them into its fields, then nulls them
 * again on unbind.
 */
package com.meltavan.benefit.ui.fragment.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltavan.benefit.R;

public class CourseDetailRecom_ViewBinding implements Unbinder {
    private CourseDetailRecom target;

    @UiThread
    public CourseDetailRecom_ViewBinding(CourseDetailRecom target, View source) {
        this.target = target;

        // Throws if either ID is absent or the view has another type, so a layout mismatch fails
        // at bind time rather than later.
        target.courseDetailRecommendRw = Utils.findRequiredViewAsType(source, R.id.course_detail_recommend_rw, "field 'courseDetailRecommendRw'", RecyclerView.class);
        target.courseDetailRecommendSw = Utils.findRequiredViewAsType(source, R.id.course_detail_recommend_sw, "field 'courseDetailRecommendSw'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CourseDetailRecom target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared first, so a second unbind call fails the check above.
        this.target = null;

        target.courseDetailRecommendRw = null;
        target.courseDetailRecommendSw = null;
    }
}
