/*
 * Declares one callback that takes a key code with its KeyEvent and returns a boolean.
 */
package com.meltavan.benefit.ui.fragment.forum;

import android.view.KeyEvent;

public interface KeyActionListener {
    boolean onKey(int keyCode, KeyEvent event);
}
