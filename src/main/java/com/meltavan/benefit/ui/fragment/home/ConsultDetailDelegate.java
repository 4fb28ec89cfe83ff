/*
 * Shows an article page in a WebView under a header with back, share and collect buttons, and
 * keeps the collect button's icon in step with the server. The factory packs the URL, title, two
 * id strings and a type code into the arguments, and onCreate reads them back and turns the type
 * into the "ZX" or "LT" code sent to the server. When the views are bound it attaches the WebView,
 * asks the server for the current collect state and routes the URL into the page. Both server
 * calls share one params map: each clears it, fills it, signs it, then sends it.
 */
package com.meltavan.benefit.ui.fragment.home;

import android.os.Bundle;
import com.blankj.utilcode.util.ToastUtils;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatDialog;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckedTextView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.meltavan.benefit.R;
import com.meltavan.benefit.share.ShareDialog;
import com.meltavan.benefit.model.ConsultCollectActionModel;
import com.meltavan.benefit.model.ConsultCollectModel;
import com.meltavan.benefit.utils.LoadingDialogUtils;
import com.meltavan.benefit.utils.RsaSignUtil;
import com.meltavan.benefit.utils.SignUtils;
import com.google.gson.Gson;
import com.allara.latte.delegates.web.IWebViewInitializer;
import com.allara.latte.delegates.web.WebDelegate;
import com.allara.latte.delegates.web.WebViewInitializer;
import com.allara.latte.delegates.web.chrome.WebChromeClientImpl;
import com.allara.latte.delegates.web.client.WebViewClientImpl;
import com.allara.latte.delegates.web.route.RouteKeys;
import com.allara.latte.delegates.web.route.Router;
import com.allara.latte.net.RestClientBuilder;
import com.allara.latte.net.callback.SuccessCallback;

import java.util.HashMap;

public class ConsultDetailDelegate extends WebDelegate {

    public static final String TAG = "ConsultDetailDelegate";

    /**
     * These view fields are filled and later set back to null by the generated binding class, and
     * the network callbacks test for that null to tell whether the page is still on screen.
     */
    @BindView(R.id.header_back)
    TextView mHeaderBack;
    @BindView(R.id.consult_share)
    TextView mConsultShare;
    @BindView(R.id.consult_collect)
    CheckedTextView mConsultCollect;
    @BindView(R.id.header)
    RelativeLayout mHeader;
    Unbinder unbinder;
    @BindView(R.id.webView)
    WebView mChildWebView;
    @BindView(R.id.content_title)
    TextView contentTitle;

    private String consultTitle = "";
    /**
     * Shared by the state request and the collect toggle; each clears it first, so it only ever
     * holds the entries of the latest request.
     */
    private HashMap<String, String> params = new HashMap<>();
    private String infoId = "";
    /**
     * Sent as the "infoId" parameter of both requests.
     */
    private String infoIdParam = "";
    /**
     * Sent as the "type" parameter; onCreate sets it to "ZX" or "LT" from the raw type argument.
     */
    private String infoType = "";
    private String type;

    private AppCompatDialog dialog;

    /**
     * The URL goes under the router's URL key so the base delegate's getUrl can return it, while
     * "info_id" and "infoId" are two separate keys holding two separate values.
     */
    public static ConsultDetailDelegate newInstance(String url, String title, String infoId,String infoIdParam,String type) {
        final Bundle bundle = new Bundle();
        bundle.putString(RouteKeys.URL.name(), url);
        bundle.putString("consult_title", title);
        bundle.putString("info_id", infoId);
        bundle.putString("infoId",infoIdParam);
        bundle.putString("type",type);
        final ConsultDetailDelegate delegate = new ConsultDetailDelegate();
        delegate.setArguments(bundle);
        return delegate;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments every field keeps its initial value and no type mapping runs.
        if (getArguments() != null) {
            consultTitle = getArguments().getString("consult_title");
            infoId = getArguments().getString("info_id");
            infoIdParam = getArguments().getString("infoId");
            type = getArguments().getString("type");
            Log.d("-----------leixing ","ttttttttt="+type);
            // "1" and "ZX" map to "ZX"; "LT" and any other value map to "LT", so a type of "2"
            // sends "LT".
            if(type.equals("1")){
                infoType = "ZX";
            }else if(type.equals("ZX")){
                infoType = "ZX";
            }else if(type.equals("LT")){
                infoType = "LT";
            }else{
                infoType = "LT";
            }
        }
    }

