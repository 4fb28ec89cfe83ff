/*
 * Wires a UserTermsDelegate to its layout. It fills the title, content, time and message-button
 * fields and sends common_back_btn clicks to onViewClicked. unbind nulls these fields, detaches
 * the click listener and cannot be called twice.
 */
package com.meltavan.benefit.ui.fragment.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.benefit.R;

public class UserTermsDelegate_ViewBinding implements Unbinder {
  private UserTermsDelegate target;

  private View backBtnView;

  @UiThread
  public UserTermsDelegate_ViewBinding(final UserTermsDelegate target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType fails if the id is absent or the view is not of the given class,
    // so the layout must provide all four.
    target.commonTitleText = Utils.findRequiredViewAsType(source, R.id.common_title_text, "field 'commonTitleText'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.commonMessageBtn = Utils.findRequiredViewAsType(source, R.id.common_message_btn, "field 'commonMessageBtn'", Button.class);
    view = Utils.findRequiredView(source, R.id.common_back_btn, "method 'onViewClicked'");
    backBtnView = view;
    // Taps are debounced before reaching target.onViewClicked, which pops the screen.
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
    UserTermsDelegate target = this.target;
    // target is nulled on the first unbind, so a repeat call throws here instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonTitleText = null;
    target.contentTv = null;
    target.time = null;
    target.commonMessageBtn = null;

    backBtnView.setOnClickListener(null);
    backBtnView = null;
  }
}
