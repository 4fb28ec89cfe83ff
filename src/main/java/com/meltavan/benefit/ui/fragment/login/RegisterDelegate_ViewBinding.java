/*
 * Binds RegisterDelegate's three EditText fields, the code text and the clear icon from a root
 * view, and sends clicks on the code text, the clear icon and the submit button to onViewClicked.
 * A view that is both a field and a click target is found once, cast to its field type, and also
 * kept here so its listener can be removed. unbind nulls the delegate's fields and detaches the
 * listeners, and a second call throws.
 */
package com.meltavan.benefit.ui.fragment.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.benefit.R;

public class RegisterDelegate_ViewBinding implements Unbinder {
  private RegisterDelegate target;

  private View codeTvView;

  private View clearIvView;

  private View loginBtnView;

  @UiThread
  public RegisterDelegate_ViewBinding(final RegisterDelegate target, View source) {
    this.target = target;

    View view;
    target.phoneEdt = Utils.findRequiredViewAsType(source, R.id.phone_edt, "field 'phoneEdt'", EditText.class);
    target.codeEdt = Utils.findRequiredViewAsType(source, R.id.code_edt, "field 'codeEdt'", EditText.class);
    target.pwdEdt = Utils.findRequiredViewAsType(source, R.id.pwd_edt, "field 'pwdEdt'", EditText.class);
    // One lookup serves both the field and the listener, and the description names both uses, so a
    // missing id reports each of them.
    view = Utils.findRequiredView(source, R.id.code_tv, "field 'codeTv' and method 'onViewClicked'");
    // castView throws if the view at code_tv is not an AppCompatTextView.
    target.codeTv = Utils.castView(view, R.id.code_tv, "field 'codeTv'", AppCompatTextView.class);
    codeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_iv, "field 'clearIv' and method 'onViewClicked'");
    target.clearIv = Utils.castView(view, R.id.clear_iv, "field 'clearIv'", ImageView.class);
    clearIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // login_btn has no field on the delegate, so only this binding keeps a reference to it.
    view = Utils.findRequiredView(source, R.id.login_btn, "method 'onViewClicked'");
    loginBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterDelegate target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All five delegate fields become null and stay unusable until a new binding is made.
    target.phoneEdt = null;
    target.codeEdt = null;
    target.pwdEdt = null;
    target.codeTv = null;
    target.clearIv = null;

    codeTvView.setOnClickListener(null);
    codeTvView = null;
    clearIvView.setOnClickListener(null);
    clearIvView = null;
    loginBtnView.setOnClickListener(null);
    loginBtnView = null;
  }
}
