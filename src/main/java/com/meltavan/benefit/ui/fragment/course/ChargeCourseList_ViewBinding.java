/*
 * Connects ChargeCourseList's five bound view fields to views under a root view and undoes that on
 * unbind. The constructor looks each one up by id and gives the back and message buttons
 * debouncing click listeners that call back() and toMessage(). unbind nulls the fields, detaches
 * both listeners and clears target.
 */
package com.meltavan.benefit.ui.fragment.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.benefit.R;

public class ChargeCourseList_ViewBinding implements Unbinder {
  private ChargeCourseList target;

  /**
   * The two clickable views are kept here so unbind can still remove their listeners after the
   * target fields have been nulled.
   */
  private View viewCommonBackBtn;

  private View viewCommonMessageBtn;

  @UiThread
  public ChargeCourseList_ViewBinding(final ChargeCourseList target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException if the id is not found under source or
    // the view has another type.
    target.chargeCourseListRw = Utils.findRequiredViewAsType(source, R.id.charge_course_list_rw, "field 'chargeCourseListRw'", RecyclerView.class);
    target.chargeSwipeLayout = Utils.findRequiredViewAsType(source, R.id.charge_swipe_layout, "field 'chargeSwipeLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.common_back_btn, "field 'commonBackBtn' and method 'back'");
    target.commonBackBtn = Utils.castView(view, R.id.common_back_btn, "field 'commonBackBtn'", Button.class);
    viewCommonBackBtn = view;
    // The debouncing listener ignores clicks that arrive before the previous one has been
    // processed, so a quick double tap runs back() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    target.commonTitleText = Utils.findRequiredViewAsType(source, R.id.common_title_text, "field 'commonTitleText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.common_message_btn, "field 'commonMessageBtn' and method 'toMessage'");
    target.commonMessageBtn = Utils.castView(view, R.id.common_message_btn, "field 'commonMessageBtn'", Button.class);
    viewCommonMessageBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toMessage();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChargeCourseList target = this.target;
    // A second unbind throws, since target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.chargeCourseListRw = null;
    target.chargeSwipeLayout = null;
    target.commonBackBtn = null;
    target.commonTitleText = null;
    target.commonMessageBtn = null;

    viewCommonBackBtn.setOnClickListener(null);
    viewCommonBackBtn = null;
    viewCommonMessageBtn.setOnClickListener(null);
    viewCommonMessageBtn = null;

    this.target = null;
  }
}
