/*
 * Wires an ExpressInfoDelegate to its layout: it fills the title text, the message button and the
 * trace RecyclerView, and sends debounced common_back_btn taps to onViewClicked. unbind reverses
 * this and throws if run a second time.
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

public class ExpressInfoDelegate_ViewBinding implements Unbinder {
  private ExpressInfoDelegate target;

  private View backBtnView;

  @UiThread
  public ExpressInfoDelegate_ViewBinding(final ExpressInfoDelegate target, View source) {
    this.target = target;

    View view;
    target.mCommonTitleText = Utils.findRequiredViewAsType(source, R.id.common_title_text, "field 'mCommonTitleText'", TextView.class);
    target.mCommonMessageBtn = Utils.findRequiredViewAsType(source, R.id.common_message_btn, "field 'mCommonMessageBtn'", Button.class);
    // The RecyclerView must be present before onBindView sets its layout manager and adapter, so
    // this required lookup fails early if it is missing.
    target.mExpressRv = Utils.findRequiredViewAsType(source, R.id.express_rv, "field 'mExpressRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.common_back_btn, "method 'onViewClicked'");
    backBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The back handler delegates to the host activity's back press.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpressInfoDelegate target = this.target;
    // target is set to null on the first unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCommonTitleText = null;
    target.mCommonMessageBtn = null;
    target.mExpressRv = null;

    backBtnView.setOnClickListener(null);
    backBtnView = null;
  }
}
