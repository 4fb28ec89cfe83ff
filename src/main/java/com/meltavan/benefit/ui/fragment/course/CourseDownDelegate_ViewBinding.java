/*
 * Generated ButterKnife binding for CourseDownDelegate. It finds six views in the source view,
 * stores them in the activity's fields, and attaches a click listener to common_back_btn that
 * calls back(). unbind reverses both steps: it nulls the fields and removes the listener.
 */
package com.meltavan.benefit.ui.fragment.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.benefit.R;

public class CourseDownDelegate_ViewBinding implements Unbinder {
    private CourseDownDelegate target;

    /**
     * Kept so unbind can remove the click listener from the same view it was set on.
     */
    private View backButtonView;

    @UiThread
    public CourseDownDelegate_ViewBinding(CourseDownDelegate target) {
        // Binding an activity searches its whole decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CourseDownDelegate_ViewBinding(final CourseDownDelegate target, View source) {
        this.target = target;

        View view;
        target.downingTitle = Utils.findRequiredViewAsType(source, R.id.downing_title, "field 'downingTitle'", TextView.class);
        target.rwDowningList = Utils.findRequiredViewAsType(source, R.id.rw_downing_list, "field 'rwDowningList'", RecyclerView.class);
        target.topRw = Utils.findRequiredViewAsType(source, R.id.topRw, "field 'topRw'", RelativeLayout.class);
        target.downedTitle = Utils.findRequiredViewAsType(source, R.id.downed_title, "field 'downedTitle'", TextView.class);
        target.rwDownedList = Utils.findRequiredViewAsType(source, R.id.rw_downed_list, "field 'rwDownedList'", RecyclerView.class);
        target.bottom = Utils.findRequiredViewAsType(source, R.id.bottom, "field 'bottom'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.common_back_btn, "method 'back'");
        backButtonView = view;
        // DebouncingOnClickListener ignores further clicks until the main thread has processed the
        // first one, so a quick double tap calls back() only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.back();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CourseDownDelegate target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so a second unbind throws instead of running twice.
        this.target = null;

        target.downingTitle = null;
        target.rwDowningList = null;
        target.topRw = null;
        target.downedTitle = null;
        target.rwDownedList = null;
        target.bottom = null;

        // The anonymous listener holds the activity, so removing it drops that reference from the
        // view.
        backButtonView.setOnClickListener(null);
        backButtonView = null;
    }
}
