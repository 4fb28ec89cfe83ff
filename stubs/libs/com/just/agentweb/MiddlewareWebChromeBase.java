// 替身：AgentWeb 的 MiddlewareWebChromeBase（Maven 上没有这个库），按本项目的调用方写成。
// 子类覆写 WebChromeClient 的方法，调 super 走 WebView 的默认处理（系统弹框等）。
package com.just.agentweb;

import android.webkit.WebChromeClient;

/**
 * Empty body, so overrides reach WebChromeClient's defaults directly, with no AgentWeb middleware
 * chain behind them.
 */
public class MiddlewareWebChromeBase extends WebChromeClient {
}
