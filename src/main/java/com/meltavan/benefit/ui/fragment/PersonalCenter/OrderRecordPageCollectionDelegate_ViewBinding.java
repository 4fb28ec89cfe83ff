/*
 * Connects OrderRecordPageCollectionDelegate to its layout: the constructor looks up the
 * rv_message view and stores it in rvMessage, and unbind sets that field back to null. The lookup
 * throws if the view is missing or is not a RecyclerView.
 */
package com.meltavan.benefit.ui.fragment.PersonalCenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltavan.benefit.R;

public class OrderRecordPageCollectionDelegate_ViewBinding implements Unbinder {
    private OrderRecordPageCollectionDelegate target;

    @UiThread
    public OrderRecordPageCollectionDelegate_ViewBinding(OrderRecordPageCollectionDelegate target, View source) {
        this.target = target;

        // The quoted text names the field in the error raised when the view is missing.
        target.rvMessage = Utils.findRequiredViewAsType(source, R.id.rv_message, "field 'rvMessage'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderRecordPageCollectionDelegate target = this.target;
        // A second unbind fails here, because target is cleared right after this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the field means the delegate no longer keeps the destroyed view hierarchy
        // reachable.
        target.rvMessage = null;
    }
}
