/*
 * Shows a crowdfunding detail page in a WebView under a header with a title and a back button. The
 * factory stores the URL, title and an id in the arguments, and onCreate reads the title back.
 * When the views are bound, the title is set, the WebView is handed to the base delegate and the
 * URL is routed into it. The init methods give the base delegate the shared WebView setup, a
 * client tied to this delegate and a default chrome client.
 */
package com.meltavan.benefit.ui.fragment.home;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatDialog;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.benefit.R;
import com.meltavan.benefit.utils.LoadingDialogUtils;
import com.allara.latte.delegates.web.IWebViewInitializer;
import com.allara.latte.delegates.web.WebDelegate;
import com.allara.latte.delegates.web.WebViewInitializer;
import com.allara.latte.delegates.web.chrome.WebChromeClientImpl;
import com.allara.latte.delegates.web.client.WebViewClientImpl;
import com.allara.latte.delegates.web.route.RouteKeys;
import com.allara.latte.delegates.web.route.Router;

public class CrowdFundingDetailDelegate extends WebDelegate {

    @BindView(R.id.header_back)
    TextView mHeaderBack;
    @BindView(R.id.header)
    RelativeLayout mHeader;
    @BindView(R.id.webView)
    WebView mChildWebView;
    @BindView(R.id.crowfunding_title)
    TextView mCrowfundingTitle;

    /**
     * Stays empty when the fragment has no arguments.
     */
    private String title = "";

    private AppCompatDialog dialog;

    public static CrowdFundingDetailDelegate newInstance(String url, String title, String infoId) {
        final Bundle bundle = new Bundle();
        // Stored under the router's URL key so the base delegate's getUrl can return it.
        bundle.putString(RouteKeys.URL.name(), url);
        bundle.putString("crowfunding_title", title);
        bundle.putString("info_id", infoId);
        final CrowdFundingDetailDelegate delegate = new CrowdFundingDetailDelegate();
        delegate.setArguments(bundle);
        return delegate;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            title = getArguments().getString("crowfunding_title");
        }
    }

    @Override
    public Object getLayoutId() {
        return R.layout.delegate_crowdfunding_detail;
    }

    /**
     * Only the back button is bound, so the switch has just that one case.
     */
    @OnClick(R.id.header_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.header_back:
                getHostActivity().onBackPressed();
                break;
        }
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        // The title is set from arguments before the page starts loading.
        mCrowfundingTitle.setText(title);
        // The WebView is registered with the base delegate before the router loads into it.
        setWebView(mChildWebView);
        dialog= LoadingDialogUtils.createLoadingDialog(getHostActivity());
        // Without a URL only the header and title are shown.
        if (getUrl() != null) {
            Router.getInstance().loadPage(this, getUrl());
        }

    }

    @Override
    public WebView initWebView(WebView webView) {
        return new WebViewInitializer().createWebView(webView);
    }

    @Override
    public WebViewClient initWebViewClient() {
        // The client gets this delegate so navigation inside the page goes back through it.
        return new WebViewClientImpl(this);
    }

    @Override
    public WebChromeClient initWebChromeClient() {
        return new WebChromeClientImpl();
    }

    @Override
    public IWebViewInitializer getInitializer() {
        // Returning this makes the base delegate use the three init methods above.
        return this;
    }

}
