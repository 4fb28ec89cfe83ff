/*
 * Base ViewFactory that keeps a Context for building views; createView returns a bare TextView
 * unless overridden, and release unbinds only after a subclass sets binder.
 */
package com.meltavan.benefit.ui.fragment.mall;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;

public abstract class AbstractViewFactory implements ViewFactory {

  protected Context context;
  protected Unbinder binder;

  public AbstractViewFactory(Context context) {
    this.context = context;
  }

  @Override
  public View createView(ViewGroup parent) {
    return new TextView(context);
  }

  @Override
  public void release() {
    if (binder != null) {
      binder.unbind();
    }
  }
}
