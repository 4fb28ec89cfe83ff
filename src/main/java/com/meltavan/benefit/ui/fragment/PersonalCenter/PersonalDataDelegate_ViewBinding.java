/*
 * Connects PersonalDataDelegate's annotated fields and click handlers to the inflated layout. The
 * constructor looks up the title text, message button, header image and list by id, and stores the
 * header and back button views. It gives each of those two views a debounced click listener that
 * calls onClickHeadImage or onViewClicked. unbind reverses this: it clears the fields and
 * listeners, and it may be called only once.
 */
package com.meltavan.benefit.ui.fragment.PersonalCenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.benefit.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class PersonalDataDelegate_ViewBinding implements Unbinder {
  private PersonalDataDelegate target;

  private View viewCommonBackBtn;

  private View viewHeaderCv;

  @UiThread
  public PersonalDataDelegate_ViewBinding(final PersonalDataDelegate target, View source) {
    this.target = target;

    View view;
    // Required lookups: a layout without one of these ids fails here rather than leaving a field
    // null.
    target.commonTitleText = Utils.findRequiredViewAsType(source, R.id.common_title_text, "field 'commonTitleText'", TextView.class);
    target.commonMessageBtn = Utils.findRequiredViewAsType(source, R.id.common_message_btn, "field 'commonMessageBtn'", Button.class);
    view = Utils.findRequiredView(source, R.id.header_cv, "field 'headerCv' and method 'onClickHeadImage'");
    target.headerCv = Utils.castView(view, R.id.header_cv, "field 'headerCv'", CircleImageView.class);
    viewHeaderCv = view;
    // DebouncingOnClickListener drops a click that arrives too soon after the previous one, so a
    // double tap opens the picker once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickHeadImage();
      }
    });
    target.personalRv = Utils.findRequiredViewAsType(source, R.id.personal_rv, "field 'personalRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.common_back_btn, "method 'onViewClicked'");
    viewCommonBackBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalDataDelegate target = this.target;
    // Clearing target first makes a second unbind throw IllegalStateException instead of clearing
    // the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonTitleText = null;
    target.commonMessageBtn = null;
    target.headerCv = null;
    target.personalRv = null;

    // Removing the listeners drops their references to the delegate, so the views no longer keep
    // it alive.
    viewHeaderCv.setOnClickListener(null);
    viewHeaderCv = null;
    viewCommonBackBtn.setOnClickListener(null);
    viewCommonBackBtn = null;
  }
}
