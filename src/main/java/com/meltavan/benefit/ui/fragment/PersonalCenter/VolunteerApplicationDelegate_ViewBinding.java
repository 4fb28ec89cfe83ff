/*
 * Connects VolunteerApplicationDelegate to its inflated layout. The constructor looks up each
 * required id under the source view, casts it to the field's type and assigns it into the target's
 * fields. It attaches debouncing click listeners to the back button and the OK view, and both
 * forward to target.onViewClicked. unbind undoes this: it nulls the target's fields, removes both
 * listeners and drops its own references. A second call throws, because target is null after the
 * first.
 */
package com.meltavan.benefit.ui.fragment.PersonalCenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.benefit.R;

public class VolunteerApplicationDelegate_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind. A null value marks bindings that have already
   * been cleared.
   */
  private VolunteerApplicationDelegate target;

  /**
   * Each clickable view is kept in its own field so unbind can detach its listener, even after the
   * target's fields have been nulled.
   */
  private View viewCommonBackBtn;

  private View viewImgbtnOk;

  @UiThread
  public VolunteerApplicationDelegate_ViewBinding(final VolunteerApplicationDelegate target,
      View source) {
    this.target = target;

    View view;
    // A missing id fails here with an exception whose text names this field and method.
    view = Utils.findRequiredView(source, R.id.common_back_btn, "field 'commonBackBtn' and method 'onViewClicked'");
    // castView checks that the found view is a Button before it is stored in the target.
    target.commonBackBtn = Utils.castView(view, R.id.common_back_btn, "field 'commonBackBtn'", Button.class);
    viewCommonBackBtn = view;
    // The debouncing listener collapses rapid repeated taps, so one burst calls onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.commonTitleText = Utils.findRequiredViewAsType(source, R.id.common_title_text, "field 'commonTitleText'", TextView.class);
    target.commonMessageBtn = Utils.findRequiredViewAsType(source, R.id.common_message_btn, "field 'commonMessageBtn'", Button.class);
    target.imgTitle = Utils.findRequiredViewAsType(source, R.id.img_title, "field 'imgTitle'", AppCompatImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imgbtn_ok, "field 'imgbtnOk' and method 'onViewClicked'");
    // The OK view is cast to TextView to match the field type declared in the delegate.
    target.imgbtnOk = Utils.castView(view, R.id.imgbtn_ok, "field 'imgbtnOk'", TextView.class);
    viewImgbtnOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VolunteerApplicationDelegate target = this.target;
    // Calling unbind twice raises an IllegalStateException instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonBackBtn = null;
    target.commonTitleText = null;
    target.commonMessageBtn = null;
    target.imgTitle = null;
    target.tvContent = null;
    target.imgbtnOk = null;
    target.tvTitle = null;

    // Removing the listeners stops the views from keeping the delegate reachable through the
    // anonymous listener objects.
    viewCommonBackBtn.setOnClickListener(null);
    viewCommonBackBtn = null;
    viewImgbtnOk.setOnClickListener(null);
    viewImgbtnOk = null;
  }
}
