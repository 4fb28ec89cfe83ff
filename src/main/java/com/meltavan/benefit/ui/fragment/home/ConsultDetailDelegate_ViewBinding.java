/*
 * Connects the consult detail fragment to its layout the Butter Knife way. The constructor finds
 * each required view by id, casts it to the field's type and stores it in the fragment's
 * package-private fields. It wires the back, share and collect buttons to onViewClicked through
 * debouncing listeners and keeps its own references to those three views. Those references let
 * unbind detach the listeners after it has nulled every field; unbind works only once.
 */
package com.meltavan.benefit.ui.fragment.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckedTextView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.benefit.R;

public class ConsultDetailDelegate_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private ConsultDetailDelegate target;

    /**
     * These three views are kept only so unbind can remove their click listeners.
     */
    private View headerBackView;
    private View consultShareView;
    private View consultCollectView;

    @UiThread
    public ConsultDetailDelegate_ViewBinding(final ConsultDetailDelegate target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is not in the layout; the description string names the
        // field and method for that error message.
        view = Utils.findRequiredView(source, R.id.header_back, "field 'mHeaderBack' and method 'onViewClicked'");
        target.mHeaderBack = Utils.castView(view, R.id.header_back, "field 'mHeaderBack'", TextView.class);
        headerBackView = view;
        // A debouncing listener collapses rapid repeated taps, so a quick double tap on collect
        // sends one toggle rather than two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.consult_share, "field 'mConsultShare' and method 'onViewClicked'");
        target.mConsultShare = Utils.castView(view, R.id.consult_share, "field 'mConsultShare'", TextView.class);
        consultShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.consult_collect, "field 'mConsultCollect' and method 'onViewClicked'");
        target.mConsultCollect = Utils.castView(view, R.id.consult_collect, "field 'mConsultCollect'", CheckedTextView.class);
        consultCollectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Views with no click handler are found and type-checked in one call.
        target.mHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'mHeader'", RelativeLayout.class);
        target.mChildWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mChildWebView'", WebView.class);
        target.contentTitle = Utils.findRequiredViewAsType(source, R.id.content_title, "field 'contentTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ConsultDetailDelegate target = this.target;
        // A second call throws instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling these fields is what the fragment's response callbacks check before touching
        // views.
        target.mHeaderBack = null;
        target.mConsultShare = null;
        target.mConsultCollect = null;
        target.mHeader = null;
        target.mChildWebView = null;
        target.contentTitle = null;

        // Removing the listeners drops their reference to the fragment held through the anonymous
        // click handlers.
        headerBackView.setOnClickListener(null);
        headerBackView = null;
        consultShareView.setOnClickListener(null);
        consultShareView = null;
        consultCollectView.setOnClickListener(null);
        consultCollectView = null;
    }
}
