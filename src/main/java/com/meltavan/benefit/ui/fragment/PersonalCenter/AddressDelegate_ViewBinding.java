/*
 * Binds AddressDelegate's title text, message button and address RecyclerView, and attaches click
 * listeners to two buttons. unbind clears the fields and detaches both listeners. The two button
 * views are held only for that detaching step.
 */
package com.meltavan.benefit.ui.fragment.PersonalCenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.benefit.R;

/**
 * btn is routed to onViewClicked (add) and common_back_btn to onBackClicked (back).
 */
public class AddressDelegate_ViewBinding implements Unbinder {
  private AddressDelegate target;

  private View addBtnView;

  private View backBtnView;

  @UiThread
  public AddressDelegate_ViewBinding(final AddressDelegate target, View source) {
    this.target = target;

    // One local is reused for both button lookups; each result is copied into its own field before
    // the next lookup overwrites it.
    View view;
    target.commonTitleText = Utils.findRequiredViewAsType(source, R.id.common_title_text, "field 'commonTitleText'", TextView.class);
    target.commonMessageBtn = Utils.findRequiredViewAsType(source, R.id.common_message_btn, "field 'commonMessageBtn'", Button.class);
    // The lookup throws an exception naming rvAddress if the layout lacks the id or the view is
    // not a RecyclerView.
    target.rvAddress = Utils.findRequiredViewAsType(source, R.id.rv_address, "field 'rvAddress'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn, "method 'onViewClicked'");
    addBtnView = view;
    // Debouncing keeps a quick double tap from opening two editor screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.common_back_btn, "method 'onBackClicked'");
    backBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressDelegate target = this.target;
    // Calling unbind twice throws, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonTitleText = null;
    target.commonMessageBtn = null;
    target.rvAddress = null;

    addBtnView.setOnClickListener(null);
    addBtnView = null;
    backBtnView.setOnClickListener(null);
    backBtnView = null;
  }
}
