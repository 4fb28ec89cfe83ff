/*
 * Connects CompleteRegisterDelegate's annotated fields and handlers to views in source. header_iv
 * and login_btn both feed the one-argument onViewClicked, which switches on the view id, while
 * user_tv calls the no-argument overload. The three clickable views are remembered so that unbind
 * can remove their listeners and clear the delegate's view fields.
 */
package com.meltavan.benefit.ui.fragment.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.benefit.R;

public class CompleteRegisterDelegate_ViewBinding implements Unbinder {
  private CompleteRegisterDelegate target;

  private View headerIvView;
  private View loginBtnView;
  private View userTvView;

  @UiThread
  public CompleteRegisterDelegate_ViewBinding(final CompleteRegisterDelegate target, View source) {
    this.target = target;

    View view;
    // header_iv is both a bound field and a click target, so it is looked up once and then cast to
    // ImageView.
    view = Utils.findRequiredView(source, R.id.header_iv, "field 'headerIv' and method 'onViewClicked'");
    target.headerIv = Utils.castView(view, R.id.header_iv, "field 'headerIv'", ImageView.class);
    headerIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    // nameEdt has no click handler, so it is only looked up and assigned.
    target.nameEdt = Utils.findRequiredViewAsType(source, R.id.name_edt, "field 'nameEdt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.login_btn, "field 'loginBtn' and method 'onViewClicked'");
    target.loginBtn = Utils.castView(view, R.id.login_btn, "field 'loginBtn'", Button.class);
    loginBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_tv, "method 'onViewClicked'");
    userTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // Calls the no-argument overload; the clicked view is not passed on.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CompleteRegisterDelegate target = this.target;
    // Calling unbind twice throws, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerIv = null;
    target.nameEdt = null;
    target.loginBtn = null;

    headerIvView.setOnClickListener(null);
    headerIvView = null;
    loginBtnView.setOnClickListener(null);
    loginBtnView = null;
    userTvView.setOnClickListener(null);
    userTvView = null;
  }
}
