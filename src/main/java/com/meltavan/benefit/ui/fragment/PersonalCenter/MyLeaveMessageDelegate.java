/*
 * Lists the current user's forum replies and opens a tapped reply's page in an AgentWebFragment.
 * onBindView sets the title, hides the message button and calls requestMessages. That method sends
 * a signed page request and, when the status is 1, keeps the parsed MyLeaveMessageBean for click
 * lookups and installs a new LeaveMessageAdapter built from the same response. Pull-to-refresh
 * calls requestMessages again, and the page number and size come from paging, which is not changed
 * here.
 */
package com.meltavan.benefit.ui.fragment.PersonalCenter;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.benefit.R;
import com.meltavan.benefit.adapter.LeaveMessageAdapter;
import com.meltavan.benefit.converter.LeaveMessageConverter;
import com.meltavan.benefit.model.LoginBean;
import com.meltavan.benefit.model.MyLeaveMessageBean;
import com.meltavan.benefit.ui.fragment.forum.AgentWebFragment;
import com.meltavan.benefit.utils.RsaSignUtil;
import com.meltavan.benefit.utils.SignUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.SimpleClickListener;
import com.google.gson.Gson;
import com.allara.latte.delegates.LatteDelegate;
import com.allara.latte.net.RestClientBuilder;
import com.allara.latte.net.callback.SuccessCallback;
import com.allara.latte.ui.paging.PagingBean;
import com.allara.latte.ui.widget.VerticalSwipeRefreshLayout;
import com.allara.latte.config.AppConfig;
import com.allara.latte.prefs.PrefsStore;

import java.util.LinkedHashMap;
import java.util.Map;

public class MyLeaveMessageDelegate extends LatteDelegate {

    @BindView(R.id.common_title_text)
    TextView commonTitleText;
    @BindView(R.id.common_message_btn)
    Button commonMessageBtn;
    @BindView(R.id.rv_message)
    RecyclerView rvMessage;
    @BindView(R.id.swipe_layout)
    VerticalSwipeRefreshLayout swipeRefreshLayout;

    private AgentWebFragment webFragment;
    private FragmentTransaction transaction;

    private LeaveMessageAdapter adapter;
    /**
     * This stays null until the first successful load. The item click indexes its list, so it has
     * to match the rows the adapter shows.
     */
    private MyLeaveMessageBean messageBean;

    private PagingBean paging = new PagingBean();
    private Bundle savedArgs = null;

    @Override
    public Object getLayoutId() {
        return R.layout.delegate_leave_message;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        this.commonTitleText.setText("我的留言");
        commonMessageBtn.setVisibility(View.GONE);
        rvMessage.setLayoutManager(new LinearLayoutManager(this.getProxyActivity()));
        requestMessages();
        // SimpleClickListener requires all four callbacks to be overridden. Only the plain item
        // click does anything here.
        rvMessage.addOnItemTouchListener(new SimpleClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle args = new Bundle();
                // The URL is staticUrl, then the reply's postH5Url, then "&token=" and the stored
                // token. position indexes messageBean's list, so a reply must have loaded and be
                // in the same order as the adapter.
                args.putString("url_key", AppConfig.staticUrl + messageBean.getData().getList().get(position).getPostH5Url() + "&token=" + PrefsStore.getToken());
                AgentWebFragment fragment = new AgentWebFragment();
                fragment.setArguments(args);
                getSupportDelegate().start(fragment);
            }
            @Override
            public void onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
            }
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            }
            @Override
            public void onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
        // The spinner is stopped right after the request is started, without waiting for its
        // reply. notifyDataSetChanged runs on whatever adapter is present at that moment and is
        // skipped before the first load, while the callback installs the new adapter later.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            requestMessages();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            swipeRefreshLayout.setRefreshing(false);
        });
    }

    /**
     * For a page index of 1 and a size of 10, pageNo=1 and pageSize=10 are joined in that order,
     * signed, upper-cased, and sent together with those same two values.
     */
    public void requestMessages() {
        Map<String, String> signMap = new LinkedHashMap<>();
        signMap.put("pageNo", String.valueOf(paging.getPageIndex()));
        signMap.put("pageSize", String.valueOf(paging.getPageSize()));
        String mySign = SignUtils.sign(RsaSignUtil.joinParams(signMap)).toUpperCase();
        RestClientBuilder.create()
                .url("forum/getSelfReplyPage")
                .loader(getContext())
                .params("pageNo", String.valueOf(paging.getPageIndex()))
                .params("pageSize", String.valueOf(paging.getPageSize()))
                .params("sign", mySign)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        // The same response is parsed twice: once for its status and once for
                        // the reply list.
                        LoginBean bean = new Gson().fromJson(response, LoginBean.class);
                        // Any status other than 1 leaves the current reply list and adapter
                        // unchanged and shows nothing.
                        if (bean.getStatus() == 1) {
                            // Every successful load replaces the reply list and the adapter with
                            // ones built from this response, so rows and list stay aligned.
                            messageBean = new Gson().fromJson(response, MyLeaveMessageBean.class);
                            adapter = new LeaveMessageAdapter(new LeaveMessageConverter().setJsonData(response).convert());
                            rvMessage.setAdapter(adapter);
                        }
                    }
                })
                .build()
                .execute();
    }

    /**
     * The view binding attaches this to the back button, which leaves this screen by popping the
     * delegate.
     */
    @OnClick(R.id.common_back_btn)
    public void onViewClicked() {
        getSupportDelegate().pop();
    }
}
