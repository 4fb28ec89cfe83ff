/*
 * Connects MyLeaveMessageDelegate's title, message button, list and refresh-layout fields to views
 * in the given layout by id, and routes back-button clicks to onViewClicked through a debouncing
 * listener. unbind clears those fields and the listener, and a second call to unbind throws.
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
import com.allara.latte.ui.widget.VerticalSwipeRefreshLayout;

public class MyLeaveMessageDelegate_ViewBinding implements Unbinder {
  private MyLeaveMessageDelegate target;

  private View backBtnView;

  @UiThread
  public MyLeaveMessageDelegate_ViewBinding(final MyLeaveMessageDelegate target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has the wrong type. The
    // quoted text names the field in that error.
    target.commonTitleText = Utils.findRequiredViewAsType(source, R.id.common_title_text, "field 'commonTitleText'", TextView.class);
    target.commonMessageBtn = Utils.findRequiredViewAsType(source, R.id.common_message_btn, "field 'commonMessageBtn'", Button.class);
    target.rvMessage = Utils.findRequiredViewAsType(source, R.id.rv_message, "field 'rvMessage'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeRefreshLayout'", VerticalSwipeRefreshLayout.class);
    // The back button has no field on the delegate. It is looked up only to receive the click
    // handler.
    view = Utils.findRequiredView(source, R.id.common_back_btn, "method 'onViewClicked'");
    // The view is kept so unbind can detach its listener.
    backBtnView = view;
    // Repeat clicks are ignored until the current one has been dispatched, so a double tap pops
    // the screen only once.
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
    MyLeaveMessageDelegate target = this.target;
    // Clearing target right after this check makes a repeated unbind throw instead of running
    // twice.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.commonTitleText = null;
    target.commonMessageBtn = null;
    target.rvMessage = null;
    target.swipeRefreshLayout = null;

    // Removing the listener drops the view's reference to the delegate through the click callback.
    backBtnView.setOnClickListener(null);
    backBtnView = null;
  }
}
