/*
 * Wires SearchDelegate's keyword field, cancel label and result list to views found by id under
 * the given root, and undoes this in unbind. The cancel view gets a debouncing click listener that
 * forwards to onViewClicked. It is kept in cancelView so unbind can remove that listener. Every
 * lookup is required and fails with the quoted field and method names if the view is missing or
 * has another type, and unbind throws when called a second time.
 */
package com.meltavan.benefit.ui.fragment.home;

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

public class SearchDelegate_ViewBinding implements Unbinder {
  private SearchDelegate target;

  private View cancelView;

  @UiThread
  public SearchDelegate_ViewBinding(final SearchDelegate target, View source) {
    this.target = target;

    target.mSearchKeyword = Utils.findRequiredViewAsType(source, R.id.search_keyword, "field 'mSearchKeyword'", AppCompatEditText.class);
    View view = Utils.findRequiredView(source, R.id.cancel, "field 'mCancel' and method 'onViewClicked'");
    target.mCancel = Utils.castView(view, R.id.cancel, "field 'mCancel'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchDelegate target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchKeyword = null;
    target.mCancel = null;
    target.mRecyclerview = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
