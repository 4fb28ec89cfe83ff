/*
 * Sets TreatyDogDelegate's header field from the view found by id under the given root, failing if
 * that view is missing or has another type. unbind clears the field again and throws on a second
 * call.
 */
package com.meltavan.benefit.ui.fragment.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltavan.benefit.R;
import com.allara.latte.ui.widget.Header;

public class TreatyDogDelegate_ViewBinding implements Unbinder {
  private TreatyDogDelegate target;

  @UiThread
  public TreatyDogDelegate_ViewBinding(TreatyDogDelegate target, View source) {
    this.target = target;

    target.mHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'mHeader'", Header.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TreatyDogDelegate target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeader = null;
  }
}
