/*
 * Builds a view for a given parent and later releases held resources.
 */
package com.meltavan.benefit.ui.fragment.mall;

import android.view.View;
import android.view.ViewGroup;

public interface ViewFactory {

  View createView(ViewGroup parent);
  void release();
}
