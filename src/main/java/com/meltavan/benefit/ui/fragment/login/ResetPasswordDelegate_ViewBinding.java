/*
 * Wires a ResetPasswordDelegate to its views under a source root. It fills the two password
 * EditText fields and routes login_btn clicks to onViewClicked. unbind undoes this wiring and can
 * run only once.
 */
package com.meltavan.benefit.ui.fragment.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.benefit.R;

public class ResetPasswordDelegate_ViewBinding implements Unbinder {
  private ResetPasswordDelegate target;

  private View loginBtnView;

  @UiThread
  public ResetPasswordDelegate_ViewBinding(final ResetPasswordDelegate target, View source) {
    this.target = target;

    View view;
    target.pwdEdt = Utils.findRequiredViewAsType(source, R.id.pwd_edt, "field 'pwdEdt'", EditText.class);
    target.againEdt = Utils.findRequiredViewAsType(source, R.id.again_edt, "field 'againEdt'", EditText.class);
    // findRequiredView throws if the id is missing, so the layout must contain login_btn.
    // DebouncingOnClickListener drops rapid repeat taps before they reach target.onViewClicked.
    view = Utils.findRequiredView(source, R.id.login_btn, "method 'onViewClicked'");
    loginBtnView = view;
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
    ResetPasswordDelegate target = this.target;
    // A cleared target means unbind already ran, so a second call fails here instead of touching
    // fields that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pwdEdt = null;
    target.againEdt = null;

    loginBtnView.setOnClickListener(null);
    loginBtnView = null;
  }
}
