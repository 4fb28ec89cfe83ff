/*
 * Connects PaymentDelegate's fields to views in a root view and sends clicks on the balance,
 * WeChat, Alipay and submit views to onViewClicked. The constructor looks up each view by id and
 * casts it to the field's type. It keeps the four clickable views so that unbind can remove their
 * listeners later. unbind clears every field and listener and may run only once per binding.
 */
package com.meltavan.benefit.ui.fragment.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.LinearLayoutCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.benefit.R;
import com.allara.latte.ui.widget.Header;

public class PaymentDelegate_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private PaymentDelegate target;

  /**
   * The four clickable views are held only so that unbind can detach their listeners.
   */
  private View viewChoseBalance;

  private View viewChoseWechat;

  private View viewChoseAliay;

  private View viewSubmitPay;

  @UiThread
  public PaymentDelegate_ViewBinding(final PaymentDelegate target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an IllegalStateException naming the field if the id is
    // absent from source or has another type.
    target.mHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'mHeader'", Header.class);
    target.mCouserUrl = Utils.findRequiredViewAsType(source, R.id.couser_url, "field 'mCouserUrl'", ImageView.class);
    target.mCouserTitle = Utils.findRequiredViewAsType(source, R.id.couser_title, "field 'mCouserTitle'", TextView.class);
    target.mCoursePrice = Utils.findRequiredViewAsType(source, R.id.course_price, "field 'mCoursePrice'", TextView.class);
    // The view is looked up once and then cast, because the same view receives both the field and
    // the click listener.
    view = Utils.findRequiredView(source, R.id.chose_balance, "field 'mChoseBalance' and method 'onViewClicked'");
    target.mChoseBalance = Utils.castView(view, R.id.chose_balance, "field 'mChoseBalance'", RadioButton.class);
    viewChoseBalance = view;
    // A DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so a double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLayoutBlance = Utils.findRequiredViewAsType(source, R.id.layout_blance, "field 'mLayoutBlance'", LinearLayoutCompat.class);
    view = Utils.findRequiredView(source, R.id.chose_wechat, "field 'mChoseWechat' and method 'onViewClicked'");
    target.mChoseWechat = Utils.castView(view, R.id.chose_wechat, "field 'mChoseWechat'", RadioButton.class);
    viewChoseWechat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLayoutWechat = Utils.findRequiredViewAsType(source, R.id.layout_wechat, "field 'mLayoutWechat'", LinearLayoutCompat.class);
    view = Utils.findRequiredView(source, R.id.chose_aliay, "field 'mChoseAliay' and method 'onViewClicked'");
    target.mChoseAliay = Utils.castView(view, R.id.chose_aliay, "field 'mChoseAliay'", RadioButton.class);
    viewChoseAliay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLayoutAliay = Utils.findRequiredViewAsType(source, R.id.layout_aliay, "field 'mLayoutAliay'", LinearLayoutCompat.class);
    view = Utils.findRequiredView(source, R.id.submit_pay, "field 'mSubmitPay' and method 'onViewClicked'");
    target.mSubmitPay = Utils.castView(view, R.id.submit_pay, "field 'mSubmitPay'", LinearLayoutCompat.class);
    viewSubmitPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mBalanceText = Utils.findRequiredViewAsType(source, R.id.balance_text, "field 'mBalanceText'", TextView.class);
    target.mWechatText = Utils.findRequiredViewAsType(source, R.id.wechat_text, "field 'mWechatText'", TextView.class);
    target.mAliayText = Utils.findRequiredViewAsType(source, R.id.aliay_text, "field 'mAliayText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentDelegate target = this.target;
    // A second unbind fails here instead of touching views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeader = null;
    target.mCouserUrl = null;
    target.mCouserTitle = null;
    target.mCoursePrice = null;
    target.mChoseBalance = null;
    target.mLayoutBlance = null;
    target.mChoseWechat = null;
    target.mLayoutWechat = null;
    target.mChoseAliay = null;
    target.mLayoutAliay = null;
    target.mSubmitPay = null;
    target.mBalanceText = null;
    target.mWechatText = null;
    target.mAliayText = null;

    // Removing the listeners stops the views' anonymous listeners from holding on to the delegate
    // after unbind.
    viewChoseBalance.setOnClickListener(null);
    viewChoseBalance = null;
    viewChoseWechat.setOnClickListener(null);
    viewChoseWechat = null;
    viewChoseAliay.setOnClickListener(null);
    viewChoseAliay = null;
    viewSubmitPay.setOnClickListener(null);
    viewSubmitPay = null;
  }
}
