/*
 * Binds the search screen's keyword field, cancel label and result list from a root view into a
 * SearchCourseDelegate, and routes cancel clicks to its onViewClicked. The fields are usable only
 * after this constructor has run. unbind clears them and the listener, and a second unbind throws.
 */
package com.meltavan.benefit.ui.fragment.course;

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

public class SearchCourseDelegate_ViewBinding implements Unbinder {
  private SearchCourseDelegate target;

  /**
   * Kept so unbind can detach the click listener it set here.
   */
  private View cancelView;

  @UiThread
  public SearchCourseDelegate_ViewBinding(final SearchCourseDelegate target, View source) {
    this.target = target;

    View view;
    target.mSearchKeyword = Utils.findRequiredViewAsType(source, R.id.search_keyword, "field 'mSearchKeyword'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.cancel, "field 'mCancel' and method 'onViewClicked'");
    target.mCancel = Utils.castView(view, R.id.cancel, "field 'mCancel'", TextView.class);
    cancelView = view;
    // The debouncing wrapper passes on only the first click until the main thread's next frame, so
    // rapid repeat taps run the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchCourseDelegate target = this.target;
    // A null target means unbind already ran once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchKeyword = null;
    target.mCancel = null;
    target.mRecyclerview = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
