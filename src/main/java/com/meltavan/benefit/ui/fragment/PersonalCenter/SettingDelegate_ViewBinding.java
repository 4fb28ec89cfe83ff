/*
 * Binds the settings screen's title, message button and phone text to the delegate. Clicks on the
 * back button, the change-phone row and the about row all go to onViewClicked(View), which tells
 * them apart by id. The three clickable views are kept only for unbind, which clears the fields,
 * removes each listener and throws if the binding was already cleared.
 */
package com.meltavan.benefit.ui.fragment.PersonalCenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.benefit.R;

/**
 * 绑定标题栏、手机号和三个点击目标，三个点击都交给 onViewClicked(View)
 */
public class SettingDelegate_ViewBinding implements Unbinder {
  private SettingDelegate target;

  private View backBtnView;

  private View changePhoneRlView;

  private View aboutRlView;

  @UiThread
  public SettingDelegate_ViewBinding(final SettingDelegate target, View source) {
    this.target = target;

    View view;
    target.commonTitleText = Utils.findRequiredViewAsType(source, R.id.common_title_text, "field 'commonTitleText'", TextView.class);
    target.commonMessageBtn = Utils.findRequiredViewAsType(source, R.id.common_message_btn, "field 'commonMessageBtn'", Button.class);
    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'phoneTv'", TextView.class);
    // Each click target gets its own debouncing listener, so a fast double tap does not start the
    // same page twice.
    view = Utils.findRequiredView(source, R.id.common_back_btn, "method 'onViewClicked'");
    backBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.change_phone_rl, "method 'onViewClicked'");
    changePhoneRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_rl, "method 'onViewClicked'");
    aboutRlView = view;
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
    SettingDelegate target = this.target;
    // target doubles as the already-unbound flag: it is null only after a first unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonTitleText = null;
    target.commonMessageBtn = null;
    target.phoneTv = null;

    // Listeners are removed so the views no longer refer to the delegate once it is gone.
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    changePhoneRlView.setOnClickListener(null);
    changePhoneRlView = null;
    aboutRlView.setOnClickListener(null);
    aboutRlView = null;
  }
}
