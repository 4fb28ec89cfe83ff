/*
 * Binds the home screen's views and click handlers onto an IndexDelegate, and later releases them.
 * The constructor looks up each view by id in the inflated layout and stores it in the target's
 * fields. It also installs debouncing click listeners that forward to the target's handlers, and
 * keeps views that only carry a listener in this class's own fields. unbind must follow the
 * constructor exactly once: it clears the target's fields, detaches every listener this class
 * installed and drops its own references, so the views no longer hold the target.
 */
package com.meltavan.benefit.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.benefit.R;
import com.bigkoo.convenientbanner.ConvenientBanner;

public class IndexDelegate_ViewBinding implements Unbinder {
  /**
   * Holds the target from construction until unbind, which uses null here to detect a second call.
   */
  private IndexDelegate target;

  /**
   * Each of these view fields exists only so unbind can detach the click listener installed on
   * that view.
   */
  private View viewIndexLogin;

  private View viewMessageCenter;

  private View viewConsultMore;

  private View viewCourseTvTwoMore;

  private View viewCourseImgTwoMore;

  private View viewTvTwoMore;

  private View viewImgTwoMore;

  private View viewGoodLayout;

  private View viewCrowdfundingLayout;

  private View viewSeeingDogLayout;

  private View viewSearch;

