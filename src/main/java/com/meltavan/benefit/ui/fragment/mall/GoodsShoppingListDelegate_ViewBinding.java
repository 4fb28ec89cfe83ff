/*
 * Connects GoodsShoppingListDelegate to its views. The constructor looks up the title text, the
 * message button and the goods list by id and stores them into the delegate's fields. It also
 * hooks the back button to onViewClicked. unbind must be called once, after which the fields are
 * null again and the button has no listener.
 */
package com.meltavan.benefit.ui.fragment.mall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.benefit.R;

/**
 * Connects the title bar views and the goods list. The back button is the only click handler.
 */
public class GoodsShoppingListDelegate_ViewBinding implements Unbinder {
  /**
   * Delegate whose fields are filled; set to null by unbind, which is how a second unbind is
   * detected.
   */
  private GoodsShoppingListDelegate target;

  /**
   * Kept so that unbind can remove the click listener it set.
   */
  private View backBtnView;

  @UiThread
  public GoodsShoppingListDelegate_ViewBinding(final GoodsShoppingListDelegate target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view has another type,
    // so a layout change shows up at bind time.
    target.mCommonTitleText = Utils.findRequiredViewAsType(source, R.id.common_title_text, "field 'mCommonTitleText'", TextView.class);
    target.mCommonMessageBtn = Utils.findRequiredViewAsType(source, R.id.common_message_btn, "field 'mCommonMessageBtn'", Button.class);
    target.mGoodsRv = Utils.findRequiredViewAsType(source, R.id.goods_rv, "field 'mGoodsRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.common_back_btn, "method 'onViewClicked'");
    backBtnView = view;
    // DebouncingOnClickListener drops a second click that arrives right after the first, so a
    // double tap runs onViewClicked only once.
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
    GoodsShoppingListDelegate target = this.target;
    // Calling unbind twice throws here rather than clearing fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCommonTitleText = null;
    target.mCommonMessageBtn = null;
    target.mGoodsRv = null;

    backBtnView.setOnClickListener(null);
    backBtnView = null;
  }
}
