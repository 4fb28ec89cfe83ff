/*
 * Connects ForumMoreDelegate to its layout. The constructor looks up each required view by id,
 * stores it in the delegate's matching field, and sends clicks on the header button and the search
 * bar to onViewClicked. unbind reverses this once by clearing the fields and detaching both click
 * listeners; a second call throws.
 */
package com.meltavan.benefit.ui.fragment.forum;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.benefit.R;

public class ForumMoreDelegate_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind, which is how a repeated unbind is
   * detected.
   */
  private ForumMoreDelegate target;

  /**
   * Kept only so unbind can remove the click listener from this view; relaSearchClickView below
   * serves the same purpose.
   */
  private View indexLoginClickView;

  private View relaSearchClickView;

  @UiThread
  public ForumMoreDelegate_ViewBinding(final ForumMoreDelegate target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source, naming the field and method in its
    // message; castView throws in the same way if the view is not a Button.
    view = Utils.findRequiredView(source, R.id.index_login_btn, "field 'indexLoginBtn' and method 'onViewClicked'");
    target.indexLoginBtn = Utils.castView(view, R.id.index_login_btn, "field 'indexLoginBtn'", Button.class);
    indexLoginClickView = view;
    // The debouncing listener ignores a repeat click that arrives before the first one is handled.
    // It passes the view on so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.commonSearchTitleText = Utils.findRequiredViewAsType(source, R.id.common_search_title_text, "field 'commonSearchTitleText'", TextView.class);
    target.commonSearchTitleId = Utils.findRequiredViewAsType(source, R.id.common_search_title_id, "field 'commonSearchTitleId'", RelativeLayout.class);
    target.indexCourseRecycleview = Utils.findRequiredViewAsType(source, R.id.index_course_recycleview, "field 'indexCourseRecycleview'", RecyclerView.class);
    target.recommendCourseRecycleview = Utils.findRequiredViewAsType(source, R.id.recommend_course_recycleview, "field 'recommendCourseRecycleview'", RecyclerView.class);
    target.indexSearch = Utils.findRequiredViewAsType(source, R.id.index_search, "field 'indexSearch'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rela_search, "field 'relaSearch' and method 'onViewClicked'");
    target.relaSearch = Utils.castView(view, R.id.rela_search, "field 'relaSearch'", RelativeLayout.class);
    relaSearchClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ForumMoreDelegate target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // target is cleared before the fields, so a second unbind finds null and throws instead of
    // touching released views.
    this.target = null;

    target.indexLoginBtn = null;
    target.commonSearchTitleText = null;
    target.commonSearchTitleId = null;
    target.indexCourseRecycleview = null;
    target.recommendCourseRecycleview = null;
    target.indexSearch = null;
    target.relaSearch = null;

    // Removing the listeners drops the references to the delegate that the views hold through
    // them.
    indexLoginClickView.setOnClickListener(null);
    indexLoginClickView = null;
    relaSearchClickView.setOnClickListener(null);
    relaSearchClickView = null;
  }
}
