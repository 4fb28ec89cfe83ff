package com.meltavan.benefit.ui.fragment.PersonalCenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.a_2;
import butterknife.a.e_2;

import com.meltavan.benefit.R;

/**
 * Binds the form fields, the header views and the two click handlers of
 * CooperateChannelMessageDelegate.
 */
public class CooperateChannelMessageDelegate_ViewBinding implements Unbinder {
  private CooperateChannelMessageDelegate target;

  private View backButtonView;
  private View okButtonView;

  @UiThread
  public CooperateChannelMessageDelegate_ViewBinding(CooperateChannelMessageDelegate target,
      View source) {
    this.target = target;

    View view;
    view = e_2.a(source, R.id.common_back_btn, "field 'commonBackBtn' and method 'onViewClicked'");
    target.commonBackBtn = e_2.c(view, R.id.common_back_btn, "field 'commonBackBtn'", Button.class);
    // The view is held so unbind can remove its listener once the target's field is already null.
    backButtonView = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View clickedView) {
        // Back and confirm both go to onViewClicked, which switches on the view id.
        target.onViewClicked(clickedView);
      }
    });
    target.commonTitleText = e_2.b(source, R.id.common_title_text, "field 'commonTitleText'", TextView.class);
    target.commonMessageBtn = e_2.b(source, R.id.common_message_btn, "field 'commonMessageBtn'", Button.class);
    target.commonTitleId = e_2.b(source, R.id.common_title_id, "field 'commonTitleId'", RelativeLayout.class);
    // tv_ok is bound both as the tvOk field and as a click target.
    view = e_2.a(source, R.id.tv_ok, "field 'tvOk' and method 'onViewClicked'");
    target.tvOk = e_2.c(view, R.id.tv_ok, "field 'tvOk'", TextView.class);
    okButtonView = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tilUsername = e_2.b(source, R.id.til_username, "field 'tilUsername'", TextInputEditText.class);
    target.tilPhone = e_2.b(source, R.id.til_phone, "field 'tilPhone'", TextInputEditText.class);
    target.tilInfo = e_2.b(source, R.id.til_info, "field 'tilInfo'", TextInputEditText.class);
    target.tilProfessional = e_2.b(source, R.id.til_professional, "field 'tilProfessional'", TextInputEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CooperateChannelMessageDelegate target = this.target;
    // Unbinding twice throws, since the first call clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonBackBtn = null;
    target.commonTitleText = null;
    target.commonMessageBtn = null;
    target.commonTitleId = null;
    target.tvOk = null;
    target.tilUsername = null;
    target.tilPhone = null;
    target.tilInfo = null;
    target.tilProfessional = null;

    // Listeners are removed last. The views held here stay usable after the target's fields are
    // nulled.
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    okButtonView.setOnClickListener(null);
    okButtonView = null;
  }
}
