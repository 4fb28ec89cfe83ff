/*
 * Wires ForgotPasswordDelegate to its layout. The phone and code fields and the code button are
 * assigned into the delegate, and clicks on code_tv and login_btn reach onViewClicked through
 * debouncing listeners. unbind reverses all of this once and clears every reference.
 */
package com.meltavan.benefit.ui.fragment.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.benefit.R;

public class ForgotPasswordDelegate_ViewBinding implements Unbinder {
  private ForgotPasswordDelegate target;

  private View codeTvView;
  private View loginBtnView;

  @UiThread
  public ForgotPasswordDelegate_ViewBinding(final ForgotPasswordDelegate target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException, naming the quoted field, if the id is not found in
    // source.
    target.phoneEdt = Utils.findRequiredViewAsType(source, R.id.phone_edt, "field 'phoneEdt'", EditText.class);
    target.codeEdt = Utils.findRequiredViewAsType(source, R.id.code_edt, "field 'codeEdt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.code_tv, "field 'codeTv' and method 'onViewClicked'");
    target.codeTv = Utils.castView(view, R.id.code_tv, "field 'codeTv'", AppCompatTextView.class);
    codeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    // login_btn is only a click target, not a field, so no cast is needed.
    view = Utils.findRequiredView(source, R.id.login_btn, "method 'onViewClicked'");
    loginBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgotPasswordDelegate target = this.target;
    // A second unbind throws because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneEdt = null;
    target.codeEdt = null;
    target.codeTv = null;

    codeTvView.setOnClickListener(null);
    codeTvView = null;
    loginBtnView.setOnClickListener(null);
    loginBtnView = null;
  }
}
