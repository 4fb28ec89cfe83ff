/*
 * Binds the personal center's views to a PersonalDelegate and sends every row click to its single
 * onViewClicked(View), which tells the rows apart by the clicked view. The constructor looks up
 * the nickname text, the avatar and the cooperation row as fields on the delegate. It then
 * attaches a debouncing click listener to each of the twelve clickable views and keeps a reference
 * to each one here. unbind undoes all of this and may run only once per binding.
 */
package com.meltavan.benefit.ui.fragment.PersonalCenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.benefit.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 绑定昵称、头像和个人中心的各行，每行的点击都交给 onViewClicked(View)
 */
public class PersonalDelegate_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private PersonalDelegate target;

  /**
   * Each click view is kept only so unbind can remove its listener later; apart from the
   * cooperation row, none of them is stored on the delegate.
   */
  private View cooperateRlView;

  private View historyRlView;

  private View downloadRlView;

  private View orderRlView;

  private View headerVView;

  private View settingRlView;

  private View mycountRlView;

  private View mymessageRlView;

  private View mypostRlView;

  private View mysubscribeRlView;

  private View mycollectionRlView;

  private View addressRlView;

  @UiThread
  public PersonalDelegate_ViewBinding(final PersonalDelegate target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted description if the id is missing from the
    // layout or the view has another type, so a renamed layout id breaks here at bind time rather
    // than later.
    target.usernameTv = Utils.findRequiredViewAsType(source, R.id.username_tv, "field 'usernameTv'", TextView.class);
    target.headerIv = Utils.findRequiredViewAsType(source, R.id.header_iv, "field 'headerIv'", CircleImageView.class);
    // The cooperation row is both a field and a click target, so it is found once, cast for the
    // field, and the same view then gets the listener.
    view = Utils.findRequiredView(source, R.id.cooperate_rl, "field 'cooperateRl' and method 'onViewClicked'");
    target.cooperateRl = Utils.castView(view, R.id.cooperate_rl, "field 'cooperateRl'", RelativeLayout.class);
    cooperateRlView = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a quick double tap opens one page, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here on, each row is only a click target. Adding a row therefore needs a lookup here, a
    // field above and a reset in unbind.
    view = Utils.findRequiredView(source, R.id.history_rl, "method 'onViewClicked'");
    historyRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.download_rl, "method 'onViewClicked'");
    downloadRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_rl, "method 'onViewClicked'");
    orderRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The header area is a separate view from the avatar image bound above, and it also sends its
    // clicks to the same handler.
    view = Utils.findRequiredView(source, R.id.header_v, "method 'onViewClicked'");
    headerVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_rl, "method 'onViewClicked'");
    settingRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mycount_rl, "method 'onViewClicked'");
    mycountRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mymessage_rl, "method 'onViewClicked'");
    mymessageRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mypost_rl, "method 'onViewClicked'");
    mypostRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mysubscribe_rl, "method 'onViewClicked'");
    mysubscribeRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mycollection_rl, "method 'onViewClicked'");
    mycollectionRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.address_rl, "method 'onViewClicked'");
    addressRlView = view;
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
    PersonalDelegate target = this.target;
    // A second call throws instead of quietly doing nothing, so a double unbind in the delegate's
    // teardown shows up at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the three fields set in the constructor are cleared on the delegate, because the other
    // rows were never stored there.
    target.usernameTv = null;
    target.headerIv = null;
    target.cooperateRl = null;

    // Each listener is removed before its reference is dropped, so the views stop holding the
    // delegate through their listeners.
    cooperateRlView.setOnClickListener(null);
    cooperateRlView = null;
    historyRlView.setOnClickListener(null);
    historyRlView = null;
    downloadRlView.setOnClickListener(null);
    downloadRlView = null;
    orderRlView.setOnClickListener(null);
    orderRlView = null;
    headerVView.setOnClickListener(null);
    headerVView = null;
    settingRlView.setOnClickListener(null);
    settingRlView = null;
    mycountRlView.setOnClickListener(null);
    mycountRlView = null;
    mymessageRlView.setOnClickListener(null);
    mymessageRlView = null;
    mypostRlView.setOnClickListener(null);
    mypostRlView = null;
    mysubscribeRlView.setOnClickListener(null);
    mysubscribeRlView = null;
    mycollectionRlView.setOnClickListener(null);
    mycollectionRlView = null;
    addressRlView.setOnClickListener(null);
    addressRlView = null;
  }
}
