/*
 * Declares two no-argument callbacks, onStart and onStop, that carry no data or state.
 */
package com.meltavan.benefit.ui.fragment.login;

public interface ActionListener {

    void onStart();

    void onStop();

}
