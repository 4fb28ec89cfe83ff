/*
 * Connects MyPostDelegate's title and list fields to views in the given layout by id, and routes
 * both the back button and the message button to onViewClicked through debouncing listeners.
 * unbind clears the fields and both listeners, and a second call to unbind throws.
 */
package com.meltavan.benefit.ui.fragment.PersonalCenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.benefit.R;

public class MyPostDelegate_ViewBinding implements Unbinder {
  private MyPostDelegate target;

  private View backBtnView;

  private View messageBtnView;

  @UiThread
  public MyPostDelegate_ViewBinding(final MyPostDelegate target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has the wrong type. The
    // quoted text names the field in that error.
    target.commonTitleText = Utils.findRequiredViewAsType(source, R.id.common_title_text, "field 'commonTitleText'", TextView.class);
    target.postRv = Utils.findRequiredViewAsType(source, R.id.rv_post, "field 'postRv'", RecyclerView.class);
    // The back button has no field on the delegate. It is looked up only to receive the click
    // handler, and the view is passed on so onViewClicked can switch on its id.
    view = Utils.findRequiredView(source, R.id.common_back_btn, "method 'onViewClicked'");
    backBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The shared local variable is reused for the second button, so each button's view is saved to
    // its own field before the next lookup.
    view = Utils.findRequiredView(source, R.id.common_message_btn, "method 'onViewClicked'");
    messageBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPostDelegate target = this.target;
    // Clearing target right after this check makes a repeated unbind throw instead of running
    // twice.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.commonTitleText = null;
    target.postRv = null;

    // Both listeners are removed so neither button keeps a reference to the delegate.
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    messageBtnView.setOnClickListener(null);
    messageBtnView = null;
  }
}
