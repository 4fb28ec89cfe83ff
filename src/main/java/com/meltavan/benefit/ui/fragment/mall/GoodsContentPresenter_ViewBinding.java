/*
 * Binds the goods content page views to a GoodsContentPresenter through ButterKnife's Unbinder.
 * The constructor finds each view by id under source and stores it on the target, and unbind
 * clears those same fields. The constructor has to run first, and unbind can run only once for
 * each instance.
 */
package com.meltavan.benefit.ui.fragment.mall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltavan.benefit.R;

public class GoodsContentPresenter_ViewBinding implements Unbinder {
  private GoodsContentPresenter target;

  @UiThread
  public GoodsContentPresenter_ViewBinding(GoodsContentPresenter target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing under source or the view is not of the given class.
    // The quoted text only names the field in that error.
    target.mGoodsImgVp = Utils.findRequiredViewAsType(source, R.id.goods_img_vp, "field 'mGoodsImgVp'", ViewPager.class);
    target.mIndicatorLl = Utils.findRequiredViewAsType(source, R.id.indcator_ll, "field 'mIndicatorLl'", LinearLayoutCompat.class);
    target.mGoodsNameTv = Utils.findRequiredViewAsType(source, R.id.goods_name_tv, "field 'mGoodsNameTv'", TextView.class);
    target.mBrandTv = Utils.findRequiredViewAsType(source, R.id.brand_tv, "field 'mBrandTv'", TextView.class);
    target.mSpecTv = Utils.findRequiredViewAsType(source, R.id.spec_tv, "field 'mSpecTv'", TextView.class);
    target.mPriceTv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'mPriceTv'", TextView.class);
    target.mDescTv = Utils.findRequiredViewAsType(source, R.id.desc_tv, "field 'mDescTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsContentPresenter target = this.target;
    // The target is cleared before its fields, so a second unbind fails here and leaves the
    // presenter alone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGoodsImgVp = null;
    target.mIndicatorLl = null;
    target.mGoodsNameTv = null;
    target.mBrandTv = null;
    target.mSpecTv = null;
    target.mPriceTv = null;
    target.mDescTv = null;
  }
}
