// 替身：AgentWeb 的 MiddlewareWebClientBase（Maven 上没有这个库），按本项目的调用方写成。
// 子类覆写 WebViewClient 的方法，调 super 走 WebView 的默认处理（在本 WebView 里打开链接）。
package com.just.agentweb;

import android.webkit.WebViewClient;

/**
 * Empty body, so overrides reach WebViewClient's defaults directly, with no AgentWeb middleware
 * chain behind them.
 */
public class MiddlewareWebClientBase extends WebViewClient {
}
