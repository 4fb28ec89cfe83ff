/*
 * Connects MessageCenterDelegate's header and list fields to views found by id under the given
 * root, and sets them back to null in unbind. A required view that is missing or has another type
 * makes the lookup fail, with the quoted field name in the message.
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

public class MessageCenterDelegate_ViewBinding implements Unbinder {
  private MessageCenterDelegate target;

  @UiThread
  public MessageCenterDelegate_ViewBinding(MessageCenterDelegate target, View source) {
    this.target = target;

    target.mHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'mHeader'", Header.class);
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageCenterDelegate target = this.target;
    // The target is cleared first, so a second unbind call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeader = null;
    target.mRecyclerview = null;
  }
}
