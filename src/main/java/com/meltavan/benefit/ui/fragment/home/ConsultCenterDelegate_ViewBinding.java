/*
 * Binds the header, list and keyword field of ConsultCenterDelegate by resource id and clears them
 * again on unbind. Each lookup fails at once if the view is missing or of the wrong type. No click
 * listener is set, so unbind only has the target's fields to null.
 */
package com.meltavan.benefit.ui.fragment.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltavan.benefit.R;
import com.allara.latte.ui.widget.Header;

public class ConsultCenterDelegate_ViewBinding implements Unbinder {
    private ConsultCenterDelegate target;

    @UiThread
    public ConsultCenterDelegate_ViewBinding(ConsultCenterDelegate target, View source) {
        this.target = target;

        target.mHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'mHeader'", Header.class);
        target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", RecyclerView.class);
        target.mTitleKeyword = Utils.findRequiredViewAsType(source, R.id.title_keyword, "field 'mTitleKeyword'", AppCompatEditText.class);
    }

    @Override
    @CallSuper public void unbind() {
        ConsultCenterDelegate target = this.target;
        // target is nulled by the first unbind, so a second call throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mHeader = null;
        // mRecyclerview becoming null here is what the delegate's network callbacks check before
        // applying a late reply.
        target.mRecyclerview = null;
        target.mTitleKeyword = null;
    }
}
