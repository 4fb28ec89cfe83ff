/*
 * Wires MyCollectionDelegate's title text, tab strip and pager fields to views in the inflated
 * layout. It also routes clicks on the back and message buttons to onViewClicked. The button views
 * are kept so unbind can detach their listeners along with clearing the fields.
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

public class MyCollectionDelegate_ViewBinding implements Unbinder {
    private MyCollectionDelegate target;

    private View backButton;
    private View messageButton;

    @UiThread
    public MyCollectionDelegate_ViewBinding(final MyCollectionDelegate target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing from the layout or has another type.
        target.commonTitleText = Utils.findRequiredViewAsType(source, R.id.common_title_text, "field 'commonTitleText'", TextView.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tblayout_s, "field 'tabLayout'", SlidingTabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp, "field 'viewPager'", ViewPager.class);

        view = Utils.findRequiredView(source, R.id.common_back_btn, "method 'onViewClicked'");
        backButton = view;
        // DebouncingOnClickListener drops a repeat click that arrives while a previous one is
        // still being handled, so a double tap does not run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.common_message_btn, "method 'onViewClicked'");
        messageButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MyCollectionDelegate target = this.target;
        // Unbinding twice throws, because the first call clears target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;

            target.commonTitleText = null;
            target.tabLayout = null;
            target.viewPager = null;

            // The listeners are removed before the references are dropped, so the buttons no
            // longer call back into the delegate.
            backButton.setOnClickListener(null);
            backButton = null;

            messageButton.setOnClickListener(null);
            messageButton = null;
        }
    }
}
