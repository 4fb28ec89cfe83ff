/*
 * Forum tab, holding a four-column grid of category entrances and a list of recommended posts.
 * onBindView sets up both lists, loads the categories once from forum/getForumClassify and loads
 * the first 15 posts from forum/getPostsPage; onSupportVisible reloads those posts each time the
 * tab becomes visible. Tapping a category opens CategoryDetailsFragment and tapping a post opens
 * AgentWebFragment, while the search bar and the message button open their own pages. Every page
 * is started through the parent delegate's support delegate.
 */
package com.meltavan.benefit.ui.fragment.forum;

import android.os.Bundle;
import com.blankj.utilcode.util.LogUtils;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.meltavan.benefit.R;
import com.meltavan.benefit.adapter.PlatformAntranceAdapter;
import com.meltavan.benefit.adapter.RecommendAdapter;
import com.meltavan.benefit.model.forum.PlatformAntranceBean;
import com.meltavan.benefit.model.forum.RecommendBean;
import com.meltavan.benefit.ui.fragment.home.MessageCenterDelegate;
import com.meltavan.benefit.utils.SignUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.allara.latte.delegates.bottom.BottomDelegate;
import com.allara.latte.ui.recycler.SpacingDecoration;
import com.allara.latte.net.RestClientBuilder;
import com.allara.latte.config.AppConfig;
import com.allara.latte.prefs.PrefsStore;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 论坛版块
 */

public class ForumDelegate extends BottomDelegate {

    @BindView(R.id.index_login_btn)
    Button indexLoginBtn;
    @BindView(R.id.common_search_title_text)
    TextView commonSearchTitleText;
    @BindView(R.id.common_search_title_id)
    RelativeLayout commonSearchTitleId;
    @BindView(R.id.index_course_recycleview)
    RecyclerView indexCourseRecycleview;
    @BindView(R.id.recommend_course_recycleview)
    RecyclerView recommendCourseRecycleview;
    @BindView(R.id.index_search)
    TextView indexSearch;
    @BindView(R.id.rela_search)
    RelativeLayout relaSearch;
    @BindView(R.id.btn_msg)
    Button btnMsg;
    @BindView(R.id.container_framelayout)
    FrameLayout containerFramelayout;

