/*
 * Connects the goods detail layout to GoodsDetailDelegate through ButterKnife. It stores the
 * collect icon, the content pager and the two tab labels on the delegate, and it routes clicks on
 * seven views to the single onViewClicked method. Each clickable view is also kept in a field of
 * its own, so unbind can later remove its listener and clear it. The constructor must run before
 * the delegate uses its views, and unbind can run only once.
 */
package com.meltavan.benefit.ui.fragment.mall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.benefit.R;
import com.meltavan.benefit.ui.view.GoodsDetailVp;

public class GoodsDetailDelegate_ViewBinding implements Unbinder {
  private GoodsDetailDelegate target;

  /**
   * This field and the other view fields below it are held only so unbind can detach the click
   * listeners set on those views.
   */
  private View collectIvView;

  private View backBtnView;

  private View cartIvView;

  private View tabDetailTvView;

  private View tabEvaluateTvView;

  private View buyNowBtnView;

  private View addCartBtnView;

  @UiThread
  public GoodsDetailDelegate_ViewBinding(final GoodsDetailDelegate target, View source) {
    this.target = target;

    View view;
    // The collect icon is looked up once and serves both as the mCollectIv field and as a click
    // source. The description names both uses for the missing-view error.
    view = Utils.findRequiredView(source, R.id.collect_iv, "field 'mCollectIv' and method 'onViewClicked'");
    target.mCollectIv = Utils.castView(view, R.id.collect_iv, "field 'mCollectIv'", ImageView.class);
    collectIvView = view;
    // DebouncingOnClickListener filters out rapid repeat clicks, then hands the view to
    // onViewClicked, which branches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mContainerVp = Utils.findRequiredViewAsType(source, R.id.container_vp, "field 'mContainerVp'", GoodsDetailVp.class);
    // Views that are bound only for clicks get no field on the delegate.
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'onViewClicked'");
    backBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cart_iv, "method 'onViewClicked'");
    cartIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_detail_tv, "method 'onViewClicked'");
    tabDetailTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_evaluate_tv, "method 'onViewClicked'");
    tabEvaluateTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.buy_now_btn, "method 'onViewClicked'");
    buyNowBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_cart_btn, "method 'onViewClicked'");
    addCartBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The tab labels are looked up again for the array, in detail then evaluate order, which is
    // the index order that selectTab and the pager use.
    target.mTabTvs = Utils.arrayOf(Utils.findRequiredViewAsType(source, R.id.tab_detail_tv, "field 'mTabTvs'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tab_evaluate_tv, "field 'mTabTvs'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsDetailDelegate target = this.target;
    // Clearing target first makes a second unbind throw at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCollectIv = null;
    target.mContainerVp = null;
    target.mTabTvs = null;

    // The listeners are removed so these views no longer call into the delegate after unbinding.
    collectIvView.setOnClickListener(null);
    collectIvView = null;
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    cartIvView.setOnClickListener(null);
    cartIvView = null;
    tabDetailTvView.setOnClickListener(null);
    tabDetailTvView = null;
    tabEvaluateTvView.setOnClickListener(null);
    tabEvaluateTvView = null;
    buyNowBtnView.setOnClickListener(null);
    buyNowBtnView = null;
    addCartBtnView.setOnClickListener(null);
    addCartBtnView = null;
  }
}
