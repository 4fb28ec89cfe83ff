/*
 * Binds the title text and the list of a CourseSubscriptionDelegate and sends clicks on the back
 * and message buttons to its onViewClicked. The constructor does this on the UI thread, and unbind
 * undoes it once.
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

public class CourseSubscriptionDelegate_ViewBinding implements Unbinder {
  private CourseSubscriptionDelegate target;

  private View backButtonView;
  private View messageButtonView;

  @UiThread
  public CourseSubscriptionDelegate_ViewBinding(CourseSubscriptionDelegate target, View source) {
    this.target = target;

    View view;
    target.commonTitleText = Utils.findRequiredViewAsType(source, R.id.common_title_text, "field 'commonTitleText'", TextView.class);
    target.postRv = Utils.findRequiredViewAsType(source, R.id.rv_post, "field 'postRv'", RecyclerView.class);
    // This view has no field on the delegate and is looked up only so a click handler can be
    // attached, which is why the message names only the method.
    view = Utils.findRequiredView(source, R.id.common_back_btn, "method 'onViewClicked'");
    backButtonView = view;
    // The debouncing listener drops a rapid repeat tap, so one tap opens the message center only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.common_message_btn, "method 'onViewClicked'");
    messageButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseSubscriptionDelegate target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonTitleText = null;
    target.postRv = null;

    // The listeners are removed so a late click cannot reach the delegate after its fields are
    // nulled.
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    messageButtonView.setOnClickListener(null);
    messageButtonView = null;
  }
}
