/*
 * Butter Knife binding for PaySuccessDelegate: the constructor finds the four annotated views in
 * the inflated layout and writes them into the delegate's fields, then attaches debounced click
 * listeners to the back, check-order and go-home views, which all forward to onViewClicked. unbind
 * reverses this, nulling the fields and detaching the listeners, and may run once per binding.
 */
package com.meltavan.benefit.ui.fragment.mall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.benefit.R;

public class PaySuccessDelegate_ViewBinding implements Unbinder {
  private PaySuccessDelegate target;

  /**
   * The clickable views are held only so unbind can remove the listeners installed on them.
   */
  private View viewCommonBack;

  private View viewCheckOrder;

  private View viewGoHome;

  @UiThread
  public PaySuccessDelegate_ViewBinding(final PaySuccessDelegate target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent from source or the view is of another
    // type, so a layout change fails here instead of leaving a null field.
    target.mCommonTitleText = Utils.findRequiredViewAsType(source, R.id.common_title_text, "field 'mCommonTitleText'", TextView.class);
    target.mCommonMessageBtn = Utils.findRequiredViewAsType(source, R.id.common_message_btn, "field 'mCommonMessageBtn'", Button.class);
    target.mOrderNoTv = Utils.findRequiredViewAsType(source, R.id.order_no_tv, "field 'mOrderNoTv'", TextView.class);
    target.mPriceTv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'mPriceTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.common_back_btn, "method 'onViewClicked'");
    viewCommonBack = view;
    // DebouncingOnClickListener drops clicks that arrive straight after an accepted one, so a
    // double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.check_order_iv, "method 'onViewClicked'");
    viewCheckOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.go_home_iv, "method 'onViewClicked'");
    viewGoHome = view;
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
    PaySuccessDelegate target = this.target;
    // A second call throws, since the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCommonTitleText = null;
    target.mCommonMessageBtn = null;
    target.mOrderNoTv = null;
    target.mPriceTv = null;

    // Removing the listeners stops the views from holding the anonymous classes that reference the
    // delegate.
    viewCommonBack.setOnClickListener(null);
    viewCommonBack = null;
    viewCheckOrder.setOnClickListener(null);
    viewCheckOrder = null;
    viewGoHome.setOnClickListener(null);
    viewGoHome = null;
  }
}
