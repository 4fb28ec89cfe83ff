/*
 * Binds the view with id recyclerview into DogCenterDelegate.mRecyclerview and clears it again on
 * unbind. A second unbind throws because the target reference is already null.
 */
package com.meltavan.benefit.ui.fragment.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltavan.benefit.R;

public class DogCenterDelegate_ViewBinding implements Unbinder {
  private DogCenterDelegate target;

  @UiThread
public DogCenterDelegate_ViewBinding(DogCenterDelegate target, View source) {
    this.target = target;

    // Fails if the layout has no such view or the view is not a RecyclerView.
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", RecyclerView.class);
  }

  @Override
@CallSuper
public void unbind() {
    DogCenterDelegate target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerview = null;
  }
}
