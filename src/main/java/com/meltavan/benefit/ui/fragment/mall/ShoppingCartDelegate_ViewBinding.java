/*
 * Butter Knife binding for ShoppingCartDelegate: the constructor finds the six annotated views in
 * the inflated layout and writes them into the delegate's fields. It also attaches debounced click
 * listeners to the check-all, back and settle views, which all call onViewClicked. unbind may run
 * only once; it clears the fields and removes those three listeners.
 */
package com.meltavan.benefit.ui.fragment.mall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.benefit.R;

public class ShoppingCartDelegate_ViewBinding implements Unbinder {
  private ShoppingCartDelegate target;

  /**
   * The three clickable views are kept only so unbind can detach their listeners.
   */
  private View viewCheckAll;

  private View viewCartBack;

  private View viewSettle;

  @UiThread
  public ShoppingCartDelegate_ViewBinding(final ShoppingCartDelegate target, View source) {
    this.target = target;

    View view;
    target.mCartRv = Utils.findRequiredViewAsType(source, R.id.cart_rv, "field 'mCartRv'", RecyclerView.class);
    // check_all_btn is both a field and a click target, so it is looked up once as a plain View,
    // cast separately, and that same View gets the listener.
    view = Utils.findRequiredView(source, R.id.check_all_btn, "field 'mCheckAllBtn' and method 'onViewClicked'");
    // castView throws if the view is not a TextView, naming the field in the message.
    target.mCheckAllBtn = Utils.castView(view, R.id.check_all_btn, "field 'mCheckAllBtn'", TextView.class);
    viewCheckAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mPriceTv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'mPriceTv'", TextView.class);
    target.mCartNoDataIv = Utils.findRequiredViewAsType(source, R.id.cart_no_data_iv, "field 'mCartNoDataIv'", ImageView.class);
    target.mBottomBar = Utils.findRequiredViewAsType(source, R.id.bottom_bar_cl, "field 'mBottomBar'", ConstraintLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.cart_back, "method 'onViewClicked'");
    viewCartBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.settle_btn, "method 'onViewClicked'");
    viewSettle = view;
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
    ShoppingCartDelegate target = this.target;
    // A second call throws, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these lines the delegate's view fields are null, so any of its methods that touch
    // views would throw once unbound.
    target.mCartRv = null;
    target.mCheckAllBtn = null;
    target.mPriceTv = null;
    target.mCartNoDataIv = null;
    target.mBottomBar = null;
    target.mRefreshLayout = null;

    viewCheckAll.setOnClickListener(null);
    viewCheckAll = null;
    viewCartBack.setOnClickListener(null);
    viewCartBack = null;
    viewSettle.setOnClickListener(null);
    viewSettle = null;
  }
}
