/*
 * Connects the five sign-in choice views inside a root view to
 * LoginSelectionDelegate.onViewClicked, and later disconnects them. The constructor looks each
 * view up by id, keeps it in a field, and installs a debouncing listener that passes the clicked
 * view on. unbind clears the target and removes every listener, so it can succeed only once per
 * binding.
 */
package com.meltavan.benefit.ui.fragment.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.benefit.R;

public class LoginSelectionDelegate_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses it as a one-shot flag.
   */
  private LoginSelectionDelegate target;

  private View loginPhoneView;

  private View loginRegisterView;

  private View wechatView;

  private View qqView;

  private View weiboView;

  /**
   * findRequiredView throws if an id is missing from source, with the description in the message,
   * so the layout must hold all five views.
   */
  @UiThread
  public LoginSelectionDelegate_ViewBinding(final LoginSelectionDelegate target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.login_phone, "method 'onViewClicked'");
    loginPhoneView = view;
    // DebouncingOnClickListener ignores a click that arrives while another debounced click is
    // still pending, so a quick double tap does not start two delegates.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_register, "method 'onViewClicked'");
    loginRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wechat_iv, "method 'onViewClicked'");
    wechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qq_iv, "method 'onViewClicked'");
    qqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.miroblog, "method 'onViewClicked'");
    weiboView = view;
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
    // A second unbind fails here instead of reaching the view fields, which are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listeners drops the anonymous classes' references to the delegate, so the views
    // no longer keep it reachable.
    loginPhoneView.setOnClickListener(null);
    loginPhoneView = null;
    loginRegisterView.setOnClickListener(null);
    loginRegisterView = null;
    wechatView.setOnClickListener(null);
    wechatView = null;
    qqView.setOnClickListener(null);
    qqView = null;
    weiboView.setOnClickListener(null);
    weiboView = null;
  }
}
