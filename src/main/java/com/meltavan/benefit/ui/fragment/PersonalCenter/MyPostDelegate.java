/*
 * Lists the current user's forum posts and opens a tapped post's page, with its title and id, in
 * an AgentWebFragment. onBindView sets the title and calls requestPosts. That method sends a
 * signed page request and, when the status is 1, installs a MyPostAdapter built by MyPostConverter
 * from the response. The back button goes through the activity's back handling, and the message
 * button opens MessageCenterDelegate.
 */
package com.meltavan.benefit.ui.fragment.PersonalCenter;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.benefit.R;
import com.meltavan.benefit.adapter.MyPostAdapter;
import com.meltavan.benefit.converter.MyPostConverter;
import com.meltavan.benefit.model.LoginBean;
import com.meltavan.benefit.ui.fragment.forum.AgentWebFragment;
import com.meltavan.benefit.ui.fragment.home.MessageCenterDelegate;
import com.meltavan.benefit.utils.RsaSignUtil;
import com.meltavan.benefit.utils.SignUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.SimpleClickListener;
import com.google.gson.Gson;
import com.allara.latte.delegates.LatteDelegate;
import com.allara.latte.net.RestClientBuilder;
import com.allara.latte.net.callback.SuccessCallback;
import com.allara.latte.ui.paging.PagingBean;
import com.allara.latte.ui.recycler.MultipleFields;
import com.allara.latte.ui.recycler.MultipleItemEntity;
import com.allara.latte.config.AppConfig;
import com.allara.latte.prefs.PrefsStore;

import java.util.LinkedHashMap;
import java.util.Map;

public class MyPostDelegate extends LatteDelegate {
    @BindView(R.id.common_title_text)
    TextView commonTitleText;
    @BindView(R.id.rv_post)
    RecyclerView postRv;

    /**
     * This is replaced by a new adapter on each successful load, not updated in place.
     */
    private MyPostAdapter adapter;
    private PagingBean paging = new PagingBean();

    @Override
    public Object getLayoutId() {
        return R.layout.delegate_my_post_list;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        this.commonTitleText.setText("我的发贴");
        postRv.setLayoutManager(new LinearLayoutManager(this.getProxyActivity()));
        requestPosts();
        // Only the plain item click is handled. The other three callbacks are required by
        // SimpleClickListener and do nothing.
        postRv.addOnItemTouchListener(new SimpleClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The row is read as a MultipleItemEntity, and its TITLE, ID and POSTH5URL fields are
                // read as Strings. A field of another type makes its cast throw.
                MultipleItemEntity contentItem = (MultipleItemEntity) baseQuickAdapter.getData().get(position);
                String title = (String) contentItem.getField(MultipleFields.TITLE);
                String infoId = (String) contentItem.getField(MultipleFields.ID);
                String h5Url = (String) contentItem.getField(MultipleFields.POSTH5URL);
                Bundle bundle = new Bundle();
                bundle.putString("title", title);
                bundle.putString("infoid", infoId);
                // The URL is staticUrl, then the post's H5 path, then "&token=" and the stored
                // token.
                bundle.putString("url_key", AppConfig.staticUrl + h5Url + "&token=" + PrefsStore.getToken());
                // The bundle carries title, infoid and url_key to the web fragment through
                // newInstance.
                AgentWebFragment webFragment = AgentWebFragment.newInstance(bundle);
                getSupportDelegate().start(webFragment);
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
    }

    /**
     * Signing works as in MyLeaveMessageDelegate: pageNo and pageSize are joined in that order,
     * signed, upper-cased, and sent together with the same values.
     */
    public void requestPosts() {
        Map<String, String> signMap = new LinkedHashMap<>();
        signMap.put("pageNo", String.valueOf(paging.getPageIndex()));
        signMap.put("pageSize", String.valueOf(paging.getPageSize()));
        String mySign = SignUtils.sign(RsaSignUtil.joinParams(signMap)).toUpperCase();
        RestClientBuilder.create()
                .url("forum/getSelfPostsPage")
                .loader(getContext())
                .params("pageNo", String.valueOf(paging.getPageIndex()))
                .params("pageSize", String.valueOf(paging.getPageSize()))
                .params("sign", mySign)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        LoginBean bean = new Gson().fromJson(response, LoginBean.class);
                        // Any status other than 1 leaves the current list and adapter unchanged.
                        if (bean.getStatus() == 1) {
                            adapter = new MyPostAdapter(new MyPostConverter().setJsonData(response).convert());
                            postRv.setAdapter(adapter);
                        }
                    }
                })
                .build()
                .execute();
    }

    /**
     * Both buttons come through the view binding, and the view id picks the action.
     */
    @OnClick({R.id.common_back_btn, R.id.common_message_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.common_back_btn:
                // Back is handed to the activity, so the activity's own back handling decides what
                // closes, unlike the pop used on the replies screen.
                getSupportDelegate().getActivity().onBackPressed();
                break;
            case R.id.common_message_btn:
                MessageCenterDelegate centerDelegate = MessageCenterDelegate.newInstance();
                getSupportDelegate().start(centerDelegate);
                break;
        }
    }
}
