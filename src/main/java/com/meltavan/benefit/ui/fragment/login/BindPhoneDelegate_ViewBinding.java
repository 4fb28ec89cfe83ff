/*
 * Binds BindPhoneDelegate's annotated fields and click handler to views inside source, and undoes
 * this in unbind. The constructor looks up each view by id and assigns the three widgets straight
 * into the delegate's package-private fields. Clicks on code_tv, clear_iv and login_btn go to
 * onViewClicked through debouncing listeners. The clickable views are kept in fields so unbind can
 * detach their listeners later.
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

public class BindPhoneDelegate_ViewBinding implements Unbinder {
  private BindPhoneDelegate target;

  private View codeTvView;
  private View clearIvView;
  private View loginBtnView;

  @UiThread
  public BindPhoneDelegate_ViewBinding(final BindPhoneDelegate target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws IllegalStateException, naming the quoted field, when the id is
    // absent. A layout missing any of these ids therefore fails at bind time.
    target.phoneEdt = Utils.findRequiredViewAsType(source, R.id.phone_edt, "field 'phoneEdt'", EditText.class);
    target.codeEdt = Utils.findRequiredViewAsType(source, R.id.code_edt, "field 'codeEdt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.code_tv, "field 'codeTv' and method 'onViewClicked'");
    target.codeTv = Utils.castView(view, R.id.code_tv, "field 'codeTv'", AppCompatTextView.class);
    codeTvView = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_iv, "method 'onViewClicked'");
    clearIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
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
    BindPhoneDelegate target = this.target;
    // A second unbind call fails here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneEdt = null;
    target.codeEdt = null;
    target.codeTv = null;

    // Listeners are detached so the views no longer call into the delegate after unbinding.
    codeTvView.setOnClickListener(null);
    codeTvView = null;
    clearIvView.setOnClickListener(null);
    clearIvView = null;
    loginBtnView.setOnClickListener(null);
    loginBtnView = null;
  }
}
