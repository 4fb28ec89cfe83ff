/*
 * Looks up CourseDetailComment's list and swipe-layout views by id under a root view, failing if
 * either is absent or of another type, and nulls both on unbind. No click listeners are wired, and
 * because unbind clears target, a second call throws IllegalStateException.
 */
package com.meltavan.benefit.ui.fragment.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltavan.benefit.R;

public class CourseDetailComment_ViewBinding implements Unbinder {
  private CourseDetailComment target;

  @UiThread
  public CourseDetailComment_ViewBinding(CourseDetailComment target, View source) {
    this.target = target;

    target.courseDetailCommentRw = Utils.findRequiredViewAsType(source, R.id.course_detail_comment_rw, "field 'courseDetailCommentRw'", RecyclerView.class);
    target.courseDetailCommentSw = Utils.findRequiredViewAsType(source, R.id.course_detail_comment_sw, "field 'courseDetailCommentSw'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseDetailComment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.courseDetailCommentRw = null;
    target.courseDetailCommentSw = null;

    this.target = null;
  }
}
