// 替身：AgentWeb 的 AgentWeb（Maven 上没有这个库），按本项目的调用方写成，只有调用到的成员。
// 用系统 WebView 做事：放进给定的父布局，开启 JavaScript，中间件直接作为 WebView 的客户端。
package com.just.agentweb;

import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class AgentWeb {

    private final WebView webView;

    AgentWeb(WebView webView) {
        this.webView = webView;
    }

    public static AgentBuilder with(Fragment fragment) {
        return new AgentBuilder(fragment);
    }

    void loadUrl(String url) {
        webView.loadUrl(url);
    }

    public JsInterfaceHolder getJsInterfaceHolder() {
        return new JsInterfaceHolder() {
            // The object is added without any check, while the library rejects an object that has
            // no @JavascriptInterface method.
            @Override
            public JsInterfaceHolder addJavaObject(String k, Object v) {
                // 页面里用 window.k 调用 v 上标了 @JavascriptInterface 的方法
                webView.addJavascriptInterface(v, k);
                return this;
            }
        };
    }

    public JsAccessEntrace getJsAccessEntrace() {
        return new JsAccessEntrace() {
            @Override
            public void quickCallJs(String method) {
                // The call goes through loadUrl with no arguments and no result, while the library
                // can pass parameters and uses evaluateJavascript where the platform has it.
                webView.loadUrl("javascript:" + method + "()");
            }
        };
    }

    public WebLifeCycle getWebLifeCycle() {
        return new WebLifeCycle() {
            @Override
            public void onResume() {
                webView.onResume();
            }

            @Override
            public void onPause() {
                webView.onPause();
            }

            @Override
            public void onDestroy() {
                if (webView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) webView.getParent()).removeView(webView);
                }
                webView.destroy();
            }
        };
    }

    // 返回键：网页能后退就后退并算作已处理
    public boolean handleKeyEvent(int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public static final class AgentBuilder {

        private final Fragment fragment;

        AgentBuilder(Fragment fragment) {
            this.fragment = fragment;
        }

        public IndicatorBuilder setAgentWebParent(ViewGroup v, ViewGroup.LayoutParams lp) {
            return new IndicatorBuilder(new CommonBuilder(fragment, v, lp));
        }
    }

    public static final class IndicatorBuilder {

        private final CommonBuilder commonBuilder;

        IndicatorBuilder(CommonBuilder commonBuilder) {
            this.commonBuilder = commonBuilder;
        }

        // 不显示加载进度条
        public CommonBuilder closeIndicator() {
            return commonBuilder;
        }
    }

    public static final class CommonBuilder {

        private final Fragment fragment;
        private final ViewGroup parent;
        private final ViewGroup.LayoutParams layoutParams;
        private MiddlewareWebClientBase webClient;
        private MiddlewareWebChromeBase webChrome;

        CommonBuilder(Fragment fragment, ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.fragment = fragment;
            this.parent = parent;
            this.layoutParams = layoutParams;
        }

        public CommonBuilder useMiddlewareWebClient(MiddlewareWebClientBase webClientBase) {
            this.webClient = webClientBase;
            return this;
        }

        public CommonBuilder useMiddlewareWebChrome(MiddlewareWebChromeBase webChromeBase) {
            this.webChrome = webChromeBase;
            return this;
        }

        public PreAgentWeb createAgentWeb() {
            final WebView webView = new WebView(fragment.getActivity());
            // Only JavaScript is switched on, while the library's default settings also enable DOM
            // storage and other options.
            webView.getSettings().setJavaScriptEnabled(true);
            // 没有中间件时也由 WebView 自己打开页面里的链接
            webView.setWebViewClient(webClient != null ? webClient : new WebViewClient());
            if (webChrome != null) {
                webView.setWebChromeClient(webChrome);
            }
            parent.addView(webView, layoutParams);
            return new PreAgentWeb(new AgentWeb(webView));
        }
    }
}