  @UiThread
  public IndexDelegate_ViewBinding(final IndexDelegate target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different type, so dropping or retyping one of these views in the layout fails here at bind
    // time; the string only feeds that error message.
    target.mIndexInformationRecycleview = Utils.findRequiredViewAsType(source, R.id.index_information_recycleview, "field 'mIndexInformationRecycleview'", RecyclerView.class);
    target.mIndexCourseRecycleview = Utils.findRequiredViewAsType(source, R.id.index_course_recycleview, "field 'mIndexCourseRecycleview'", RecyclerView.class);
    // Login and message center share onViewClicked with several other views, so that handler must
    // tell them apart by the clicked view passed in.
    view = Utils.findRequiredView(source, R.id.index_login, "field 'mIndexLogin' and method 'onViewClicked'");
    target.mIndexLogin = Utils.castView(view, R.id.index_login, "field 'mIndexLogin'", TextView.class);
    viewIndexLogin = view;
    // DebouncingOnClickListener ignores further clicks until a re-enable posted to the main thread
    // runs, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.index_message_center, "field 'mIndexMessageCenter' and method 'onViewClicked'");
    target.mIndexMessageCenter = Utils.castView(view, R.id.index_message_center, "field 'mIndexMessageCenter'", TextView.class);
    viewMessageCenter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.convenienBannerView = Utils.findRequiredViewAsType(source, R.id.convenienBannerView, "field 'convenienBannerView'", ConvenientBanner.class);
    target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.index_consult_more, "field 'indexConsultMore' and method 'onViewClicked'");
    target.indexConsultMore = Utils.castView(view, R.id.index_consult_more, "field 'indexConsultMore'", TextView.class);
    viewConsultMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This image is bound as a field only and gets no listener, unlike the similarly named
    // img_two_more below.
    target.indexImgTwoMore = Utils.findRequiredViewAsType(source, R.id.index_img_two_more, "field 'indexImgTwoMore'", ImageView.class);
    // These four handlers take no view argument, so each one is tied to its single view.
    view = Utils.findRequiredView(source, R.id.course_tv_two_more, "field 'courseTvTwoMore' and method 'getListTvMore'");
    target.courseTvTwoMore = Utils.castView(view, R.id.course_tv_two_more, "field 'courseTvTwoMore'", TextView.class);
    viewCourseTvTwoMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getListTvMore();
      }
    });
    view = Utils.findRequiredView(source, R.id.course_img_two_more, "field 'courseImgTwoMore' and method 'getListMore'");
    target.courseImgTwoMore = Utils.castView(view, R.id.course_img_two_more, "field 'courseImgTwoMore'", ImageView.class);
    viewCourseImgTwoMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getListMore();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_two_more, "field 'tvTwoMore' and method 'getSubjectTvMore'");
    target.tvTwoMore = Utils.castView(view, R.id.tv_two_more, "field 'tvTwoMore'", TextView.class);
    viewTvTwoMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getSubjectTvMore();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_two_more, "field 'imgTwoMore' and method 'getSubjectListMore'");
    target.imgTwoMore = Utils.castView(view, R.id.img_two_more, "field 'imgTwoMore'", ImageView.class);
    viewImgTwoMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getSubjectListMore();
      }
    });
    // The three category layouts and the search view get a listener but no field of their own; the
    // layouts are found again and stored in mIndexClassityLayout below.
    view = Utils.findRequiredView(source, R.id.index_good_layout, "method 'onViewClicked'");
    viewGoodLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.index_crowdfunding_layout, "method 'onViewClicked'");
    viewCrowdfundingLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.index_seeing_dog_layout, "method 'onViewClicked'");
    viewSeeingDogLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.index_search, "method 'onViewClicked'");
    viewSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The icon, text and layout arrays share one order (seeing-dog, good, crowdfunding), so one
    // index picks matching views in all three; index 1, for example, is the good icon, good text
    // and good layout.
    target.mIndexClassifyIcon = Utils.arrayOf(Utils.findRequiredViewAsType(source, R.id.index_seeing_dog_icon, "field 'mIndexClassifyIcon'", CheckedTextView.class), Utils.findRequiredViewAsType(source, R.id.index_good_icon, "field 'mIndexClassifyIcon'", CheckedTextView.class), Utils.findRequiredViewAsType(source, R.id.index_crowdfunding_icon, "field 'mIndexClassifyIcon'", CheckedTextView.class));
    target.mIndexClassifyText = Utils.arrayOf(Utils.findRequiredViewAsType(source, R.id.index_seeing_dog_text, "field 'mIndexClassifyText'", CheckedTextView.class), Utils.findRequiredViewAsType(source, R.id.index_good_text, "field 'mIndexClassifyText'", CheckedTextView.class), Utils.findRequiredViewAsType(source, R.id.index_crowdfunding_text, "field 'mIndexClassifyText'", CheckedTextView.class));
    // These lookups return the same layout views that got listeners above; one pass attaches the
    // click handler and this one stores the views.
    target.mIndexClassityLayout = Utils.arrayOf(Utils.findRequiredViewAsType(source, R.id.index_seeing_dog_layout, "field 'mIndexClassityLayout'", LinearLayoutCompat.class), Utils.findRequiredViewAsType(source, R.id.index_good_layout, "field 'mIndexClassityLayout'", LinearLayoutCompat.class), Utils.findRequiredViewAsType(source, R.id.index_crowdfunding_layout, "field 'mIndexClassityLayout'", LinearLayoutCompat.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexDelegate target = this.target;
    // A second unbind throws here because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this first leaves the binding marked as used even if a later step in unbind fails.
    this.target = null;

    // Nulling the fields stops the delegate from holding the old view tree after its views are
    // destroyed.
    target.mIndexInformationRecycleview = null;
    target.mIndexCourseRecycleview = null;
    target.mIndexLogin = null;
    target.mIndexMessageCenter = null;
    target.convenienBannerView = null;
    target.recycleview = null;
    target.indexConsultMore = null;
    target.indexImgTwoMore = null;
    target.courseTvTwoMore = null;
    target.courseImgTwoMore = null;
    target.tvTwoMore = null;
    target.imgTwoMore = null;
    target.mIndexClassifyIcon = null;
    target.mIndexClassifyText = null;
    target.mIndexClassityLayout = null;

    // The anonymous listeners capture target, so each one is removed from its view; otherwise a
    // view that outlives this binding would keep the delegate reachable.
    viewIndexLogin.setOnClickListener(null);
    viewIndexLogin = null;
    viewMessageCenter.setOnClickListener(null);
    viewMessageCenter = null;
    viewConsultMore.setOnClickListener(null);
    viewConsultMore = null;
    viewCourseTvTwoMore.setOnClickListener(null);
    viewCourseTvTwoMore = null;
    viewCourseImgTwoMore.setOnClickListener(null);
    viewCourseImgTwoMore = null;
    viewTvTwoMore.setOnClickListener(null);
    viewTvTwoMore = null;
    viewImgTwoMore.setOnClickListener(null);
    viewImgTwoMore = null;
    viewGoodLayout.setOnClickListener(null);
    viewGoodLayout = null;
    viewCrowdfundingLayout.setOnClickListener(null);
    viewCrowdfundingLayout = null;
    viewSeeingDogLayout.setOnClickListener(null);
    viewSeeingDogLayout = null;
    viewSearch.setOnClickListener(null);
    viewSearch = null;
  }
}
