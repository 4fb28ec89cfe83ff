/*
 * Connects MyCountDelegate's annotated fields to views in the given layout by id, and forwards
 * commit_pay clicks to onViewClicked through a debouncing listener. unbind clears those fields and
 * the listener, and a second call to unbind throws.
 */
package com.meltavan.benefit.ui.fragment.PersonalCenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.benefit.R;
import com.allara.latte.ui.widget.Header;

public class MyCountDelegate_ViewBinding implements Unbinder {
  private MyCountDelegate target;

  private View commitPayView;

  @UiThread
  public MyCountDelegate_ViewBinding(final MyCountDelegate target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has the wrong type. The
    // quoted text names the field in that error.
    target.mHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'mHeader'", Header.class);
    target.mBalance = Utils.findRequiredViewAsType(source, R.id.balance, "field 'mBalance'", TextView.class);
    target.mRecyclew = Utils.findRequiredViewAsType(source, R.id.recyclew, "field 'mRecyclew'", RecyclerView.class);
    // The commit_pay view is looked up once and serves both as mCommitPay and as the click source.
    view = Utils.findRequiredView(source, R.id.commit_pay, "field 'mCommitPay' and method 'onViewClicked'");
    target.mCommitPay = Utils.castView(view, R.id.commit_pay, "field 'mCommitPay'", LinearLayoutCompat.class);
    // The view is kept so unbind can remove its listener after the target fields are cleared.
    commitPayView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been dispatched,
    // so a quick double tap sends one recharge request.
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
    MyCountDelegate target = this.target;
    // Clearing target right after this check makes a second unbind fail fast instead of setting
    // fields to null twice.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mHeader = null;
    target.mBalance = null;
    target.mRecyclew = null;
    target.mCommitPay = null;

    // Removing the listener drops the view's reference to the delegate through the click callback.
    commitPayView.setOnClickListener(null);
    commitPayView = null;
  }
}
