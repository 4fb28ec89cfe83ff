/*
 * Builds the forum screen: a horizontal row of forum boards above a two-column staggered grid of
 * recommended posts, each filled by its own network request. onBindView sets the title, shows the
 * header button and creates both lists with empty adapters. Only then does it start the two loads,
 * because their success callbacks write into those adapters. Tapping a board opens a category
 * details screen, tapping a post opens its web page, the header button goes back and the search
 * bar opens the search screen. The arguments field is shared scratch space that gets a fresh
 * Bundle on every tap.
 */
package com.meltavan.benefit.ui.fragment.forum;

import android.os.Bundle;
import com.blankj.utilcode.util.LogUtils;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.Button;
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
import com.meltavan.benefit.utils.SignUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.allara.latte.delegates.LatteDelegate;
import com.allara.latte.net.RestClientBuilder;
import com.allara.latte.net.callback.SuccessCallback;
import com.allara.latte.config.AppConfig;
import com.allara.latte.prefs.PrefsStore;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ForumMoreDelegate extends LatteDelegate {
    Unbinder unbinder;
    Unbinder secondaryUnbinder;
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
    /**
     * Backing list for the board row; it is replaced by the parsed list only when the board
     * request answers with status 1.
     */
    private List<PlatformAntranceBean.DataBean> platformItems;
    private PlatformAntranceAdapter platformAdapter;
    /**
     * Backing list for the post grid; it is replaced by any non-null list that the posts request
     * returns.
     */
    private List<RecommendBean.DataBean.ListBean> recommendItems;
    private RecommendAdapter recommendAdapter;
    /**
     * Both click handlers write to this field, and each tap assigns a new Bundle, so a later tap
     * never writes into the Bundle built for an earlier screen.
     */
    private Bundle arguments=null;
    private FragmentTransaction transaction;
    private AgentWebFragment agentWebFragment;


    /**
     * The returned layout must contain every id that ForumMoreDelegate_ViewBinding requires, or
     * binding throws before onBindView runs.
     */
    @Override
    public Object getLayoutId() {
        return R.layout.delegate_forummore;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View view) {
        commonSearchTitleText.setText("论坛");
        indexLoginBtn.setVisibility(View.VISIBLE);
        // The adapters are attached before the loads below start, since each success callback
        // calls setNewData on them.
        initPlatformList();
        initRecommendList();
        loadForumClassify();
        loadRecommendPosts();
    }

    /**
     * Wraps the empty board list in its adapter and makes a tap on a board open
     * CategoryDetailsFragment, with the board's type name under "name" and its type number under
     * "typeNo".
     */
    private void initPlatformList() {
        platformItems = new ArrayList<>();
        platformAdapter = new PlatformAntranceAdapter(platformItems);
        indexCourseRecycleview.setAdapter(platformAdapter);
        LinearLayoutManager manager = new LinearLayoutManager(getHostActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        indexCourseRecycleview.setLayoutManager(manager);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getHostActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        indexCourseRecycleview.setLayoutManager(linearLayoutManager);
        platformAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The cast holds because this adapter is built on PlatformAntranceBean.DataBean
                // items, so getItem returns the board at the tapped position.
                PlatformAntranceBean.DataBean item = (PlatformAntranceBean.DataBean) adapter.getItem(position);
                transaction = getActivity().getSupportFragmentManager().beginTransaction();
                arguments=new Bundle();
                final CategoryDetailsFragment fragment = CategoryDetailsFragment.newInstance(arguments);
                arguments.putString("name",item.getTypeName());
                arguments.putString("typeNo",item.getTypeNo());
                getSupportDelegate().start(fragment);
            }
        });
    }


    /**
     * Sets up recommended posts as a grid; a tap opens AgentWebFragment with the post's title
     * under "title", its id under "infoid" and a page URL under "url_key".
     */
    private void initRecommendList() {
        recommendItems = new ArrayList<>();
        recommendAdapter = new RecommendAdapter(recommendItems);
        recommendCourseRecycleview.setAdapter(recommendAdapter);
        // Tells RecyclerView that adapter changes don't change the list's own size, so it can skip
        // re-measuring itself on each update.
        recommendCourseRecycleview.setHasFixedSize(true);
        // With two spans in a vertical staggered grid, posts fill two columns whose items may
        // differ in height.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recommendCourseRecycleview.setLayoutManager(layoutManager);
        recommendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                RecommendBean.DataBean.ListBean item = (RecommendBean.DataBean.ListBean) adapter.getItem(position);
                arguments=new Bundle();
                agentWebFragment = AgentWebFragment.newInstance(arguments);
                arguments.putString("title",item.getTitle());
                arguments.putString("infoid",item.getInfoId());
                // The token is joined with "&", so it extends the query that the post's H5 path
                // already carries: a path "p?id=7" gives staticUrl + "p?id=7&token=" + the stored
                // token.
                arguments.putString("url_key", AppConfig.staticUrl+item.getPostH5Url()+"&token="+ PrefsStore.getToken());
                getSupportDelegate().start(agentWebFragment);
            }
        });
    }

    /*加载版块数据*/
    private void loadForumClassify() {
        // Only a reply with status 1 replaces the boards, and any other status keeps the current
        // row. An empty body makes Gson return null, and the resulting NullPointerException is
        // caught and printed like any parse error, so the row stays as it was.
        RestClientBuilder.create()
                .url("forum/getForumClassify")
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            Gson gson = new Gson();
                            PlatformAntranceBean classifyBean = gson.fromJson(response, PlatformAntranceBean.class);
                            if (classifyBean.getStatus() == 1) {
                                platformItems = classifyBean.getData();
                                platformAdapter.setNewData(platformItems);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
                .build()
                .execute();
    }

    /*加载推荐帖子*/
    private void loadRecommendPosts() {
        // The two pairs are signed in insertion order, which LinkedHashMap keeps, and the same
        // values are sent with the sign below. A changed or added parameter must therefore change
        // in both places.
        Map<String, String> params = new LinkedHashMap<String, String>();
        params.put("pageNo", "1");
        params.put("pageSize", "10");
        String sign = SignUtils.sign(SignUtils.joinParams(params)).toUpperCase();
        LogUtils.e(sign);
        RestClientBuilder.create()
                .url("forum/getPostsPage")
                .params("sign", sign)
                .params("pageNo", "1")
                .params("pageSize", "10")
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        LogUtils.e(response);
                        try {
                            Gson gson = new Gson();
                            RecommendBean recommendBean = gson.fromJson(response, RecommendBean.class);
                            // Any non-null list replaces the grid, including an empty one. A reply
                            // without data (an error) keeps the grid, and parse errors are caught
                            // and printed, as for the boards.
                            if (recommendBean.getData()!=null && recommendBean.getData().getList()!=null){
                                recommendItems = recommendBean.getData().getList();
                                recommendAdapter.setNewData(recommendItems);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                })
                .build()
                .execute();
    }

    /**
     * The view binding wires both ids here. The header button acts as back and closes this screen
     * through the host activity.
     */
    @OnClick({R.id.index_login_btn, R.id.rela_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.index_login_btn:
                getHostActivity().onBackPressed();
                break;
            case R.id.rela_search:
                //搜索页
                getSupportDelegate().start(new SearchFormDeleage());
                break;
        }
    }
}
