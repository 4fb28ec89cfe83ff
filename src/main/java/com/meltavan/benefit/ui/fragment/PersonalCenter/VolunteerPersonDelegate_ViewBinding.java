/*
 * Connects VolunteerPersonDelegate to its inflated layout. The constructor finds each required id
 * under the source view and casts it to its field's type. It assigns the result into the target
 * and gives six views (back, tv_ok, the three check views and tv_add) debouncing click listeners
 * that all forward to target.onViewClicked. The three input fields and the title views are
 * assigned with no listener. unbind nulls all twelve target fields, detaches the six listeners and
 * clears its references, and it throws if called again.
 */
package com.meltavan.benefit.ui.fragment.PersonalCenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.benefit.R;

public class VolunteerPersonDelegate_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind. This null value is what makes a repeated unbind throw.
   */
  private VolunteerPersonDelegate target;

  /**
   * The six view fields keep the clickable views so unbind can detach their listeners without
   * reading the target's already-nulled fields.
   */
  private View viewCommonBackBtn;

  private View viewTvOk;

  private View viewCheck01;

  private View viewCheck02;

  private View viewCheck03;

  private View viewTvAdd;

  @UiThread
  public VolunteerPersonDelegate_ViewBinding(final VolunteerPersonDelegate target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception naming the field and method when the id is absent
    // from the layout.
    view = Utils.findRequiredView(source, R.id.common_back_btn, "field 'commonBackBtn' and method 'onViewClicked'");
    target.commonBackBtn = Utils.castView(view, R.id.common_back_btn, "field 'commonBackBtn'", Button.class);
    viewCommonBackBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.commonTitleText = Utils.findRequiredViewAsType(source, R.id.common_title_text, "field 'commonTitleText'", TextView.class);
    target.commonMessageBtn = Utils.findRequiredViewAsType(source, R.id.common_message_btn, "field 'commonMessageBtn'", Button.class);
    target.commonTitleId = Utils.findRequiredViewAsType(source, R.id.common_title_id, "field 'commonTitleId'", RelativeLayout.class);
    // The OK view is found and cast to TextView; its clicks trigger the form read and the
    // submission in onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onViewClicked'");
    target.tvOk = Utils.castView(view, R.id.tv_ok, "field 'tvOk'", TextView.class);
    viewTvOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Each check view is cast to CheckedTextView, which onViewClicked needs for isChecked and
    // setChecked.
    view = Utils.findRequiredView(source, R.id.check01, "field 'check01' and method 'onViewClicked'");
    target.check01 = Utils.castView(view, R.id.check01, "field 'check01'", CheckedTextView.class);
    viewCheck01 = view;
    // Debouncing merges rapid repeated taps, so one quick double tap toggles a check view only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.check02, "field 'check02' and method 'onViewClicked'");
    target.check02 = Utils.castView(view, R.id.check02, "field 'check02'", CheckedTextView.class);
    viewCheck02 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.check03, "field 'check03' and method 'onViewClicked'");
    target.check03 = Utils.castView(view, R.id.check03, "field 'check03'", CheckedTextView.class);
    viewCheck03 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // tv_add both opens the picker through its listener and shows the chosen place, so it is bound
    // as a field and a click target.
    view = Utils.findRequiredView(source, R.id.tv_add, "field 'tvAdd' and method 'onViewClicked'");
    target.tvAdd = Utils.castView(view, R.id.tv_add, "field 'tvAdd'", TextView.class);
    viewTvAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The three text inputs are read in onViewClicked when tv_ok is tapped and need no listener of
    // their own.
    target.tilUsername = Utils.findRequiredViewAsType(source, R.id.til_username, "field 'tilUsername'", TextInputEditText.class);
    target.tilPhone = Utils.findRequiredViewAsType(source, R.id.til_phone, "field 'tilPhone'", TextInputEditText.class);
    target.tilProfessional = Utils.findRequiredViewAsType(source, R.id.til_professional, "field 'tilProfessional'", TextInputEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VolunteerPersonDelegate target = this.target;
    // Once cleared, a second unbind raises an IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonBackBtn = null;
    target.commonTitleText = null;
    target.commonMessageBtn = null;
    target.commonTitleId = null;
    target.tvOk = null;
    target.check01 = null;
    target.check02 = null;
    target.check03 = null;
    target.tvAdd = null;
    target.tilUsername = null;
    target.tilPhone = null;
    target.tilProfessional = null;

    // Removing each listener breaks the link from the view back to the delegate held by the
    // anonymous listener.
    viewCommonBackBtn.setOnClickListener(null);
    viewCommonBackBtn = null;
    viewTvOk.setOnClickListener(null);
    viewTvOk = null;
    viewCheck01.setOnClickListener(null);
    viewCheck01 = null;
    viewCheck02.setOnClickListener(null);
    viewCheck02 = null;
    viewCheck03.setOnClickListener(null);
    viewCheck03 = null;
    viewTvAdd.setOnClickListener(null);
    viewTvAdd = null;
  }
}
