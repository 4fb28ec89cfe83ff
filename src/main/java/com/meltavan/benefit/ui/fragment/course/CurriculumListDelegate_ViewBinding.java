/*
 * Binds the views of a CurriculumListDelegate layout to fields on that delegate and routes clicks
 * on eight of them to delegate methods. The constructor looks up each view by resource id under
 * the given root, casts it to the field's type and assigns it; for clickable views it also keeps
 * the uncast view in a field here and installs a debouncing listener. unbind() reverses this once:
 * it nulls every delegate field, detaches each stored listener and drops this binding's own
 * references, so the constructor must run before unbind() and unbind() only once.
 */
package com.meltavan.benefit.ui.fragment.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.benefit.R;

public class CurriculumListDelegate_ViewBinding implements Unbinder {
  /**
   * Delegate receiving the views; set to null by unbind(), which is how a second unbind() call is
   * detected.
   */
  private CurriculumListDelegate target;

  /**
   * Uncast reference to the search box, kept only so unbind() can remove its click listener; the
   * seven View fields below serve the same purpose for their own views.
   */
  private View searchBoxView;

  private View leftTabView;

  private View rightTabView;

  private View classesEntraView;

  private View imgMoreView;

  private View tvTwoMoreView;

  private View imgTwoMoreView;

  private View commentMessageView;

