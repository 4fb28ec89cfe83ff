/*
 * Binds the list's recycler, swipe layout, back button, title and message button into a
 * SubjectCourseList, and sends clicks on the back and message buttons to its back and toMessage
 * methods. The fragment's bound fields are valid only between this constructor and unbind. unbind
 * clears them, detaches both listeners, and throws if it is called a second time.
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

public class SubjectCourseList_ViewBinding implements Unbinder {
  private SubjectCourseList target;

  /**
   * Kept, as messageView is, so unbind can remove the click listener set on it.
   */
  private View backView;

  private View messageView;

  @UiThread
  public SubjectCourseList_ViewBinding(final SubjectCourseList target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the layout lacks the id, and the thrown message names the
    // field.
    target.subjectCourseListRw = Utils.findRequiredViewAsType(source, R.id.charge_course_list_rw, "field 'subjectCourseListRw'", RecyclerView.class);
    target.subjectSwipeLayout = Utils.findRequiredViewAsType(source, R.id.charge_swipe_layout, "field 'subjectSwipeLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.common_back_btn, "field 'commonBackBtn' and method 'back'");
    target.commonBackBtn = Utils.castView(view, R.id.common_back_btn, "field 'commonBackBtn'", Button.class);
    backView = view;
    // Debounced, so rapid repeat taps within one frame go back only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    target.commonTitleText = Utils.findRequiredViewAsType(source, R.id.common_title_text, "field 'commonTitleText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.common_message_btn, "field 'commonMessageBtn' and method 'toMessage'");
    target.commonMessageBtn = Utils.castView(view, R.id.common_message_btn, "field 'commonMessageBtn'", Button.class);
    messageView = view;
    // Debounced the same way, so a double tap opens the message center once.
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
    SubjectCourseList target = this.target;
    // A null target means this binding was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.subjectCourseListRw = null;
    target.subjectSwipeLayout = null;
    target.commonBackBtn = null;
    target.commonTitleText = null;
    target.commonMessageBtn = null;

    backView.setOnClickListener(null);
    backView = null;
    messageView.setOnClickListener(null);
    messageView = null;
  }
}
