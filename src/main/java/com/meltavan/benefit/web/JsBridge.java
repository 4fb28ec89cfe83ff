/*
 * Exposes callAndroid to scripts on pages loaded in the web view and shows the passed text as a
 * long toast on the main thread.
 */
package com.meltavan.benefit.web;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.just.agentweb.AgentWeb;

public class JsBridge {


    /**
     * AgentWeb 代理
     */
    private AgentWeb agentWeb;

    /**
     * Bound to the main looper, so posted work runs on the UI thread whatever thread calls in.
     */
    private Handler handler;

    private Context context;


    public JsBridge(AgentWeb agentWeb,Context context) {
        this.agentWeb = agentWeb;
        this.context = context;
        handler = new Handler(Looper.getMainLooper());
    }

    @JavascriptInterface
    public void callAndroid(final String text) {

        // JavaScript calls arrive on a background thread; show the toast on the main thread
        handler.post(new Runnable() {
                         @Override
                         public void run() {
                             Log.i("Info", "main Thread:" + Thread.currentThread());
                             // Appending an empty string turns a null argument into the text null
                             // rather than failing.
                             Toast.makeText(context.getApplicationContext(), text + "", Toast.LENGTH_LONG).show();
                         }
                     }
        );
        // Logged right after posting, so this line usually appears before the main-thread log.
        Log.i("Info", "Thread:" + Thread.currentThread());
    }
}
