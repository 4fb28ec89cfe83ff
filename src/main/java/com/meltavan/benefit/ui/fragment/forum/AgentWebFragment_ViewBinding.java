/*
 * Binds an AgentWebFragment's share icon, collect toggle, put text and input layout to its fields,
 * sending clicks on the first three to one handler. The constructor finds each view by id under
 * the source view, casts it into the target's field and attaches a debounced listener. unbind
 * reverses this once, clearing fields and listeners.
 */
package com.meltavan.benefit.ui.fragment.forum;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.benefit.R;
import com.meltavan.benefit.utils.InputMethodLayout;

public class AgentWebFragment_ViewBinding implements Unbinder {
  private AgentWebFragment target;
  /**
   * Kept so unbind can still detach listeners after the target's fields are nulled.
   */
  private View viewIvShare;
  private View viewConsultCollect;
  private View viewTvPut;

  @UiThread
  public AgentWebFragment_ViewBinding(AgentWebFragment target, View source) {
    this.target = target;

    // Throws if the id is absent; the description string is used only in that error message.
    View view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onViewClicked'");
    target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
    viewIvShare = view;
    // All three listeners call the same onViewClicked, which must tell views apart by the clicked
    // view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.consult_collect, "field 'consultCollect' and method 'onViewClicked'");
    target.consultCollect = Utils.castView(view, R.id.consult_collect, "field 'consultCollect'", CheckedTextView.class);
    viewConsultCollect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_put, "field 'tvPut' and method 'onViewClicked'");
    target.tvPut = Utils.castView(view, R.id.tv_put, "field 'tvPut'", TextView.class);
    viewTvPut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // No click handler here, so no view is kept for unbind.
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", InputMethodLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AgentWebFragment target = this.target;
    // A second unbind fails loudly instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivShare = null;
    target.consultCollect = null;
    target.tvPut = null;
    target.linearLayout = null;

    // Each anonymous listener captures the target, so removing it drops the view's hold on the
    // fragment.
    viewIvShare.setOnClickListener(null);
    viewIvShare = null;
    viewConsultCollect.setOnClickListener(null);
    viewConsultCollect = null;
    viewTvPut.setOnClickListener(null);
    viewTvPut = null;
  }
}
