/*
 * Runs a keyword search against solr/findByText, shows paged results and opens a detail screen
 * chosen by each result's module. onBindView sets up the list and the keyword watcher, then sends
 * a first search with an empty keyword. Every later edit of the keyword resets paging and searches
 * again. loadFirstPage builds the adapter once and afterwards swaps its rows, while loadMore
 * appends further pages when BaseQuickAdapter asks for them. The raw beans in results and the
 * adapter rows keep the same order, so the click handler can read a bean by row position, and the
 * pager carries page index, row count and server total between the two loads.
 */
package com.meltavan.benefit.ui.fragment.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.benefit.R;
import com.meltavan.benefit.adapter.SearchResultAdapter;
import com.meltavan.benefit.converter.SearchAllConverter;
import com.meltavan.benefit.model.SearchAllModel;
import com.meltavan.benefit.ui.fragment.course.CourseDetailDelegate;
import com.meltavan.benefit.ui.fragment.mall.GoodsDetailDelegate;
import com.meltavan.benefit.utils.RsaSignUtil;
import com.meltavan.benefit.utils.SignUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.allara.latte.app.Latte;
import com.allara.latte.config.AppConfig;
import com.allara.latte.delegates.LatteDelegate;
import com.allara.latte.net.RestClientBuilder;
import com.allara.latte.net.callback.SuccessCallback;
import com.allara.latte.ui.paging.PagingBean;
import com.allara.latte.ui.recycler.MultipleItemEntity;

import java.util.ArrayList;
import java.util.HashMap;

public class SearchDelegate extends LatteDelegate implements BaseQuickAdapter.RequestLoadMoreListener {


    @BindView(R.id.search_keyword)
    AppCompatEditText mSearchKeyword;
    @BindView(R.id.cancel)
    TextView mCancel;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerview;

    /**
     * Request parameters, cleared, refilled and re-signed before each request; the delayed
     * load-more request reads this field when it runs.
     */
    private HashMap<String, String> params = new HashMap<>();
    /**
     * Paging state shared by the first-page and later loads.
     */
    private PagingBean pager = new PagingBean();
    private String searchType = "";

    /**
     * Raw result beans in the same order as the adapter rows; the click handler reads a bean by
     * row position.
     */
    private ArrayList<SearchAllModel.DataBean.ListBean> results = new ArrayList<>();
    /**
     * Current search text; it starts empty and is updated on every edit of the keyword field.
     */
    private String keyword = "";

    private SearchResultAdapter searchAdapter;
    private SearchAllConverter converter;


    /**
     * The search type goes into the arguments under search_type.
     */
    public static SearchDelegate newInstance(String searchType) {
        Bundle args = new Bundle();
        args.putString("search_type", searchType);
        SearchDelegate fragment = new SearchDelegate();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The converter is made here, before onBindView, where loadFirstPage first needs it.
        converter = new SearchAllConverter();
    }

    @Override
    public Object getLayoutId() {
        return R.layout.delegate_search;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        initViews();
        // The first search runs with the empty keyword.
        loadFirstPage();
    }

