/*
 * Page holding one WebView, prepared by the initializer from getInitializer and torn down with the
 * page's view.
 */
package com.allara.latte.delegates.web;

import android.webkit.WebView;

import com.allara.latte.delegates.LatteDelegate;
import com.allara.latte.delegates.web.route.RouteKeys;

/**
 * 网页页面基类：子类把布局中的WebView交给setWebView，地址放在参数RouteKeys.URL中
 */
public abstract class WebDelegate extends LatteDelegate implements IWebViewInitializer {

    private WebView mWebView = null;

    public abstract IWebViewInitializer getInitializer();

    public void setWebView(WebView webView) {
        final IWebViewInitializer initializer = getInitializer();
        mWebView = initializer.initWebView(webView);
        // The clients are set on the WebView returned by initWebView, which may differ from the
        // one passed in.
        mWebView.setWebViewClient(initializer.initWebViewClient());
        mWebView.setWebChromeClient(initializer.initWebChromeClient());
    }

    public WebView getWebView() {
        return mWebView;
    }

    public String getUrl() {
        // Null when no arguments were set or the URL key is missing.
        return getArguments() == null ? null : getArguments().getString(RouteKeys.URL.name());
    }

    @Override
    public void onDestroyView() {
        // Destroyed before super.onDestroyView and cleared, so getWebView returns null once the
        // view is gone.
        if (mWebView != null) {
            mWebView.removeAllViews();
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroyView();
    }
}
