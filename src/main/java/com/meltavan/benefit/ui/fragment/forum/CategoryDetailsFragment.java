/*
 * Shows the posts of one forum category, with a header image and a button that opens the
 * post-publishing page. onBindView reads infoId, typeNo and name from the arguments, builds the
 * list in initViews and fetches the header image by infoId. Each time the fragment becomes
 * visible, onSupportVisible empties the list and reloads page 1 for typeNo. Each loadPosts reply
 * is appended to the adapter, and onLoadMoreRequested asks for the next page while fewer posts are
 * shown than the count in the latest reply, which is kept in recommendBean. Tapping a post or the
 * publish button opens an AgentWebFragment whose URL carries the user's token.
 */
package com.meltavan.benefit.ui.fragment.forum;

import android.os.Bundle;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.benefit.R;
import com.meltavan.benefit.adapter.RecommendTextAdapter;
import com.meltavan.benefit.model.forum.ForumBannerBean;
import com.meltavan.benefit.model.forum.MultipleItem;
import com.meltavan.benefit.model.forum.RecommendBean;
import com.meltavan.benefit.utils.SignUtils;
import com.meltavan.benefit.utils.UiUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.allara.latte.delegates.LatteDelegate;
import com.allara.latte.net.RestClientBuilder;
import com.allara.latte.net.callback.ErrorCallback;
import com.allara.latte.net.callback.FailureCallback;
import com.allara.latte.net.callback.SuccessCallback;
import com.allara.latte.config.AppConfig;
import com.allara.latte.ui.banner.CornerTransform;
import com.allara.latte.ui.recycler.DividerDecoration;
import com.allara.latte.prefs.PrefsStore;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * desc: 论坛分类详情
 */

