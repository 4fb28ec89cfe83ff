/*
 * Loads a page into a delegate's WebView through a lazily created singleton. Network and asset
 * URLs load as given, and anything else is treated as a path under the app's assets.
 */
package com.allara.latte.delegates.web.route;

import android.webkit.URLUtil;
import android.webkit.WebView;

import com.allara.latte.delegates.web.WebDelegate;

public final class Router {

    public static Router getInstance() {
        return Holder.INSTANCE;
    }

    // 网络地址直接加载，其他地址按assets中的本地页面加载
    public void loadPage(WebDelegate delegate, String url) {
        final WebView webView = delegate.getWebView();
        if (webView == null) {
            return;
        }
        if (URLUtil.isNetworkUrl(url) || URLUtil.isAssetUrl(url)) {
            webView.loadUrl(url);
        } else {
            webView.loadUrl("file:///android_asset/" + url);
        }
    }

    /**
     * INSTANCE is created on the first getInstance call, and the JVM's class initialization makes
     * that creation thread-safe.
     */
    private static final class Holder {
        private static final Router INSTANCE = new Router();
    }
}
