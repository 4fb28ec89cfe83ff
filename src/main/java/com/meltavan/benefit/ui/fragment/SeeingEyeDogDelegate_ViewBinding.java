/*
 * Looks up the header, tab layout and pager by id and stores them in a SeeingEyeDogDelegate's
 * fields; unbind clears them again and can be called only once.
 */
package com.meltavan.benefit.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltavan.benefit.R;
import com.allara.latte.ui.widget.Header;

public class SeeingEyeDogDelegate_ViewBinding implements Unbinder {
  private SeeingEyeDogDelegate target;

  @UiThread
  public SeeingEyeDogDelegate_ViewBinding(SeeingEyeDogDelegate target, View source) {
    this.target = target;

    // Each lookup throws if the layout lacks the id or the view has another type.
    target.mHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'mHeader'", Header.class);
    target.mTablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'mTablayout'", TabLayout.class);
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SeeingEyeDogDelegate target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeader = null;
    // The delegate's success callback checks this null to skip updating a closed page.
    target.mTablayout = null;
    target.mViewpager = null;
  }
}