    Unbinder unbinder;
    private RecommendAdapter recommendAdapter;
    private List<RecommendBean.DataBean.ListBean> recommendList;
    private List<PlatformAntranceBean.DataBean> platformList;
    private PlatformAntranceAdapter platformAdapter;
    /**
     * The recommended list always asks for page 1 with 15 items, and this tab sets no load-more
     * listener.
     */
    private static final String DEFAULT_PAGE_NO = "1";
    private static final String DEFAULT_PAGE_SIZE = "15";

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        loadRecommendPosts();
    }

    @Override
    public Object getLayoutId() {
        return R.layout.delegate_forum;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        // The title is fixed text, and the login button is hidden on this tab.
        commonSearchTitleText.setText("论坛");
        indexLoginBtn.setVisibility(View.GONE);
        initPlatformGrid();
        initRecommendList();
        loadForumClassify();
        loadRecommendPosts();
    }

    private void initPlatformGrid() {
        platformList = new ArrayList<>();
        platformAdapter = new PlatformAntranceAdapter(platformList);
        indexCourseRecycleview.setAdapter(platformAdapter);
        // The entrance grid has four columns, and SpacingDecoration is given a spacing of 10.
        GridLayoutManager manager = new GridLayoutManager(getHostActivity(), 4);
        indexCourseRecycleview.setLayoutManager(manager);
        indexCourseRecycleview.addItemDecoration(new SpacingDecoration(10));
        // Category clicks go to openCategory; the grid itself is filled later by
        // handleClassifyResponse.
        platformAdapter.setOnItemClickListener((adapter, view, position) -> openCategory(adapter, view, position));
    }

    private void openCategory(BaseQuickAdapter adapter, View view, int position) {
        final Bundle bundle = new Bundle();
        final PlatformAntranceBean.DataBean category = (PlatformAntranceBean.DataBean) adapter.getItem(position);
        // CategoryDetailsFragment.onBindView reads these four keys, so a key renamed on only one
        // side arrives there as null.
        bundle.putString("infoId", category.getInfoId());
        bundle.putString("name", category.getTypeName());
        bundle.putString("typeNo", category.getTypeNo());
        bundle.putString("activity", category.getIsActivity());
        final CategoryDetailsFragment delegate = CategoryDetailsFragment.newInstance(bundle);
        getParentDelegate().getSupportDelegate().start(delegate);
    }

    private void initRecommendList() {
        recommendList = new ArrayList<>();
        recommendAdapter = new RecommendAdapter(recommendList);
        recommendCourseRecycleview.setAdapter(recommendAdapter);
        // setHasFixedSize tells the RecyclerView that adapter changes do not alter its own size,
        // so data updates need no new layout pass for the view itself.
        recommendCourseRecycleview.setHasFixedSize(true);
        recommendCourseRecycleview.setLayoutManager(new LinearLayoutManager(getActivity()));
        recommendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                final Bundle bundle = new Bundle();
                RecommendBean.DataBean.ListBean item = (RecommendBean.DataBean.ListBean) adapter.getItem(position);
                bundle.putString("title", item.getTitle());
                bundle.putString("infoid", item.getInfoId());
                // This post opening sends infoType "LT" and intoType 2; CategoryDetailsFragment
                // sends intoType 1 and no infoType.
                bundle.putString("infoType", "LT");
                bundle.putInt("intoType", 2);
                // The URL joins staticUrl and the post's H5 path, then adds the token after "&".
                bundle.putString("url_key", AppConfig.staticUrl + item.getPostH5Url() + "&token=" + PrefsStore.getToken());
                final AgentWebFragment fragment = AgentWebFragment.newInstance(bundle);
                getParentDelegate().getSupportDelegate().start(fragment);
                // The logged URL leaves out the token part.
                LogUtils.e(AppConfig.staticUrl + item.getPostH5Url());
            }
        });
    }

    private void loadForumClassify() {
        // Unlike the posts request, this one sends no parameters or sign and is not tied to a
        // delegate.
        RestClientBuilder.create()
                .url("forum/getForumClassify")
                .success(response -> handleClassifyResponse(response))
                .build()
                .execute();
    }

    private void handleClassifyResponse(String response) {
        final PlatformAntranceBean classifyBean = new Gson().fromJson(response, PlatformAntranceBean.class);
        // Only status 1 replaces the grid's data; any other reply leaves the current entrances in
        // place.
        if (classifyBean.getStatus() == 1) {
            platformList = classifyBean.getData();
            platformAdapter.setNewData(platformList);
        }
    }

    private void loadRecommendPosts() {
        final Map<String, String> params = new LinkedHashMap<>();
        params.put("pageNo", DEFAULT_PAGE_NO);
        // Signed like CategoryDetailsFragment.loadPosts, but no typeNo is sent or signed here.
        params.put("pageSize", DEFAULT_PAGE_SIZE);
        final String sign = SignUtils.digest(SignUtils.joinParams(params)).toUpperCase();
        RestClientBuilder.create()
                .url("forum/getPostsPage")
                .params("sign", sign)
                .params("pageNo", DEFAULT_PAGE_NO)
                .params("pageSize", DEFAULT_PAGE_SIZE)
                .success(response -> handleRecommendResponse(response))
                .build()
                .execute();
    }

    private void handleRecommendResponse(String response) {
        final RecommendBean recommendBean = new Gson().fromJson(response, RecommendBean.class);
        // There is no status check here. A reply without data (an error) or a null list keeps the
        // previous items.
        if (recommendBean.getData() != null && recommendBean.getData().getList() != null) {
            recommendList = recommendBean.getData().getList();
            // setNewData replaces the whole list, so repeated reloads from onSupportVisible do not
            // stack up copies of the same posts.
            recommendAdapter.setNewData(recommendList);
            recommendAdapter.notifyDataSetChanged();
        }
    }

    @OnClick({R.id.rela_search, R.id.btn_msg})
    public void onViewClicked(View view) {
        // Only the two bound ids reach this switch, and any other id falls through with no action.
        switch (view.getId()) {
            case R.id.rela_search:
                getParentDelegate().getSupportDelegate().start(new SearchFormDeleage());
                break;
            case R.id.btn_msg:
                final MessageCenterDelegate delegate = MessageCenterDelegate.newInstance();
                getParentDelegate().getSupportDelegate().start(delegate);
                break;
        }
    }
}
