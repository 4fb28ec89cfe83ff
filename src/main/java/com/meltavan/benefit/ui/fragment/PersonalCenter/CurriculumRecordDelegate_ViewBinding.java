/*
 * Binds the title text, the hidden message button and the list of a CurriculumRecordDelegate, and
 * sends clicks on the back button to its no-argument onViewClicked. The constructor does this on
 * the UI thread, and unbind undoes it once.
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

public class CurriculumRecordDelegate_ViewBinding implements Unbinder {
  private CurriculumRecordDelegate target;

  private View backButtonView;

  @UiThread
  public CurriculumRecordDelegate_ViewBinding(CurriculumRecordDelegate target, View source) {
    this.target = target;

    View view;
    target.commonTitleText = Utils.findRequiredViewAsType(source, R.id.common_title_text, "field 'commonTitleText'", TextView.class);
    target.commonMessageBtn = Utils.findRequiredViewAsType(source, R.id.common_message_btn, "field 'commonMessageBtn'", Button.class);
    target.curriculumRv = Utils.findRequiredViewAsType(source, R.id.curriculum_rv, "field 'curriculumRv'", RecyclerView.class);
    // The back button has no field on the delegate and is found only so that its click can be
    // routed.
    view = Utils.findRequiredView(source, R.id.common_back_btn, "method 'onViewClicked'");
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The clicked view is not passed on, because the delegate's handler takes no arguments.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CurriculumRecordDelegate target = this.target;
    // A repeated unbind throws, because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonTitleText = null;
    target.commonMessageBtn = null;
    target.curriculumRv = null;

    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
