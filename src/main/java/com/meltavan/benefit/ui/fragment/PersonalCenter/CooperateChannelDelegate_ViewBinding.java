/*
 * Finds the views of a CooperateChannelDelegate inside an inflated layout, stores them in the
 * delegate's fields, and sends clicks on the back button and on imgbtnOk to the delegate's
 * onViewClicked. The constructor does all of the binding in one pass on the UI thread, and unbind
 * undoes it. The two clickable views are also kept in fields of this class, so unbind can still
 * remove their listeners after it has cleared the delegate's fields.
 */
package com.meltavan.benefit.ui.fragment.PersonalCenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.benefit.R;

public class CooperateChannelDelegate_ViewBinding implements Unbinder {
  private CooperateChannelDelegate target;

  /**
   * Kept only so unbind can remove this view's click listener; the same view is also stored in
   * target.commonBackBtn.
   */
  private View backButtonView;
  private View okButtonView;

  @UiThread
  public CooperateChannelDelegate_ViewBinding(CooperateChannelDelegate target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if this id is missing from the layout, and the message names the
    // field and the method, so a layout that drops the id fails at bind time rather than later.
    view = Utils.findRequiredView(source, R.id.common_back_btn, "field 'commonBackBtn' and method 'onViewClicked'");
    target.commonBackBtn = Utils.castView(view, R.id.common_back_btn, "field 'commonBackBtn'", Button.class);
    backButtonView = view;
    // ButterKnife's DebouncingOnClickListener drops a rapid repeat click before it reaches
    // doClick, so onViewClicked is not run twice for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.commonTitleText = Utils.findRequiredViewAsType(source, R.id.common_title_text, "field 'commonTitleText'", TextView.class);
    target.commonMessageBtn = Utils.findRequiredViewAsType(source, R.id.common_message_btn, "field 'commonMessageBtn'", Button.class);
    target.imgTitle = Utils.findRequiredViewAsType(source, R.id.img_title, "field 'imgTitle'", AppCompatImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imgbtn_ok, "field 'imgbtnOk' and method 'onViewClicked'");
    // castView checks the view against TextView, so the view with id imgbtn_ok must be a TextView
    // or a subclass of it, or binding throws.
    target.imgbtnOk = Utils.castView(view, R.id.imgbtn_ok, "field 'imgbtnOk'", TextView.class);
    okButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CooperateChannelDelegate target = this.target;
    // A second unbind throws here instead of doing nothing, because target and the stored views
    // are already null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonBackBtn = null;
    target.commonTitleText = null;
    target.commonMessageBtn = null;
    target.imgTitle = null;
    target.tvContent = null;
    target.imgbtnOk = null;
    target.tvTitle = null;

    // Removing the listeners stops a late click from reaching a delegate whose fields are now
    // null.
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    okButtonView.setOnClickListener(null);
    okButtonView = null;
  }
}
