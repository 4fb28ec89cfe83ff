/*
 * Binds the nine view fields of a CooperateChannelMessageDelegate from its inflated layout and
 * sends clicks on the back button and on tv_ok to the delegate's onViewClicked, which tells them
 * apart by view id. The constructor binds everything at once on the UI thread. unbind clears every
 * field it set and removes both click listeners, and it can run only once.
 */
package com.meltavan.benefit.ui.fragment.PersonalCenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.benefit.R;

public class CooperateChannelMessageDelegate_ViewBinding implements Unbinder {
  private CooperateChannelMessageDelegate target;

  /**
   * The two click views are held here so their listeners can be removed in unbind.
   */
  private View backButtonView;
  private View okButtonView;

  @UiThread
  public CooperateChannelMessageDelegate_ViewBinding(CooperateChannelMessageDelegate target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if common_back_btn is not in the layout; the message names the field
    // and the method that need it.
    view = Utils.findRequiredView(source, R.id.common_back_btn, "field 'commonBackBtn' and method 'onViewClicked'");
    target.commonBackBtn = Utils.castView(view, R.id.common_back_btn, "field 'commonBackBtn'", Button.class);
    backButtonView = view;
    // The debouncing listener drops a rapid repeat click, so one tap on back is handled once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.commonTitleText = Utils.findRequiredViewAsType(source, R.id.common_title_text, "field 'commonTitleText'", TextView.class);
    target.commonMessageBtn = Utils.findRequiredViewAsType(source, R.id.common_message_btn, "field 'commonMessageBtn'", Button.class);
    // Each findRequiredViewAsType call both finds the view and checks its type, and it throws if
    // the id is missing or the view has another class.
    target.commonTitleId = Utils.findRequiredViewAsType(source, R.id.common_title_id, "field 'commonTitleId'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onViewClicked'");
    target.tvOk = Utils.castView(view, R.id.tv_ok, "field 'tvOk'", TextView.class);
    okButtonView = view;
    // A second quick tap on tv_ok is dropped by the debouncing listener, which keeps a double tap
    // from calling submitEnroll twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The four input fields are read in onViewClicked, so each must be an existing
    // TextInputEditText in the layout.
    target.tilUsername = Utils.findRequiredViewAsType(source, R.id.til_username, "field 'tilUsername'", TextInputEditText.class);
    target.tilPhone = Utils.findRequiredViewAsType(source, R.id.til_phone, "field 'tilPhone'", TextInputEditText.class);
    target.tilInfo = Utils.findRequiredViewAsType(source, R.id.til_info, "field 'tilInfo'", TextInputEditText.class);
    target.tilProfessional = Utils.findRequiredViewAsType(source, R.id.til_professional, "field 'tilProfessional'", TextInputEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CooperateChannelMessageDelegate target = this.target;
    // Calling unbind a second time throws, because target was cleared by the first call.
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

    // The listeners are removed after the fields are cleared, so no further click reaches the
    // delegate.
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    okButtonView.setOnClickListener(null);
    okButtonView = null;
  }
}
