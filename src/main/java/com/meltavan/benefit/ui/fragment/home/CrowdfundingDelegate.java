/*
 * Shows a paged list of crowdfunding items with a header and opens the detail page when an item is
 * tapped. loadList fetches the first page from "crowd/list" with the page index and size from
 * PagingBean, builds the adapter and registers the load-more and item-click listeners. When the
 * adapter asks for more, loadNextPage advances the page index, checks the counts and, after a
 * one-second delay, fetches and appends the next page. The raw models are kept in listItems in the
 * same order as the adapter rows, so a tapped row's position also indexes listItems.
 */
package com.meltavan.benefit.ui.fragment.home;

import android.os.Bundle;
import com.blankj.utilcode.util.ToastUtils;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.Unbinder;

import com.meltavan.benefit.R;
import com.meltavan.benefit.adapter.CrowdFundingAdapter;
import com.meltavan.benefit.converter.CrowdFundingConverter;
import com.meltavan.benefit.model.CrowdFundingListModel;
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
import com.allara.latte.ui.widget.Header;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The adapter calls onLoadMoreRequested when the list nears its end, which runs loadNextPage.
 */
public class CrowdfundingDelegate extends LatteDelegate implements BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.header)
    Header mHeader;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerview;
    Unbinder unbinder;

    /**
     * Created only by a successful first-page response; load-more is registered on it at that
     * point, so loadNextPage always finds it set.
     */
    private CrowdFundingAdapter adapter;
    private CrowdFundingConverter mapper;
    private HashMap<String, String> params = new HashMap<>();
    /**
     * Holds the page index, page size, count shown and server total that gate paging.
     */
    private PagingBean paging = new PagingBean();
    /**
     * Kept parallel to the adapter's rows so click positions map to the raw item.
     */
    private ArrayList<CrowdFundingListModel.DataBean.ListBean> listItems = new ArrayList<>();


    public static CrowdfundingDelegate newInstance() {

        return new CrowdfundingDelegate();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The converter is created here, before onBindView, so it exists when responses arrive.
        mapper = new CrowdFundingConverter();
    }

    @Override
    public Object getLayoutId() {
        return R.layout.delegate_crowdfunding;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        setupHeader(mHeader);
        setupLayoutManager();
        // The layout manager is set before the first load so the adapter can attach to a laid-out
        // list.
        loadList();


    }

    private void setupLayoutManager() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getHostActivity());
        mRecyclerview.setLayoutManager(layoutManager);
    }

    private void loadList() {
        params.clear();
        // The first request uses the current page index as it is, without advancing it.
        params.put("pageNo", String.valueOf(paging.getPageIndex()));
        params.put("pageSize", String.valueOf(paging.getPageSize()));
        //获取签名信息
        String signContent = RsaSignUtil.buildSignContent(params);
        params.put("sign", SignUtils.sign(signContent).toUpperCase());
        RestClientBuilder.builder().url("crowd/list").params(params).success(new SuccessCallback() {
            @Override
            public void onSuccess(String body) {

                CrowdFundingListModel model = new Gson().fromJson(body, CrowdFundingListModel.class);
                // A null RecyclerView means the views were unbound, so the response is dropped.
                if (model.isSuccess() && mRecyclerview != null) {

                    // Raw items are appended before the adapter is built so that position 0 of
                    // both refers to the same item.
                    listItems.addAll(model.getData().getList());
                    adapter = new CrowdFundingAdapter(mapper.convertCrowdFundingList(model.getData().getList()));
                    mRecyclerview.setAdapter(adapter);
                    adapter.setOnLoadMoreListener(CrowdfundingDelegate.this, mRecyclerview);
                    adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                            // The detail URL is the static base URL followed by the item's crowd
                            // URL; title and id come from the same position.
                            CrowdFundingDetailDelegate detailDelegate = CrowdFundingDetailDelegate
                                    .newInstance(AppConfig.staticUrl + listItems.get(position).getCrowdUrl(),
                                            listItems.get(position).getCrowdTitle(),
                                            listItems.get(position).getInfoId());
                            getSupportDelegate().start(detailDelegate);
                        }
                    });

                    // The number of rows shown and the server's total count together decide
                    // whether another page is requested.
                    paging.setCurrentCount(adapter.getData().size());

                    paging.setTotal(model.getData().getCount());

                } else {
                    // On failure the server's message is shown and no adapter is built, so
                    // load-more never starts.
                    ToastUtils.showShort(model.msg);
                }
            }
        }).build().execute();
    }

    public void loadNextPage() {

        params.clear();
        // addIndex advances the page index before the request, so the second page uses the next
        // index.
        params.put("pageNo", String.valueOf(paging.addIndex().getPageIndex()));
        params.put("pageSize", String.valueOf(paging.getPageSize()));
        //获取签名信息
        String signContent = RsaSignUtil.buildSignContent(params);
        params.put("sign", SignUtils.sign(signContent).toUpperCase());


        int pageSize = paging.getPageSize();
        int currentCount = paging.getCurrentCount();
        int total = paging.getTotal();
        // More is loaded only when at least one full page is shown and fewer than the total. With
        // a page size of 10 and a total of 25, loads go on at 10 and 20 rows and end at 25,
        // because 25 < 25 is false; a first page of 7 rows ends at once.
        if (adapter.getData().size() >= pageSize && currentCount < total) {

            // The request waits 1000 ms on the shared handler before it is sent.
            Latte.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {


                    RestClientBuilder.builder().url("crowd/list").params(params).success(new SuccessCallback() {
                        @Override
                        public void onSuccess(String body) {
                            CrowdFundingListModel model = new Gson().fromJson(body, CrowdFundingListModel.class);
                            // Only a successful response with the view still bound appends rows.
                            if (model.isSuccess()) {

                                if (mRecyclerview != null) {
                                    listItems.addAll(model.getData().getList());
                                    adapter.addData(mapper.convertCrowdFundingList(model.getData().getList()));
                                    // loadMoreComplete lets the adapter ask for the next page
                                    // again.
                                    adapter.loadMoreComplete();
                                    paging.setCurrentCount(adapter.getData().size());
                                }
                            }
                        }
                    }).build().execute();
                }
            }, 1000);


        } else {

            // Passing true hides the adapter's end-of-list footer.
            adapter.loadMoreEnd(true);

        }
    }

    @Override
    public void onLoadMoreRequested() {
        loadNextPage();
    }

    /**
     * Sets the title, a back icon that pops the host, and a message icon that opens the message
     * center.
     */
    private void setupHeader(Header header) {
        header.setCenterText("众筹", null);
        header.setLeftIcon(R.drawable.ic_header_back, new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                getHostActivity().onBackPressed();
            }
        });

        header.setRightIcon(R.drawable.ic_home_message, new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                MessageCenterDelegate centerDelegate = MessageCenterDelegate.newInstance();
                getSupportDelegate().start(centerDelegate);
            }
        });
    }
}
