/*
 * Binds ChangeMobilePhoneDelegate's six view fields and routes clicks on code_tv, ok_btn and
 * common_back_btn to its single onViewClicked. The tapped view is passed along so the delegate can
 * branch on its id. code_tv and ok_btn are both fields and click targets, so each is looked up
 * once and then cast. The three clickable views are kept so that unbind can detach their
 * listeners.
 */
package com.meltavan.benefit.ui.fragment.PersonalCenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.benefit.R;

public class ChangeMobilePhoneDelegate_ViewBinding implements Unbinder {
  private ChangeMobilePhoneDelegate target;

  private View okBtnView;

  private View codeTvView;

  private View backBtnView;

  @UiThread
  public ChangeMobilePhoneDelegate_ViewBinding(final ChangeMobilePhoneDelegate target,
      View source) {
    this.target = target;

    View view;
    target.commonTitleText = Utils.findRequiredViewAsType(source, R.id.common_title_text, "field 'commonTitleText'", TextView.class);
    target.phoneEdt = Utils.findRequiredViewAsType(source, R.id.phone_edt, "field 'phoneEdt'", EditText.class);
    // The message names both the field and the method, so a missing id reports both uses.
    view = Utils.findRequiredView(source, R.id.code_tv, "field 'codeTv' and method 'onViewClicked'");
    // castView checks the found view against TextView and throws with the field name if it has
    // another type.
    target.codeTv = Utils.castView(view, R.id.code_tv, "field 'codeTv'", TextView.class);
    codeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view itself, which the delegate's switch reads.
        target.onViewClicked(p0);
      }
    });
    target.codeEdt = Utils.findRequiredViewAsType(source, R.id.code_edt, "field 'codeEdt'", EditText.class);
    target.commonMessageBtn = Utils.findRequiredViewAsType(source, R.id.common_message_btn, "field 'commonMessageBtn'", Button.class);
    view = Utils.findRequiredView(source, R.id.ok_btn, "field 'okBtn' and method 'onViewClicked'");
    target.okBtn = Utils.castView(view, R.id.ok_btn, "field 'okBtn'", Button.class);
    okBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back button has no field; it is looked up only to attach the shared handler.
    view = Utils.findRequiredView(source, R.id.common_back_btn, "method 'onViewClicked'");
    backBtnView = view;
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
    ChangeMobilePhoneDelegate target = this.target;
    // A repeated unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonTitleText = null;
    target.phoneEdt = null;
    target.codeTv = null;
    target.codeEdt = null;
    target.commonMessageBtn = null;
    target.okBtn = null;

    // The listeners are removed as well as the fields cleared, so a tap after unbind cannot reach
    // the delegate.
    codeTvView.setOnClickListener(null);
    codeTvView = null;
    okBtnView.setOnClickListener(null);
    okBtnView = null;
    backBtnView.setOnClickListener(null);
    backBtnView = null;
  }
}
