/*
 * Binds the splash screen's time_tv view to SplashActivity.splashtimeTv and clears that field
 * again on unbind.
 */
package com.meltavan.benefit.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltavan.benefit.R;

public class SplashActivity_ViewBinding implements Unbinder {
    private SplashActivity target;

    @UiThread
    public SplashActivity_ViewBinding(SplashActivity splashActivity) {
        // The one-argument form binds against the decor view of the activity's window.
        this(splashActivity, splashActivity.getWindow().getDecorView());
    }

    @UiThread
    public SplashActivity_ViewBinding(SplashActivity splashActivity, View view) {
        this.target = splashActivity;
        splashActivity.splashtimeTv = Utils.findRequiredViewAsType(view, R.id.time_tv, "field 'splashtimeTv'", AppCompatTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SplashActivity splashActivity = this.target;
        if (splashActivity == null) {
            // A second unbind finds target already null and throws, so each binding can be
            // released only once.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        splashActivity.splashtimeTv = null;
    }
}
