/*
 * Binds the list delegate's header and RecyclerView fields from the root view and clears them
 * again on unbind.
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

public class UsedGoodCenterDelegate_ViewBinding implements Unbinder {

    private UsedGoodCenterDelegate target;

    @UiThread
    public UsedGoodCenterDelegate_ViewBinding(UsedGoodCenterDelegate target, View source) {
        this.target = target;

        target.mHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'mHeader'", Header.class);
        // findRequiredViewAsType fails if the id is absent or the view is of another type.
        target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UsedGoodCenterDelegate target = this.target;
        // A second unbind throws; clearing mRecyclerview here is what the delegate's callbacks
        // test before touching the grid.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mHeader = null;
        target.mRecyclerview = null;
    }
}
