/*
 * Connects the crowdfunding detail fragment to its layout the Butter Knife way. The constructor
 * finds the required views by id and assigns them to the fragment's fields, then wires the back
 * button to onViewClicked through a debouncing listener. unbind nulls every field, detaches that
 * listener and may only be called once.
 */
package com.meltavan.benefit.ui.fragment.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.benefit.R;

public class CrowdFundingDetailDelegate_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind and used to detect a repeated unbind.
     */
    private CrowdFundingDetailDelegate target;

    /**
     * Kept only so unbind can remove the back button's listener.
     */
    private View headerBackView;

    @UiThread
    public CrowdFundingDetailDelegate_ViewBinding(final CrowdFundingDetailDelegate target, View source) {
        this.target = target;

        View view;
        // Throws if the layout lacks this id; the description names the field and method for the
        // error message.
        view = Utils.findRequiredView(source, R.id.header_back, "field 'mHeaderBack' and method 'onViewClicked'");
        target.mHeaderBack = Utils.castView(view, R.id.header_back, "field 'mHeaderBack'", TextView.class);
        headerBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // These views have no click handler, so lookup and type check happen in one call.
        target.mHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'mHeader'", RelativeLayout.class);
        target.mChildWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mChildWebView'", WebView.class);
        target.mCrowfundingTitle = Utils.findRequiredViewAsType(source, R.id.crowfunding_title, "field 'mCrowfundingTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CrowdFundingDetailDelegate target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mHeaderBack = null;
        target.mHeader = null;
        target.mChildWebView = null;
        target.mCrowfundingTitle = null;

        // Detaching the listener drops the reference to the fragment held through the click
        // handler.
        headerBackView.setOnClickListener(null);
        headerBackView = null;
    }
}
