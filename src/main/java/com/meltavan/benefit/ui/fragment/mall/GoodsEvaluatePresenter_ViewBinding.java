/*
 * Binds the evaluation list view of a GoodsEvaluatePresenter through ButterKnife. The constructor
 * finds the view by id under source and stores it, throwing if it is missing, and unbind clears it
 * once.
 */
package com.meltavan.benefit.ui.fragment.mall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltavan.benefit.R;

public class GoodsEvaluatePresenter_ViewBinding implements Unbinder {
  private GoodsEvaluatePresenter target;

  @UiThread
  public GoodsEvaluatePresenter_ViewBinding(GoodsEvaluatePresenter target, View source) {
    this.target = target;

    target.mGoodsEvaluateRv = Utils.findRequiredViewAsType(source, R.id.goods_evaluate_rv, "field 'mGoodsEvaluateRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsEvaluatePresenter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a second unbind throws and does not clear the field again.
    this.target = null;

    target.mGoodsEvaluateRv = null;
  }
}
