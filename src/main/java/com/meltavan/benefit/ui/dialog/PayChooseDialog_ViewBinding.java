/*
 * Binds PayChooseDialog's views. It looks up the four clickable views, routes their clicks through
 * debouncing listeners to onViewClicked, and fills the dialog's two ImageView arrays. unbind
 * undoes all of this and may run only once per binding.
 */
package com.meltavan.benefit.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.benefit.R;

public class PayChooseDialog_ViewBinding implements Unbinder {
  private PayChooseDialog target;

  private View wechatCheckView;
  private View alipayCheckView;
  private View cancelView;
  private View sureView;

  @UiThread
  public PayChooseDialog_ViewBinding(PayChooseDialog target) {
    // Searches the dialog window's decor view, so the content view must already be set, as
    // onCreate does before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayChooseDialog_ViewBinding(final PayChooseDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the layout, and this text names the
    // binding in that error.
    view = Utils.findRequiredView(source, R.id.wechat_check_iv, "method 'onViewClicked'");
    wechatCheckView = view;
    // The debouncing listener drops rapid repeat clicks, so a quick double tap on confirm does not
    // post the choice twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.alipay_check_iv, "method 'onViewClicked'");
    alipayCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_btn, "method 'onViewClicked'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.sure_btn, "method 'onViewClicked'");
    sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The order is wechat first and alipay second, which matches the indices 0 and 1 used by
    // setSelectedIndex and onViewClicked.
    target.mCheckIvs = Utils.arrayOf(Utils.findRequiredViewAsType(source, R.id.wechat_check_iv, "field 'mCheckIvs'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.alipay_check_iv, "field 'mCheckIvs'", ImageView.class));
    target.mPayIvs = Utils.arrayOf(Utils.findRequiredViewAsType(source, R.id.wechat_iv, "field 'mPayIvs'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.alipay_iv, "field 'mPayIvs'", ImageView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    PayChooseDialog target = this.target;
    // A second unbind throws because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCheckIvs = null;
    target.mPayIvs = null;

    // Removing the listeners ends the views' references to the dialog held through the anonymous
    // listener classes.
    wechatCheckView.setOnClickListener(null);
    wechatCheckView = null;
    alipayCheckView.setOnClickListener(null);
    alipayCheckView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    sureView.setOnClickListener(null);
    sureView = null;
  }
}
