/*
 * Connects the crowdfunding list fragment's header and RecyclerView to its layout by id. Neither
 * view has a click handler, and unbind nulls both fields and may be called only once.
 */
package com.meltavan.benefit.ui.fragment.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltavan.benefit.R;
import com.allara.latte.ui.widget.Header;

public class CrowdfundingDelegate_ViewBinding implements Unbinder {
    private CrowdfundingDelegate target;

    @UiThread
    public CrowdfundingDelegate_ViewBinding(CrowdfundingDelegate target, View source) {
        this.target = target;

        // Throws if the id is missing or the view is of another type; the description is used in
        // that message.
        target.mHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'mHeader'", Header.class);
        target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CrowdfundingDelegate target = this.target;
        // A repeated unbind throws instead of passing silently.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // The nulled RecyclerView is what the fragment's response callbacks check before touching
        // the list.
        target.mHeader = null;
        target.mRecyclerview = null;
    }
}
