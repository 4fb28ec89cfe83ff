/*
 * WebViewClient that hands every link the WebView would follow to Router.loadPage, together with
 * its WebDelegate.
 */
package com.allara.latte.delegates.web.client;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.allara.latte.delegates.web.WebDelegate;
import com.allara.latte.delegates.web.route.Router;

// 页面内的链接仍由Router在同一个WebView中打开
public class WebViewClientImpl extends WebViewClient {

    private final WebDelegate DELEGATE;

    public WebViewClientImpl(WebDelegate delegate) {
        this.DELEGATE = delegate;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Router.getInstance().loadPage(DELEGATE, url);
        // Returning true tells the WebView not to load the URL itself, leaving the load entirely
        // to Router.
        return true;
    }
}
