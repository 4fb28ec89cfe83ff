/*
 * Connects SearchFormDeleage to its layout. The constructor finds the keyword field, cancel button
 * and result list by id, and sends cancel clicks to onViewClicked. unbind clears those fields and
 * the cancel listener once; calling it again throws.
 */
package com.meltavan.benefit.ui.fragment.forum;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.benefit.R;

public class SearchFormDeleage_ViewBinding implements Unbinder {
  private SearchFormDeleage target;

  /**
   * Kept only so unbind can detach the cancel listener.
   */
  private View cancelClickView;

  @UiThread
  public SearchFormDeleage_ViewBinding(final SearchFormDeleage target, View source) {
    this.target = target;

    View view;
    target.searchKeyword = Utils.findRequiredViewAsType(source, R.id.search_keyword, "field 'searchKeyword'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onViewClicked'");
    target.cancel = Utils.castView(view, R.id.cancel, "field 'cancel'", TextView.class);
    cancelClickView = view;
    // The debounced listener drops the clicked view because onViewClicked here takes no arguments.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchFormDeleage target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // target is nulled before the fields, so a repeated unbind fails at the check above instead of
    // clearing a delegate that is already released.
    this.target = null;

    target.searchKeyword = null;
    target.cancel = null;
    target.recyclerview = null;

    cancelClickView.setOnClickListener(null);
    cancelClickView = null;
  }
}
