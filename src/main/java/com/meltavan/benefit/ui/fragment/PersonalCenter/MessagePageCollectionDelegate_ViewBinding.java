/*
 * Looks up the list view in the inflated layout and assigns it to the page's rvMessage field, then
 * clears it again on unbind.
 */
package com.meltavan.benefit.ui.fragment.PersonalCenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltavan.benefit.R;

public class MessagePageCollectionDelegate_ViewBinding implements Unbinder {
    private MessagePageCollectionDelegate target;

    @UiThread
    public MessagePageCollectionDelegate_ViewBinding(MessagePageCollectionDelegate target, View source) {
        this.target = target;

        target.rvMessage = Utils.findRequiredViewAsType(source, R.id.rv_message, "field 'rvMessage'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MessagePageCollectionDelegate target = this.target;
        // A second unbind finds target already null and throws instead of clearing again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;

            target.rvMessage = null;
        }
    }
}
