/*
 * Shows a post or article page in an AgentWeb view with share and collect buttons, or only a
 * publish button when type is 1. onBindView reads every setting from the arguments, loads the
 * page, adds the JavaScript bridge and, where the page has an id, asks the server for its collect
 * state. The click handler shares the page, toggles collecting or calls the page's submit script,
 * and both collect requests reuse one params map that they sign before sending. The web view
 * follows the fragment's resume, pause and view destruction, and leaving a pinned post opened from
 * the home page posts a refresh event.
 */
package com.meltavan.benefit.ui.fragment.forum;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.benefit.R;
import com.meltavan.benefit.model.ConsultCollectActionModel;
import com.meltavan.benefit.model.ConsultCollectModel;
import com.meltavan.benefit.share.ShareDialog;
import com.meltavan.benefit.utils.InputMethodLayout;
import com.meltavan.benefit.utils.RsaSignUtil;
import com.meltavan.benefit.utils.SignUtils;
import com.meltavan.benefit.web.JsBridge;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.allara.latte.delegates.LatteDelegate;
import com.allara.latte.event.RefreshEvent;
import com.allara.latte.net.RestClientBuilder;
import com.allara.latte.net.callback.SuccessCallback;
import com.just.agentweb.AgentWeb;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 帖子、文章网页（AgentWeb）：可分享、收藏；发帖页（type为1）只有发布按钮
 */
