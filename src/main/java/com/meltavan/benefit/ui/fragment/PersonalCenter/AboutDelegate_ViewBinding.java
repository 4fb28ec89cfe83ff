/*
 * Connects AboutDelegate to its layout. The constructor looks up the four annotated views in the
 * given root, writes them into the delegate's fields and routes clicks on common_back_btn to
 * onViewClicked. unbind reverses all of this. The back button is kept in backBtnView only so that
 * unbind can detach its listener.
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
import com.meltavan.benefit.utils.RectangleView;

public class AboutDelegate_ViewBinding implements Unbinder {
  private AboutDelegate target;

  private View backBtnView;

  @UiThread
  public AboutDelegate_ViewBinding(final AboutDelegate target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has another type, and the
    // message names the field.
    target.imgIv = Utils.findRequiredViewAsType(source, R.id.img_iv, "field 'imgIv'", RectangleView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
    target.commonTitleText = Utils.findRequiredViewAsType(source, R.id.common_title_text, "field 'commonTitleText'", TextView.class);
    target.commonMessageBtn = Utils.findRequiredViewAsType(source, R.id.common_message_btn, "field 'commonMessageBtn'", Button.class);
    view = Utils.findRequiredView(source, R.id.common_back_btn, "method 'onViewClicked'");
    backBtnView = view;
    // The debouncing listener drops rapid repeat taps, so one press gives one back action.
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
    AboutDelegate target = this.target;
    // A second unbind finds no target and throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgIv = null;
    target.contentTv = null;
    target.commonTitleText = null;
    target.commonMessageBtn = null;

    backBtnView.setOnClickListener(null);
    backBtnView = null;
  }
}