public class CategoryDetailsFragment extends LatteDelegate implements BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.rv_android)
    RecyclerView rvAndroid;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_fatie)
    TextView tvFatie;

    /**
     * Sent as "infoid", and only by loadHeaderImage.
     */
    private String infoId;
    /**
     * Replaced in onBindView by the "typeNo" argument; it filters loadPosts and is put into the
     * publish URL.
     */
    private String typeNo = "";
    private static final String POST_TYPE_NO = "0000002";
    /**
     * One-based page number, reset to 1 in onSupportVisible and raised by onLoadMoreRequested
     * before each further request.
     */
    private int pageNo = 1;
    private List<RecommendBean.DataBean.ListBean> postList;
    /**
     * The latest loadPosts reply; onLoadMoreRequested reads its total count from here.
     */
    private RecommendBean recommendBean;
    private Bundle webBundle = null;
    private AgentWebFragment webFragment;
    RecommendTextAdapter adapter;
    private FragmentTransaction transaction;
    private List<String> stringList = new ArrayList<>();
    private List<MultipleItem> multipleItems;
    private MultipleItem multipleItem;
    private String activityFlag;
    /**
     * The image view inside the list header, filled in by loadHeaderImage's reply.
     */
    ImageView headerImage;

    public static CategoryDetailsFragment newInstance(Bundle args) {
        final CategoryDetailsFragment fragment = new CategoryDetailsFragment();
        if (args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public Object getLayoutId() {
        return R.layout.delegate_category;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {

        final Bundle args = getArguments();
        // The keys read here match the ones ForumDelegate.openCategory puts into the bundle.
        infoId = args.getString("infoId");
        typeNo = args.getString("typeNo");
        tvTitle.setText(args.getString("name"));
        activityFlag = args.getString("activity");
        // initViews must run first because it creates headerImage, which loadHeaderImage's reply
        // writes into.
        initViews();
        loadHeaderImage();
    }

    private void initViews() {
        postList = new ArrayList<>();
        multipleItems = new ArrayList<>();
        // The adapter starts on postList, but onSupportVisible swaps in a fresh list and loadPosts
        // appends to whatever list the adapter then holds.
        adapter = new RecommendTextAdapter(postList);
        rvAndroid.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvAndroid.addItemDecoration(DividerDecoration.create(ContextCompat.getColor(getActivity(), R.color.mall_list_divider), 2));
        rvAndroid.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this, rvAndroid);
        adapter.openLoadAnimation();
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.item_category_img, null);
        headerImage = headerView.findViewById(R.id.iv_title);
        // The header sits above the posts and is kept outside the adapter's data, so
        // getData().size() in onLoadMoreRequested counts posts only.
        adapter.addHeaderView(headerView);
        adapter.disableLoadMoreIfNotFullPage();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                final RecommendBean.DataBean.ListBean item = (RecommendBean.DataBean.ListBean) adapter.getItem(position);
                webBundle = new Bundle();
                webFragment = AgentWebFragment.newInstance(webBundle);
                // The post's H5 path is joined to AppConfig.staticUrl, and the login token is
                // appended as an extra "&token=" query parameter.
                webBundle.putString("url_key", AppConfig.staticUrl + item.getPostH5Url() + "&token=" + PrefsStore.getToken());
                webBundle.putString("title", item.getTitle());
                webBundle.putString("infoid", item.getInfoId());
                webBundle.putString("typeNo", item.getTypeNo());
                // intoType is 1 here, while ForumDelegate passes 2 for its recommended posts.
                webBundle.putInt("intoType", 1);
                getSupportDelegate().start(webFragment);
            }
        });
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // loadPosts appends, so starting again from an empty list and page 1 on each visible
        // event, such as returning from a post, stops earlier pages from being added a second
        // time.
        postList = new ArrayList<>();
        adapter.setNewData(postList);
        pageNo = 1;
        loadPosts();
    }

    private void loadPosts() {
        // LinkedHashMap keeps insertion order, so the signed string joins pageNo, pageSize and
        // typeNo in that order; the same three values are then sent next to sign.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("pageNo", pageNo + "");
        params.put("pageSize", "15");
        params.put("typeNo", typeNo);
        final String sign = SignUtils.digest(SignUtils.joinParams(params)).toUpperCase();
        RestClientBuilder.create()
                .url("forum/getPostsPage")
                .delegate(this)
                .params("sign", sign)
                .params("pageNo", pageNo + "")
                .params("pageSize", "15")
                .params("typeNo", typeNo)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        recommendBean = new Gson().fromJson(response, RecommendBean.class);
                        // A reply without data (an error) or a null list leaves the adapter and
                        // tvFatie as they were.
                        if (recommendBean.getData() != null && recommendBean.getData().getList() != null) {
                            // postList now refers to this page's items only; addData appends them
                            // after the posts already in the adapter.
                            postList = recommendBean.getData().getList();
                            if (postList.size() != 0) {
                                // The publish button is shown when the page is empty or when its
                                // first post's typeNo equals POST_TYPE_NO, and it is hidden
                                // otherwise.
                                if (recommendBean.getData().getList().get(0).getTypeNo().equals(POST_TYPE_NO)) {
                                    tvFatie.setVisibility(View.VISIBLE);
                                } else {
                                    tvFatie.setVisibility(View.GONE);
                                }
                            } else {
                                tvFatie.setVisibility(View.VISIBLE);
                            }
                            adapter.addData(postList);
                            adapter.notifyDataSetChanged();
                            // loadMoreComplete ends the footer's loading state, so the next scroll
                            // to the end can ask for another page.
                            adapter.loadMoreComplete();
                        }
                    }
                }).failure(new FailureCallback() {
            @Override
            public void onFailure() {
            }
        }).error(new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
            }
        }).build().execute();
    }

    private void loadHeaderImage() {
        Map<String, String> params = new LinkedHashMap<>();
        // Signed the same way as loadPosts, but over the single infoid value.
        params.put("infoid", infoId);
        String sign = SignUtils.digest(SignUtils.joinParams(params)).toUpperCase();
        RestClientBuilder.create()
                .url("forum/fetchClassifyBList")
                .delegate(this)
                .params("sign", sign)
                .params("infoid", infoId)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        ForumBannerBean bannerBean = new Gson().fromJson(response, ForumBannerBean.class);
                        // Only status 1 counts as success; any other status shows the server's msg
                        // as a toast. With status 1 but no data, headerImage keeps what the layout
                        // gave it.
                        if (bannerBean.getStatus() == 1) {
                            if (bannerBean.getData() != null && bannerBean.getData().size() != 0) {
                                // Only the first entry's image is used. It is prefixed with
                                // AppConfig.fileUrl and shown with a default drawable and 5 dp
                                // rounding on all corners.
                                UiUtils.loadImage(getActivity(), headerImage, AppConfig.fileUrl + bannerBean.getData().get(0).getClassifyAffixurl(),
                                        R.drawable.img_home_course_recommendation_default,
                                        SizeUtils.dp2px(5.0F),
                                        CornerTransform.CornerType.ALL);
                            }
                        } else {
                            ToastUtils.showShort(bannerBean.getMsg());
                        }
                    }
                }).build().execute();
    }

    /**
     * Another page is requested only while the list holds fewer posts than the count in the last
     * loadPosts response.
     */
    @Override
    public void onLoadMoreRequested() {
        // With a count of 40 and pages of 15: 15 < 40 asks for page 2, 30 < 40 asks for page 3,
        // and then 40 is not below 40, so load-more ends.
        if (adapter.getData().size() < recommendBean.getData().getCount()) {
            pageNo++;
            loadPosts();
        } else {
            // Passing true to loadMoreEnd hides the load-more footer rather than showing an
            // end-of-list view.
            adapter.loadMoreEnd(true);
            adapter.loadMoreComplete();
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_fatie})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // The back icon hands the press to the host activity's own back handling.
                getSupportDelegate().getActivity().onBackPressed();
                break;
            case R.id.tv_fatie:
                webBundle = new Bundle();
                webFragment = AgentWebFragment.newInstance(webBundle);
                webBundle.putInt("type", 1);
                // The publish page gets the category's typeNo and the token as query parameters,
                // and the bundle carries type 1 with no title or infoid.
                webBundle.putString("url_key", AppConfig.staticUrl + "/pwoz/html/forumPostPublish.html?typeNo=" + typeNo + "&token=" + PrefsStore.getToken());

                getSupportDelegate().start(webFragment);
                break;
            default:
                break;
        }
    }


}