public class AgentWebFragment extends LatteDelegate implements KeyActionListener {

    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.consult_collect)
    CheckedTextView consultCollect;
    @BindView(R.id.tv_put)
    TextView tvPut;
    @BindView(R.id.linearLayout)
    InputMethodLayout linearLayout;

    private AgentWeb agentWeb;

    private String url;
    private String title;
    private String infoId;
    /**
     * Sent as the type in both collect requests.
     */
    private String infoType;
    // 3：从首页置顶帖进来
    private int intoType;
    // 1：发帖页
    private int type;

    /**
     * Shared by both collect requests; each one clears it first.
     */
    private HashMap<String, String> params = new HashMap<>();

    /**
     * 调用方在这之后还往args里放参数，所以用的是同一个Bundle
     */
    public static AgentWebFragment newInstance(Bundle args) {
        AgentWebFragment fragment = new AgentWebFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Object getLayoutId() {
        return R.layout.fragment_agent_web;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        // The arguments are read here, at view binding, so they include any keys the caller put
        // after newInstance.
        Bundle args = getArguments();
        url = args.getString("url_key");
        title = args.getString("title", "");
        infoId = args.getString("infoid");
        // 没带类型的都是论坛帖子
        infoType = args.getString("infoType", "LT");
        // Missing int keys read as 0, so a page opened without intoType or type is a normal page
        // that posts no refresh when it is left.
        intoType = args.getInt("intoType");
        type = args.getInt("type");

        // The web view fills the InputMethodLayout parent, the built-in progress indicator is
        // turned off, the logging clients sit in the middleware chain, and go starts loading url
        // at once.
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(linearLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .closeIndicator()
                .useMiddlewareWebClient(new LoggingWebViewClient())
                .useMiddlewareWebChrome(new LoggingWebChromeClient())
                .createAgentWeb()
                .ready()
                .go(url);
        // 页面通过 window.android.callAndroid(text) 弹出提示
        agentWeb.getJsInterfaceHolder().addJavaObject("android", new JsBridge(agentWeb, _mActivity));

        // Posting pages hide share and collect; every other page hides the publish text instead.
        if (type == 1) {
            ivShare.setVisibility(View.GONE);
            consultCollect.setVisibility(View.GONE);
        } else {
            tvPut.setVisibility(View.GONE);
            // 没有id的页面不能收藏
            if (infoId == null) {
                consultCollect.setVisibility(View.GONE);
            } else {
                loadCollectState();
            }
        }
    }

    @OnClick({R.id.iv_share, R.id.consult_collect, R.id.tv_put})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_share:
                // Shares the title and the trimmed address; the last two arguments are passed as
                // empty strings.
                ShareDialog.showShareDialog(getFragmentManager(), title, getShareUrl(), "", "");
                break;
            case R.id.consult_collect:
                toggleCollect();
                break;
            case R.id.tv_put:
                // 发帖页的表单由页面里的 submitPost() 提交
                agentWeb.getJsAccessEntrace().quickCallJs("submitPost");
                break;
        }
    }

    /**
     * 分享出去的地址去掉调用方拼在末尾的登录token
     */
    private String getShareUrl() {
        // Everything from &token= onward is cut, including any parameters after the token; for
        // example, a?id=5&token=x is shared as a?id=5.
        int index = url.indexOf("&token=");
        return index < 0 ? url : url.substring(0, index);
    }

    /**
     * 查询是否已收藏：collect_sign 0 未收藏，1 已收藏
     */
    private void loadCollectState() {
        // Clearing first drops the sign from an earlier request, which would otherwise be folded
        // into the new sign content.
        params.clear();
        params.put("infoId", infoId);
        params.put("type", infoType);
        //获取签名信息
        String signContent = RsaSignUtil.buildSignContent(params);
        // The sign covers only infoId and type, is turned to upper case and is then added as one
        // more parameter.
        params.put("sign", SignUtils.sign(signContent).toUpperCase());
        RestClientBuilder.builder().url("info/getYesOrNo").delegate(this).params(params).success(new SuccessCallback() {
            @Override
            public void onSuccess(String body) {
                ConsultCollectModel model = new Gson().fromJson(body, ConsultCollectModel.class);
                if (model.isSuccess()) {
                    // Any other collect_sign value leaves the button's current background in
                    // place.
                    switch (model.getData().getCollect_sign()) {
                        case 0:
                            consultCollect.setBackgroundResource(R.drawable.ic_collect_default);
                            break;
                        case 1:
                            consultCollect.setBackgroundResource(R.drawable.ic_collected);
                            break;
                    }
                } else {
                    ToastUtils.showShort(model.msg);
                }
            }
        }).build().execute();
    }

    /**
     * 收藏或取消收藏：return_code 0 已收藏，1 已取消
     */
    private void toggleCollect() {
        params.clear();
        params.put("infoId", infoId);
        params.put("type", infoType);
        //获取签名信息
        String signContent = RsaSignUtil.buildSignContent(params);
        params.put("sign", SignUtils.sign(signContent).toUpperCase());
        // Unlike the state query, this request shows a loader from the host activity while it
        // runs.
        RestClientBuilder.builder().url("info/saveCollect").loader(getHostActivity()).delegate(this).params(params).success(new SuccessCallback() {
            @Override
            public void onSuccess(String body) {
                ConsultCollectActionModel model = new Gson().fromJson(body, ConsultCollectActionModel.class);
                if (model.isSuccess()) {
                    // The icon is set from the server's return_code rather than flipped locally,
                    // so it follows the stored state.
                    switch (model.getData().getReturn_code()) {
                        case 0:
                            ToastUtils.showShort("收藏成功");
                            consultCollect.setBackgroundResource(R.drawable.ic_collected);
                            break;
                        case 1:
                            ToastUtils.showShort("取消收藏成功");
                            consultCollect.setBackgroundResource(R.drawable.ic_collect_default);
                            break;
                    }
                } else {
                    ToastUtils.showShort(model.msg);
                }
            }
        }).build().execute();
    }

    /**
     * 返回键先让网页后退，网页退到头才交给页面栈
     */
    @Override
    public boolean onKey(int keyCode, KeyEvent event) {
        // agentWeb is null after onDestroyView, so a late key event returns false here instead of
        // reaching a destroyed web view.
        return agentWeb != null && agentWeb.handleKeyEvent(keyCode, event);
    }

    @Override
    public void onResume() {
        // The web view is resumed just before the fragment and paused just before it, so the page
        // stops running while the fragment is hidden.
        agentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    public void onPause() {
        agentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // After the web view is destroyed, the reference is dropped, so onKey returns false from
        // then on.
        agentWeb.getWebLifeCycle().onDestroy();
        agentWeb = null;
        // 首页置顶帖的阅读数变了，让首页重新加载
        if (intoType == 3) {
            // RefreshEvent(true) goes to every subscriber on the default bus, not only to the home
            // page.
            EventBus.getDefault().post(new RefreshEvent(true));
        }
        super.onDestroyView();
    }
}
