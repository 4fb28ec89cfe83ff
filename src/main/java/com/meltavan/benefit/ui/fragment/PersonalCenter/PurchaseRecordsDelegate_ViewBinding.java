/*
 * Binds the purchase records screen's title text, message button and record list to the delegate,
 * and sends back-button clicks to its no-argument onViewClicked. unbind clears those three fields,
 * removes the back-button listener and may run only once.
 */
package com.meltavan.benefit.ui.fragment.PersonalCenter;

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
 * 绑定标题栏、记录列表和返回键
 */
public class PurchaseRecordsDelegate_ViewBinding implements Unbinder {
  private PurchaseRecordsDelegate target;

  private View backBtnView;

  @UiThread
  public PurchaseRecordsDelegate_ViewBinding(final PurchaseRecordsDelegate target, View source) {
    this.target = target;

    View view;
    target.commonTitleText = Utils.findRequiredViewAsType(source, R.id.common_title_text, "field 'commonTitleText'", TextView.class);
    target.commonMessageBtn = Utils.findRequiredViewAsType(source, R.id.common_message_btn, "field 'commonMessageBtn'", Button.class);
    target.rvRecords = Utils.findRequiredViewAsType(source, R.id.rv_records, "field 'rvRecords'", RecyclerView.class);
    // The back button is only a click target; it is kept here just so unbind can remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.common_back_btn, "method 'onViewClicked'");
    backBtnView = view;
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
    PurchaseRecordsDelegate target = this.target;
    // target was cleared by the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonTitleText = null;
    target.commonMessageBtn = null;
    target.rvRecords = null;

    backBtnView.setOnClickListener(null);
    backBtnView = null;
  }
}
