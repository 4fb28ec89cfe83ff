/*
 * Connects OrderRecordDelegate to its inflated layout. The constructor looks up the title text,
 * tab layout and view pager by id and stores them in the delegate's fields. It also attaches a
 * debouncing click listener to the back button that calls onViewClicked. unbind clears those
 * fields and the listener, and it can run only once per binding.
 */
package com.meltavan.benefit.ui.fragment.PersonalCenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.benefit.R;
import com.flyco.tablayout.SlidingTabLayout;

public class OrderRecordDelegate_ViewBinding implements Unbinder {
    private OrderRecordDelegate target;

    /**
     * Kept so that unbind can remove the click listener from the back button.
     */
    private View viewCommonBackBtn;

    @UiThread
    public OrderRecordDelegate_ViewBinding(final OrderRecordDelegate target, View source) {
        this.target = target;

        View view;
        // Throws if the id is missing from the layout or the view has another type. The quoted
        // text names the field in that error.
        target.commonTitleText = Utils.findRequiredViewAsType(source, R.id.common_title_text, "field 'commonTitleText'", TextView.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tblayout_s, "field 'tabLayout'", SlidingTabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp, "field 'viewPager'", ViewPager.class);
        view = Utils.findRequiredView(source, R.id.common_back_btn, "method 'onViewClicked'");
        viewCommonBackBtn = view;
        // The debouncing listener drops rapid repeat taps, so onViewClicked is not called twice
        // for a double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderRecordDelegate target = this.target;
        // A second unbind fails here, because target is set to null right after this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.commonTitleText = null;
        target.tabLayout = null;
        target.viewPager = null;

        // Removing the listener drops its reference to the delegate, so the view no longer keeps
        // the delegate reachable.
        viewCommonBackBtn.setOnClickListener(null);
        viewCommonBackBtn = null;
    }
}
