/*
 * Binds the detail screen's eighteen view fields under a root view, failing on any absent id or
 * wrong view type. Clicks on four of those views go to downBtn, orderBtn, openIntroduction and
 * sendCommentBtn through debouncing listeners. The one-argument constructor uses the target's
 * window decor view as the root; the two-argument one accepts any root. The four clickable views
 * are also kept in their own fields so unbind can detach their listeners after nulling every bound
 * field and, last, target.
 */
package com.meltavan.benefit.ui.fragment.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.benefit.R;

public class CourseDetailDelegate_ViewBinding implements Unbinder {
  private CourseDetailDelegate target;

  private View viewCourseDetailDown;

  private View viewDetailCourseOrder;

  private View viewOpenCourseIntrodu;

  private View viewCourseDetailSend;

  @UiThread
  public CourseDetailDelegate_ViewBinding(CourseDetailDelegate target) {
    // The decor view must already contain the inflated layout, so this binding can only succeed
    // after the target's content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseDetailDelegate_ViewBinding(final CourseDetailDelegate target, View source) {
    this.target = target;

    View view;
    // Views that get no click handler use the typed lookup in a single step.
    target.courseDetailNum = Utils.findRequiredViewAsType(source, R.id.course_detail_num, "field 'courseDetailNum'", TextView.class);
    // The untyped lookup is used here because the same view is needed both as the cast field and
    // as the click target saved for unbind.
    view = Utils.findRequiredView(source, R.id.course_detail_down, "field 'courseDetailDown' and method 'downBtn'");
    target.courseDetailDown = Utils.castView(view, R.id.course_detail_down, "field 'courseDetailDown'", TextView.class);
    viewCourseDetailDown = view;
    // Debouncing ignores clicks that arrive before the previous one has been processed, so a fast
    // double tap calls downBtn once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.downBtn();
      }
    });
    // The player is found by R.id.ad_player and must be a GSYSampleADVideoPlayer, or the cast
    // throws.
    target.detailPlayer = Utils.findRequiredViewAsType(source, R.id.ad_player, "field 'detailPlayer'", GSYSampleADVideoPlayer.class);
    view = Utils.findRequiredView(source, R.id.detail_course_order, "field 'detailCourseOrder' and method 'orderBtn'");
    target.detailCourseOrder = Utils.castView(view, R.id.detail_course_order, "field 'detailCourseOrder'", TextView.class);
    viewDetailCourseOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.orderBtn();
      }
    });
    target.detailCoursePrice = Utils.findRequiredViewAsType(source, R.id.detail_course_price, "field 'detailCoursePrice'", TextView.class);
    target.activityDetailPlayer = Utils.findRequiredViewAsType(source, R.id.activity_detail_player, "field 'activityDetailPlayer'", RelativeLayout.class);
    target.chargeCourseRy = Utils.findRequiredViewAsType(source, R.id.charge_course_ry, "field 'chargeCourseRy'", RelativeLayout.class);
    target.layoutCommnentContain = Utils.findRequiredViewAsType(source, R.id.rw_commnent_contain, "field 'layoutCommnentContain'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.open_course_introdu, "field 'openCourseIntrodu' and method 'openIntroduction'");
    target.openCourseIntrodu = Utils.castView(view, R.id.open_course_introdu, "field 'openCourseIntrodu'", TextView.class);
    viewOpenCourseIntrodu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openIntroduction();
      }
    });
    target.courseDetailTitle = Utils.findRequiredViewAsType(source, R.id.couse_detail_title_tv, "field 'courseDetailTitle'", TextView.class);
    target.courseDetailRw = Utils.findRequiredViewAsType(source, R.id.course_detail_rw, "field 'courseDetailRw'", RecyclerView.class);
    target.courseDetailSw = Utils.findRequiredViewAsType(source, R.id.course_detail_sw, "field 'courseDetailSw'", SwipeRefreshLayout.class);
    target.dialogModIconTablayout = Utils.findRequiredViewAsType(source, R.id.dialog_mod_icon_tablayout, "field 'dialogModIconTablayout'", TabLayout.class);
    target.bottomContent = Utils.findRequiredViewAsType(source, R.id.bottom_content, "field 'bottomContent'", LinearLayout.class);
    target.courseDetailEd = Utils.findRequiredViewAsType(source, R.id.course_detail_ed, "field 'courseDetailEd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.course_detail_send, "field 'courseDetailSend' and method 'sendCommentBtn'");
    target.courseDetailSend = Utils.castView(view, R.id.course_detail_send, "field 'courseDetailSend'", Button.class);
    viewCourseDetailSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sendCommentBtn();
      }
    });
    target.fixBottomSendcomment = Utils.findRequiredViewAsType(source, R.id.fix_bottom_sendcomment, "field 'fixBottomSendcomment'", LinearLayout.class);
    target.mContentTv = Utils.findRequiredViewAsType(source, R.id.detail_content, "field 'mContentTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseDetailDelegate target = this.target;
    // A second unbind throws, since target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.courseDetailNum = null;
    target.courseDetailDown = null;
    target.detailPlayer = null;
    target.detailCourseOrder = null;
    target.detailCoursePrice = null;
    target.activityDetailPlayer = null;
    target.chargeCourseRy = null;
    target.layoutCommnentContain = null;
    target.openCourseIntrodu = null;
    target.courseDetailTitle = null;
    target.courseDetailRw = null;
    target.courseDetailSw = null;
    target.dialogModIconTablayout = null;
    target.bottomContent = null;
    target.courseDetailEd = null;
    target.courseDetailSend = null;
    target.fixBottomSendcomment = null;
    target.mContentTv = null;

    // Listeners are removed through the saved views because the matching target fields were nulled
    // just above.
    viewCourseDetailDown.setOnClickListener(null);
    viewCourseDetailDown = null;
    viewDetailCourseOrder.setOnClickListener(null);
    viewDetailCourseOrder = null;
    viewOpenCourseIntrodu.setOnClickListener(null);
    viewOpenCourseIntrodu = null;
    viewCourseDetailSend.setOnClickListener(null);
    viewCourseDetailSend = null;

    this.target = null;
  }
}
