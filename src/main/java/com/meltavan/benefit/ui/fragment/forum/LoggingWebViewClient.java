/*
 * Logs every URL-loading decision in an AgentWeb web-client middleware with a running count, and
 * leaves the decision itself to the base class.
 */
package com.meltavan.benefit.ui.fragment.forum;

import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.just.agentweb.MiddlewareWebClientBase;

public class LoggingWebViewClient extends MiddlewareWebClientBase {
    /**
     * The counter is static, so all instances and both overloads share it. It starts at 1 and is
     * post-incremented, so the first logged load shows c:1 and the next c:2.
     */
    private static int requestCount=1;
    /**
     * This overload receives a WebResourceRequest and, as annotated, needs API 21; it logs the
     * request URL the same way as the String overload below.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        Log.i("Info","MiddlewareWebViewClient -- >  shouldOverrideUrlLoading:"+request.getUrl().toString() +"  c:"+(requestCount++));
        return super.shouldOverrideUrlLoading(view, request);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Log.i("Info","MiddlewareWebViewClient -- >  shouldOverrideUrlLoading:"+url+"  c:"+(requestCount++));
        return super.shouldOverrideUrlLoading(view, url);
    }
}
