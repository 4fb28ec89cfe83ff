/*
 * Connects the fragment's four bound view fields to views in its inflated layout, and routes
 * clicks on the back icon and the publish text to onViewClicked. Each lookup throws if the id is
 * missing from the layout or the view has another type. unbind undoes both steps and can run only
 * once.
 */
package com.meltavan.benefit.ui.fragment.forum;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.benefit.R;

public class CategoryDetailsFragment_ViewBinding implements Unbinder {
  private CategoryDetailsFragment target;

  /**
   * The clickable views are kept so unbind() can detach the same listeners.
   */
  private View ivBackView;

  private View tvFatieView;

  @UiThread
  public CategoryDetailsFragment_ViewBinding(CategoryDetailsFragment target, View source) {
    this.target = target;

    target.rvAndroid = Utils.findRequiredViewAsType(source, R.id.rv_android, "field 'rvAndroid'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener drops a click that comes right after another, so a quick double
    // tap does not open two pages.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_fatie, "field 'tvFatie' and method 'onViewClicked'");
    target.tvFatie = Utils.castView(view, R.id.tv_fatie, "field 'tvFatie'", TextView.class);
    tvFatieView = view;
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
    CategoryDetailsFragment target = this.target;
    // unbind() runs once: target is nulled next, so a second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvAndroid = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.tvFatie = null;

    // Clearing the listeners drops their reference to the fragment, whose view fields were nulled
    // just above.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvFatieView.setOnClickListener(null);
    tvFatieView = null;
  }
}
