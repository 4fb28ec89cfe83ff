/*
 * Fills PhoneLoginDelegate's two EditText fields from a root view and sends clicks on the recovery
 * text and the login button to onViewClicked. unbind undoes both steps. The target is copied to a
 * local before the field is cleared, so its EditText fields can still be nulled afterwards.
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

public class PhoneLoginDelegate_ViewBinding implements Unbinder {
  private PhoneLoginDelegate target;

  private View pwdTvView;

  private View loginBtnView;

  @UiThread
  public PhoneLoginDelegate_ViewBinding(final PhoneLoginDelegate target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not an EditText.
    target.phoneEdt = Utils.findRequiredViewAsType(source, R.id.phone_edt, "field 'phoneEdt'", EditText.class);
    target.pwdEdt = Utils.findRequiredViewAsType(source, R.id.pwd_edt, "field 'pwdEdt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.pwd_tv, "method 'onViewClicked'");
    pwdTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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
    PhoneLoginDelegate target = this.target;
    // A second unbind fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are null, the delegate no longer holds views from a discarded layout. Any later
    // read of phoneEdt or pwdEdt gets null.
    target.phoneEdt = null;
    target.pwdEdt = null;

    pwdTvView.setOnClickListener(null);
    pwdTvView = null;
    loginBtnView.setOnClickListener(null);
    loginBtnView = null;
  }
}