  /**
   * Runs on the UI thread; source is the inflated root the ids are searched under, and any id
   * missing from it or of the wrong class makes ButterKnife throw, naming the field in the quoted
   * description.
   */
  @UiThread
  public CurriculumListDelegate_ViewBinding(final CurriculumListDelegate target, View source) {
    this.target = target;

    View view;
    target.indexLoginBtn = Utils.findRequiredViewAsType(source, R.id.index_login_btn, "field 'indexLoginBtn'", Button.class);
    target.commonSearchTitleText = Utils.findRequiredViewAsType(source, R.id.common_search_title_text, "field 'commonSearchTitleText'", TextView.class);
    target.commonSearchTitleId = Utils.findRequiredViewAsType(source, R.id.common_search_title_id, "field 'commonSearchTitleId'", RelativeLayout.class);
    // The view is fetched first and cast separately because the raw View is needed both for the
    // field assignment and for storing in searchBoxView for later cleanup.
    view = Utils.findRequiredView(source, R.id.search_box, "field 'mSeacrhBox' and method 'getSearchView'");
    target.mSeacrhBox = Utils.castView(view, R.id.search_box, "field 'mSeacrhBox'", RelativeLayout.class);
    searchBoxView = view;
    // ButterKnife's DebouncingOnClickListener swallows rapid repeat taps, so getSearchView runs
    // once per burst; the anonymous class captures the final target parameter, not this.target, so
    // it keeps working even after unbind() nulls the field until the listener itself is removed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.getSearchView();
      }
    });
    target.imgSearch = Utils.findRequiredViewAsType(source, R.id.img_search, "field 'imgSearch'", ImageView.class);
    target.classesOneImage = Utils.findRequiredViewAsType(source, R.id.classes_one_image, "field 'classesOneImage'", TextView.class);
    target.classesOneHeader = Utils.findRequiredViewAsType(source, R.id.classes_one_header, "field 'classesOneHeader'", RelativeLayout.class);
    target.recommendRecycleview = Utils.findRequiredViewAsType(source, R.id.recommend_recycleview, "field 'recommendRecycleview'", RecyclerView.class);
    target.partOne = Utils.findRequiredViewAsType(source, R.id.part_one, "field 'partOne'", LinearLayoutCompat.class);
    target.classesImage = Utils.findRequiredViewAsType(source, R.id.classes_image, "field 'classesImage'", TextView.class);
    target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", RecyclerView.class);
    target.partThree = Utils.findRequiredViewAsType(source, R.id.part_three, "field 'partThree'", LinearLayoutCompat.class);
    target.indexScrollView = Utils.findRequiredViewAsType(source, R.id.index_scrollView, "field 'indexScrollView'", NestedScrollView.class);
    target.classesHeader = Utils.findRequiredViewAsType(source, R.id.classes_header, "field 'classesHeader'", RelativeLayout.class);
    target.leftTabTv = Utils.findRequiredViewAsType(source, R.id.left_tab_tv, "field 'leftTabTv'", TextView.class);
    // Left and right tabs each get a click handler (selectLeftTab, selectRightTab); their image
    // and text children are bound later as plain fields without listeners.
    view = Utils.findRequiredView(source, R.id.left_tab, "field 'leftTab' and method 'selectLeftTab'");
    target.leftTab = Utils.castView(view, R.id.left_tab, "field 'leftTab'", RelativeLayout.class);
    leftTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.selectLeftTab();
      }
    });
    view = Utils.findRequiredView(source, R.id.right_tab, "field 'rightTab' and method 'selectRightTab'");
    target.rightTab = Utils.castView(view, R.id.right_tab, "field 'rightTab'", RelativeLayout.class);
    rightTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.selectRightTab();
      }
    });
    target.classesTwoImage = Utils.findRequiredViewAsType(source, R.id.classes_two_image, "field 'classesTwoImage'", TextView.class);
    // classesEntra and imgMore trigger different methods (getListTvMore, getListMore), as do
    // tvTwoMore and imgTwoMore below, so the text and icon of each "more" control are wired
    // independently.
    view = Utils.findRequiredView(source, R.id.classes_entra, "field 'classesEntra' and method 'getListTvMore'");
    target.classesEntra = Utils.castView(view, R.id.classes_entra, "field 'classesEntra'", TextView.class);
    classesEntraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.getListTvMore();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_more, "field 'imgMore' and method 'getListMore'");
    target.imgMore = Utils.castView(view, R.id.img_more, "field 'imgMore'", ImageView.class);
    imgMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.getListMore();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_two_more, "field 'tvTwoMore' and method 'getSubjectTvMore'");
    target.tvTwoMore = Utils.castView(view, R.id.tv_two_more, "field 'tvTwoMore'", TextView.class);
    tvTwoMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.getSubjectTvMore();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_two_more, "field 'imgTwoMore' and method 'getSubjectListMore'");
    target.imgTwoMore = Utils.castView(view, R.id.img_two_more, "field 'imgTwoMore'", ImageView.class);
    imgTwoMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.getSubjectListMore();
      }
    });
    target.leftTabImg = Utils.findRequiredViewAsType(source, R.id.left_tab_img, "field 'leftTabImg'", ImageView.class);
    target.rightTabImg = Utils.findRequiredViewAsType(source, R.id.right_tab_img, "field 'rightTabImg'", ImageView.class);
    target.rightTabTv = Utils.findRequiredViewAsType(source, R.id.right_tab_tv, "field 'rightTabTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.comment_message_tv, "field 'commentMessageTv' and method 'toMessage'");
    // Bound as a Button, so the layout's comment_message_tv must be a Button or subclass,
    // otherwise castView fails.
    target.commentMessageTv = Utils.castView(view, R.id.comment_message_tv, "field 'commentMessageTv'", Button.class);
    commentMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.toMessage();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CurriculumListDelegate target = this.target;
    // A second call finds target already null and fails fast with IllegalStateException instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets so the binding no longer holds the delegate even if a later
    // step throws.
    this.target = null;

    // Nulling each field lets the delegate outlive its view hierarchy without keeping those views
    // reachable.
    target.indexLoginBtn = null;
    target.commonSearchTitleText = null;
    target.commonSearchTitleId = null;
    target.mSeacrhBox = null;
    target.imgSearch = null;
    target.classesOneImage = null;
    target.classesOneHeader = null;
    target.recommendRecycleview = null;
    target.partOne = null;
    target.classesImage = null;
    target.recycleview = null;
    target.partThree = null;
    target.indexScrollView = null;
    target.classesEntra = null;
    target.classesHeader = null;
    target.leftTabTv = null;
    target.leftTab = null;
    target.rightTab = null;
    target.classesTwoImage = null;
    target.imgMore = null;
    target.tvTwoMore = null;
    target.imgTwoMore = null;
    target.leftTabImg = null;
    target.rightTabImg = null;
    target.rightTabTv = null;
    target.commentMessageTv = null;

    // Removing each listener breaks the link from the view to the anonymous listener, which holds
    // the delegate; the stored View is then dropped. These fields are not null-checked, so they
    // rely on the constructor having completed.
    searchBoxView.setOnClickListener(null);
    searchBoxView = null;
    leftTabView.setOnClickListener(null);
    leftTabView = null;
    rightTabView.setOnClickListener(null);
    rightTabView = null;
    classesEntraView.setOnClickListener(null);
    classesEntraView = null;
    imgMoreView.setOnClickListener(null);
    imgMoreView = null;
    tvTwoMoreView.setOnClickListener(null);
    tvTwoMoreView = null;
    imgTwoMoreView.setOnClickListener(null);
    imgTwoMoreView = null;
    commentMessageView.setOnClickListener(null);
    commentMessageView = null;
  }
}
