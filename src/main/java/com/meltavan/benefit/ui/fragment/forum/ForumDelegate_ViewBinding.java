/*
 * Binds the nine view fields of ForumDelegate to views in its layout, and sends clicks on the
 * search bar and the message button to onViewClicked through debouncing listeners. Each lookup by
 * id throws when the view is missing or has another type, so a layout that drops one of these ids
 * fails at bind time. unbind clears the fields and the listeners, and a second call throws.
 */
package com.meltavan.benefit.ui.fragment.forum;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.benefit.R;

public class ForumDelegate_ViewBinding implements Unbinder {
  private ForumDelegate target;

  /**
   * The two clickable views are kept so unbind() can remove the listeners set on them.
   */
  private View relaSearchView;

  private View btnMsgView;

  @UiThread
  public ForumDelegate_ViewBinding(ForumDelegate target, View source) {
    this.target = target;

    // Views without a click handler are looked up and cast in one step. The clickable ones below
    // are found first, then cast, then kept in their own field.
    target.indexLoginBtn = Utils.findRequiredViewAsType(source, R.id.index_login_btn, "field 'indexLoginBtn'", Button.class);
    target.commonSearchTitleText = Utils.findRequiredViewAsType(source, R.id.common_search_title_text, "field 'commonSearchTitleText'", TextView.class);
    target.commonSearchTitleId = Utils.findRequiredViewAsType(source, R.id.common_search_title_id, "field 'commonSearchTitleId'", RelativeLayout.class);
    target.indexCourseRecycleview = Utils.findRequiredViewAsType(source, R.id.index_course_recycleview, "field 'indexCourseRecycleview'", RecyclerView.class);
    target.recommendCourseRecycleview = Utils.findRequiredViewAsType(source, R.id.recommend_course_recycleview, "field 'recommendCourseRecycleview'", RecyclerView.class);
    target.indexSearch = Utils.findRequiredViewAsType(source, R.id.index_search, "field 'indexSearch'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rela_search, "field 'relaSearch' and method 'onViewClicked'");
    target.relaSearch = Utils.castView(view, R.id.rela_search, "field 'relaSearch'", RelativeLayout.class);
    relaSearchView = view;
    // Both listeners call the same onViewClicked, which tells the two views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_msg, "field 'btnMsg' and method 'onViewClicked'");
    target.btnMsg = Utils.castView(view, R.id.btn_msg, "field 'btnMsg'", Button.class);
    btnMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.containerFramelayout = Utils.findRequiredViewAsType(source, R.id.container_framelayout, "field 'containerFramelayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForumDelegate target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the rest makes any later unbind call fail the check above.
    this.target = null;

    target.indexLoginBtn = null;
    target.commonSearchTitleText = null;
    target.commonSearchTitleId = null;
    target.indexCourseRecycleview = null;
    target.recommendCourseRecycleview = null;
    target.indexSearch = null;
    target.relaSearch = null;
    target.btnMsg = null;
    target.containerFramelayout = null;

    // Removing the listeners releases their reference to the fragment once its view fields are
    // cleared.
    relaSearchView.setOnClickListener(null);
    relaSearchView = null;
    btnMsgView.setOnClickListener(null);
    btnMsgView = null;
  }
}
