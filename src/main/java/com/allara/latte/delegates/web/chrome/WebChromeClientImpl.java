/*
 * Plain WebChromeClient with no overrides, for initializers that need one.
 */
package com.allara.latte.delegates.web.chrome;

import android.webkit.WebChromeClient;

public class WebChromeClientImpl extends WebChromeClient {
}
