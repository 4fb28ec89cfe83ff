/*
 * Connects the delegate's fields to views in the inflated layout, routes four clickable views to
 * onViewClicked, and undoes all of this in unbind. The constructor looks up each required view by
 * id and stops with a message naming the field if the view is missing or of the wrong type. It
 * also keeps the four clickable views in its own fields so unbind can detach their listeners.
 */
package com.meltavan.benefit.ui.fragment.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.benefit.R;
import com.allara.latte.ui.widget.Header;

public class UsedGoodSubmitDelegate_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. A null value means the bindings have been cleared.
   */
  private UsedGoodSubmitDelegate target;

  private View viewGoodTypeSelector;

  private View viewGoodBrandSelector;

  private View viewGoodBuySelector;

  private View viewSubmit;

  /**
   * Must run on the UI thread with the inflated root as source. One local view variable is reused
   * for each clickable view, and every listener is a DebouncingOnClickListener, so repeated rapid
   * taps do not fire onViewClicked again and again.
   */
  @UiThread
  public UsedGoodSubmitDelegate_ViewBinding(final UsedGoodSubmitDelegate target, View source) {
    this.target = target;

    View view;
    target.mHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'mHeader'", Header.class);
    target.mGoodTypeText = Utils.findRequiredViewAsType(source, R.id.good_type_text, "field 'mGoodTypeText'", TextView.class);
    // Fetched untyped first and then cast, so the same view object serves as the field, the
    // retained listener holder and the click source. The failure message names both the field and
    // the method.
    view = Utils.findRequiredView(source, R.id.good_type_selector, "field 'mGoodTypeSelector' and method 'onViewClicked'");
    target.mGoodTypeSelector = Utils.castView(view, R.id.good_type_selector, "field 'mGoodTypeSelector'", LinearLayoutCompat.class);
    viewGoodTypeSelector = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mGoodName = Utils.findRequiredViewAsType(source, R.id.good_name, "field 'mGoodName'", AppCompatEditText.class);
    target.mGoodBrandText = Utils.findRequiredViewAsType(source, R.id.good_brand_text, "field 'mGoodBrandText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.good_brand_selector, "field 'mGoodBrandSelector' and method 'onViewClicked'");
    target.mGoodBrandSelector = Utils.castView(view, R.id.good_brand_selector, "field 'mGoodBrandSelector'", LinearLayoutCompat.class);
    viewGoodBrandSelector = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mGoodOrginPrice = Utils.findRequiredViewAsType(source, R.id.good_orgin_price, "field 'mGoodOrginPrice'", AppCompatEditText.class);
    target.mGoodBuyTime = Utils.findRequiredViewAsType(source, R.id.good_buy_time, "field 'mGoodBuyTime'", TextView.class);
    target.mGoodBuyText = Utils.findRequiredViewAsType(source, R.id.good_buy_text, "field 'mGoodBuyText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.good_buy_selector, "field 'mGoodBuySelector' and method 'onViewClicked'");
    target.mGoodBuySelector = Utils.castView(view, R.id.good_buy_selector, "field 'mGoodBuySelector'", LinearLayoutCompat.class);
    viewGoodBuySelector = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", RecyclerView.class);
    target.mGoodLeaveMessage = Utils.findRequiredViewAsType(source, R.id.good_leave_message, "field 'mGoodLeaveMessage'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.submit, "field 'mSubmit' and method 'onViewClicked'");
    target.mSubmit = Utils.castView(view, R.id.submit, "field 'mSubmit'", TextView.class);
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * A second call throws, because target is cleared first. It nulls every delegate view field so
   * the delegate stops holding views, then detaches the four click listeners so the views stop
   * calling into the delegate.
   */
  @Override
  @CallSuper
  public void unbind() {
    UsedGoodSubmitDelegate target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeader = null;
    target.mGoodTypeText = null;
    target.mGoodTypeSelector = null;
    target.mGoodName = null;
    target.mGoodBrandText = null;
    target.mGoodBrandSelector = null;
    target.mGoodOrginPrice = null;
    target.mGoodBuyTime = null;
    target.mGoodBuyText = null;
    target.mGoodBuySelector = null;
    target.mRecyclerview = null;
    target.mGoodLeaveMessage = null;
    target.mSubmit = null;

    // These fields were set in the constructor, so they are non-null here. That rests on unbind
    // being reachable only once, which the target check enforces.
    viewGoodTypeSelector.setOnClickListener(null);
    viewGoodTypeSelector = null;
    viewGoodBrandSelector.setOnClickListener(null);
    viewGoodBrandSelector = null;
    viewGoodBuySelector.setOnClickListener(null);
    viewGoodBuySelector = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