    private void initViews() {
        LinearLayoutManager manager = new LinearLayoutManager(getProxyActivity());
        mRecyclerview.setLayoutManager(manager);
        // Every edit, even a single typed character, starts a new first-page search.
        mSearchKeyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // afterTextChanged fires on each change, so typing five characters sends five
                // searches.
                keyword = s.toString();
                // the adapter data is replaced for a new keyword, so the item list starts over too
                results.clear();
                // 新的关键字从第一页搜起
                pager.setPageIndex(1);
                loadFirstPage();
            }
        });
    }

    private void loadFirstPage() {
        // Clearing removes the old sign and page entries so they are not folded into the new
        // signature.
        params.clear();
        params.put("keyword", keyword);
        params.put("pageNo", String.valueOf(pager.getPageIndex()));
        params.put("pageSize", String.valueOf(pager.getPageSize()));
        // The content is built before sign is put, so the signature covers keyword, pageNo and
        // pageSize.
        String signContent = RsaSignUtil.buildSignContent(params);
        String sign = SignUtils.sign(signContent).toUpperCase();
        params.put("sign", sign);

        RestClientBuilder.builder()
                .url("solr/findByText")
                .params(params)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        SearchAllModel model = new Gson().fromJson(response, SearchAllModel.class);
                        // A reply that arrives while the list view is not bound is ignored.
                        if (model.isSuccess() && mRecyclerview != null) {
                            // a first page replaces the items, as it replaces the rows
                            results.clear();
                            results.addAll(model.getData().getList());
                            // The adapter and its listeners are created once. Later searches only
                            // swap rows through setNewData, which opens load-more again, and the
                            // click listener always reads the current results list.
                            if (searchAdapter == null){
                                // Converted rows for the first adapter; the raw beans stay in
                                // results.
                                ArrayList<MultipleItemEntity> entities = converter.buildSearchItems(model.getData().getList());
                                searchAdapter = new SearchResultAdapter(entities);
                                mRecyclerview.setAdapter(searchAdapter);
                                searchAdapter.setOnLoadMoreListener(SearchDelegate.this, mRecyclerview);
                                searchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

                                    @Override
                                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                        // The bean's module picks the destination; forum and any
                                        // module not listed here open nothing.
                                        SearchAllModel.DataBean.ListBean data = results.get(position);
                                        switch (data.getModule()) {
                                            case "info":
                                                // The detail page URL is AppConfig.staticUrl joined
                                                // with the result's url; the last argument is the
                                                // constant "1".
                                                ConsultDetailDelegate consultDetailDelegate = ConsultDetailDelegate.newInstance(
                                                        AppConfig.staticUrl + data.getUrl(),
                                                        data.getTitle(),
                                                        data.getInfoId(),
                                                        data.getArtId(),
                                                        "1"
                                                );
                                                getSupportDelegate().start(consultDetailDelegate);
                                                break;

                                            case "course":
                                                // Course details open as a separate activity that
                                                // gets the id as the courseId extra, not as a
                                                // delegate on this stack.
                                                Intent intent = new Intent(getContext(), CourseDetailDelegate.class);
                                                Bundle bundle = new Bundle();
                                                bundle.putString("courseId", data.getInfoId());
                                                intent.putExtras(bundle);
                                                SearchDelegate.this.startActivity(intent);
                                                break;

                                            // Crowd results also get the joined staticUrl page,
                                            // plus the title and the id.
                                            case "crowd":
                                                // 众筹
                                                CrowdFundingDetailDelegate crowdFundingDetailDelegate =
                                                        CrowdFundingDetailDelegate.newInstance(AppConfig.staticUrl + data.getUrl(), data.getTitle(), data.getInfoId());
                                                getSupportDelegate().start(crowdFundingDetailDelegate);
                                                break;

                                            // Forum results are listed, but a tap on them does
                                            // nothing.
                                            case "forum":
                                                break;

                                            case "goods":
                                                // 商城-商品详情
                                                GoodsDetailDelegate goodsDetailDelegate = GoodsDetailDelegate.newInstance(data.getInfoId());
                                                getSupportDelegate().start(goodsDetailDelegate);
                                                break;

                                            case "secondgoods":
                                                // 二手物品详情
                                                UsedGoodDetialDelegate usedGoodDetialDelegate = UsedGoodDetialDelegate.newInstance(data.getInfoId());
                                                getSupportDelegate().start(usedGoodDetialDelegate);
                                                break;

                                            case "guide":
                                                DogDetailDelegate dogDetailDelegate = DogDetailDelegate.newInstance(data.getInfoId());
                                                getSupportDelegate().start(dogDetailDelegate);
                                                break;
                                        }
                                    }
                                });
                            }else {
                                searchAdapter.setNewData(converter.buildSearchItems(model.getData().getList()));
                            }
                            // Refreshed on both the new-adapter path and the setNewData path,
                            // because loadMore compares these values.
                            pager.setCurrentCount(searchAdapter.getData().size());
                            // Together with the total from the reply, this lets loadMore stop once
                            // the row count reaches the total.
                            pager.setTotal(model.getData().getCount());
                        }
                    }
                })
                .build()
                .execute();
    }

    public void loadMore() {
        params.clear();
        params.put("keyword", keyword);
        // addIndex moves to the next page before its number is sent.
        params.put("pageNo", String.valueOf(this.pager.addIndex().getPageIndex()));
        params.put("pageSize", String.valueOf(this.pager.getPageSize()));
        String signContent = RsaSignUtil.buildSignContent(params);
        String sign = SignUtils.sign(signContent).toUpperCase();
        params.put("sign", sign);

        int pageSize = pager.getPageSize();
        int currentCount = pager.getCurrentCount();
        int total = pager.getTotal();

        // Same stop check as the message list: at least one full page shown and fewer rows than
        // the total. Example: with a page size of 10, 30 rows and a total of 30, the else branch
        // ends loading.
        if (searchAdapter.getData().size() >= pageSize && currentCount < total) {
            // Sent after 1000 ms on Latte's handler; the keyword and page in params at that moment
            // are what goes out.
            Latte.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    RestClientBuilder.builder()
                            .url("solr/findByText")
                            .params(params)
                            .success(new SuccessCallback() {
                                @Override
                                public void onSuccess(String response) {
                                    SearchAllModel model = new Gson().fromJson(response, SearchAllModel.class);
                                    // Only a successful reply, with the list still bound, appends
                                    // rows and reports completion to the adapter.
                                    if (model.isSuccess() && mRecyclerview != null) {
                                        // Beans and rows are appended together so click positions
                                        // stay aligned.
                                        results.addAll(model.getData().getList());
                                        searchAdapter.addData(converter.buildSearchItems(model.getData().getList()));
                                        searchAdapter.loadMoreComplete();
                                        pager.setCurrentCount(searchAdapter.getData().size());
                                    }
                                }
                            })
                            .build()
                            .execute();
                }
            }, 1000);
        } else {
            // With true, BaseQuickAdapter hides its end-of-list footer.
            searchAdapter.loadMoreEnd(true);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        loadMore();
    }

    /**
     * Bound to the cancel view; the click returns through the host activity's back handling.
     */
    @OnClick(R.id.cancel)
    public void onViewClicked(View view) {
        // Only the cancel id is bound to this handler, so the switch has a single case.
        switch (view.getId()) {
            case R.id.cancel:
                getProxyActivity().onBackPressed();
                break;
        }
    }
}