    @Override
    public Object getLayoutId() {
        return R.layout.delegate_consult_detail;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        // Hands the bound WebView to the base delegate before any page is routed into it.
        setWebView(mChildWebView);
        dialog= LoadingDialogUtils.createLoadingDialog(getHostActivity());
        // The collect-state request and the page load start together, and neither waits for the
        // other.
        loadCollectState();

        // Without a URL only the header and the collect state are shown.
        if (getUrl() != null) {
            Router.getInstance().loadPage(this, getUrl());
        }
    }

    private void loadCollectState(){


        // Clearing first means a "sign" entry left from an earlier request is not in the map when
        // the new sign content is built.
        params.clear();
        params.put("infoId",infoIdParam);
        params.put("type",infoType);
        //获取签名信息
        String signContent = RsaSignUtil.buildSignContent(params);
        // The signature is upper-cased and added only after the content is built, so it is never
        // part of what it signs.
        params.put("sign", SignUtils.sign(signContent).toUpperCase());
        // No loader is attached here, unlike the save request, so fetching the initial state shows
        // no loading dialog.
        RestClientBuilder.builder().url("info/getYesOrNo").params(params).success(new SuccessCallback(){
            @Override
            public void onSuccess(String body) {
                ConsultCollectModel model=new Gson().fromJson(body,ConsultCollectModel.class);
                // 页面已关闭时不再更新
                if (mConsultCollect == null) {
                    return;
                }
                if(model.isSuccess()){
                    // A collect_sign of 0 shows the default icon and 1 shows the collected icon;
                    // any other value leaves the icon as it is.
                    switch (model.getData().getCollect_sign()){
                        case 0:
                            mConsultCollect.setBackground(getResources().getDrawable(R.drawable.ic_collect_default));

                            break;
                        case 1:
                            mConsultCollect.setBackground(getResources().getDrawable(R.drawable.ic_collected));
                            break;
                    }

                }else{
                    // On failure the server's message is shown as a toast and the icon is left
                    // unchanged.
                    ToastUtils.showShort(model.msg);
                }
            }
        }).build().execute();

    }

    /**
     * One handler serves all three bound buttons and tells them apart by view id.
     */
    @OnClick({R.id.header_back, R.id.consult_share, R.id.consult_collect})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.header_back:
                getHostActivity().onBackPressed();
                break;
            case R.id.consult_share:
                // Shares the article title and page URL, passing empty strings for the last two
                // arguments.
                ShareDialog.showShareDialog(getFragmentManager(),consultTitle,getUrl(),"","");
                break;
            case R.id.consult_collect:
                toggleCollect();
                break;
        }
    }

    /**
     * The same endpoint both adds and removes the collection, and the server reports which it did:
     * return_code 0 means added and switches to the collected icon, 1 means removed and switches
     * back to the default icon.
     */
    private void toggleCollect(){
        params.clear();
        params.put("infoId",infoIdParam);
        params.put("type",infoType);
        //获取签名信息
        String signContent = RsaSignUtil.buildSignContent(params);
        params.put("sign", SignUtils.sign(signContent).toUpperCase());
        // A loader tied to the host activity is attached, so a loading indicator is shown while
        // the toggle is in flight.
        RestClientBuilder.builder().url("info/saveCollect").loader(getHostActivity()).params(params).success(new SuccessCallback(){
            @Override
            public void onSuccess(String body) {
                ConsultCollectActionModel model=new Gson().fromJson(body,ConsultCollectActionModel.class);
                // After unbind the view is null, so the response is dropped without a toast.
                if (mConsultCollect == null) {
                    return;
                }
                if(model.isSuccess()){
                    switch (model.getData().getReturn_code()){
                        case 0:
                            ToastUtils.showShort("收藏成功");
                            mConsultCollect.setBackground(getResources().getDrawable(R.drawable.ic_collected));
                            break;
                        case 1:
                            ToastUtils.showShort("取消收藏成功");
                            mConsultCollect.setBackground(getResources().getDrawable(R.drawable.ic_collect_default));
                            break;
                    }
                }else{
                    ToastUtils.showShort(model.msg);
                }
            }
        }).build().execute();
    }

    @Override
    public WebView initWebView(WebView webView) {
        // Applies the shared WebViewInitializer setup to the bound WebView.
        return new WebViewInitializer().createWebView(webView);
    }

    @Override
    public WebViewClient initWebViewClient() {
        // The client gets this delegate so page navigation can be routed back through it.
        return new WebViewClientImpl(this);
    }

    @Override
    public WebChromeClient initWebChromeClient() {
        return new WebChromeClientImpl();
    }

    @Override
    public IWebViewInitializer getInitializer() {
        // Returning this makes the base delegate call the three init methods above on this object.
        return this;
    }
}
