/*
 * Shows second-hand goods in a two-column grid, fetched page by page from
 * goods/getGoodsListForUsed with signed pageNo and pageSize parameters. onBindView sets up the
 * header and grid, then loadData fetches the first page, builds the adapter and records the shown
 * and total counts in pager. The adapter's load-more hook calls loadMoreData, which advances
 * pager, checks those counts and, after a one-second delay, appends the next page. goodsList keeps
 * the raw rows in adapter order so a tapped position maps to the infoId opened in the detail page,
 * and the header's right text opens the submit page.
 */
package com.meltavan.benefit.ui.fragment.home;

import android.os.Bundle;
import com.blankj.utilcode.util.ToastUtils;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.meltavan.benefit.R;
import com.meltavan.benefit.adapter.UsedGoodAdapter;
import com.meltavan.benefit.converter.UsedGoodListConverter;
import com.meltavan.benefit.model.UsedGoodListModel;
import com.meltavan.benefit.utils.RsaSignUtil;
import com.meltavan.benefit.utils.SignUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.allara.latte.app.Latte;
import com.allara.latte.delegates.LatteDelegate;
import com.allara.latte.net.RestClientBuilder;
import com.allara.latte.net.callback.SuccessCallback;
import com.allara.latte.ui.paging.PagingBean;
import com.allara.latte.ui.widget.Header;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Description：二手交易中心
 */
public class UsedGoodCenterDelegate extends LatteDelegate implements BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Created only inside loadData's success callback; loadMoreData dereferences it, which works
     * because the load-more listener is attached to this same adapter in that callback.
     */
    private UsedGoodAdapter adapter;
    private UsedGoodListConverter itemConverter;
    /**
     * One map shared by both list requests: each clears and refills it, then adds a sign entry
     * computed over the other entries.
     */
    private HashMap<String, String> params = new HashMap<>();
    /**
     * Tracks page index, page size, the number of rows shown and the server's total; loadData sets
     * the counts and loadMoreData reads them to decide whether to fetch.
     */
    private PagingBean pager = new PagingBean();
    /**
     * Raw rows in the same order as the adapter's items, so goodsList.get(position) in the click
     * handler matches the tapped cell.
     */
    private ArrayList<UsedGoodListModel.DataBean.ListBean> goodsList = new ArrayList<>();

    @BindView(R.id.header)
    Header mHeader;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerview;

    public static UsedGoodCenterDelegate newInstance() {
        return new UsedGoodCenterDelegate();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The converter must exist before onBindView, since both success callbacks turn server
        // rows into adapter items with it.
        itemConverter = new UsedGoodListConverter();
    }

    @Override
    public Object getLayoutId() {
        return R.layout.delegate_userd_center;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        initHeader(mHeader);
        initRecyclerView();
        // The layout manager is set before loadData so the adapter set in its callback lands on a
        // configured grid.
        loadData();
    }

    private void loadData() {
        params.clear();
        params.put("pageNo", String.valueOf(pager.getPageIndex()));
        params.put("pageSize", String.valueOf(pager.getPageSize()));

        // The sign content is built before the sign entry is put, so the signature covers only
        // pageNo and pageSize.
        String signContent = RsaSignUtil.buildSignContent(params);
        params.put("sign", SignUtils.digest(signContent).toUpperCase());

        RestClientBuilder.builder()
                .url("goods/getGoodsListForUsed")
                .params(params)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        UsedGoodListModel usedGoodListModel = new Gson().fromJson(response, UsedGoodListModel.class);
                        // mRecyclerview is cleared when the views are unbound, so a reply arriving
                        // after the page closed is not bound; every other case shows the server's
                        // msg.
                        if (usedGoodListModel.isSuccess() && mRecyclerview != null) {
                            goodsList.addAll(usedGoodListModel.getData().getList());
                            // Each call builds a fresh adapter from just this page's rows and
                            // replaces any earlier one.
                            adapter = new UsedGoodAdapter(itemConverter.buildUsedGoodItems(usedGoodListModel.getData().getList()));
                            mRecyclerview.setAdapter(adapter);
                            adapter.setOnLoadMoreListener(UsedGoodCenterDelegate.this, mRecyclerview);
                            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                    UsedGoodDetialDelegate usedGoodDetialDelegate = UsedGoodDetialDelegate.newInstance(goodsList.get(position).getInfoId());
                                    getSupportDelegate().start(usedGoodDetialDelegate);
                                }
                            });
                            // Example: a page size of 10, a first page of 10 rows and a count of
                            // 25 give currentCount 10 and total 25, so load-more may fetch.
                            pager.setCurrentCount(adapter.getData().size());
                            pager.setTotal(usedGoodListModel.getData().getCount());
                        } else {
                            ToastUtils.showShort(usedGoodListModel.msg);
                        }
                    }
                })
                .build()
                .execute();
    }

    @Override
    public void onLoadMoreRequested() {
        loadMoreData();
    }

    /**
     * addIndex() runs before the check below, so the page number moves forward even when no
     * request is sent.
     */
    public void loadMoreData() {
        params.clear();
        params.put("pageNo", String.valueOf(pager.addIndex().getPageIndex()));
        params.put("pageSize", String.valueOf(pager.getPageSize()));

        String signContent = RsaSignUtil.buildSignContent(params);
        params.put("sign", SignUtils.digest(signContent).toUpperCase());

        final int PAGE_SIZE = pager.getPageSize();
        final int currentCount = pager.getCurrentCount();
        final int TOTAL_COUNT = pager.getTotal();

        // Fetches only when at least one full page is shown and fewer rows than the total exist.
        // With page size 10 and total 25, a page is fetched at 10 and at 20 rows, and at 25 the
        // else branch ends loading; a first page shorter than 10 rows ends loading at once.
        if (adapter.getData().size() >= PAGE_SIZE && currentCount < TOTAL_COUNT) {
            // The request runs one second later and reads the shared params map only then, so this
            // round's values must stay in it until it fires.
            Latte.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    RestClientBuilder.builder()
                            .url("goods/getGoodsListForUsed")
                            .params(params)
                            .success(new SuccessCallback() {
                                @Override
                                public void onSuccess(String response) {
                                    UsedGoodListModel usedGoodListModel = new Gson().fromJson(response, UsedGoodListModel.class);
                                    if (usedGoodListModel.isSuccess() && mRecyclerview != null) {
                                        goodsList.addAll(usedGoodListModel.getData().getList());
                                        adapter.addData(itemConverter.buildUsedGoodItems(usedGoodListModel.getData().getList()));
                                        // loadMoreComplete lets the adapter ask for the next page;
                                        // the new size becomes currentCount for the next check.
                                        adapter.loadMoreComplete();
                                        pager.setCurrentCount(adapter.getData().size());
                                    } else if (!usedGoodListModel.isSuccess()) {
                                        // The round failed: the page is asked for again on the
                                        // next round.
                                        pager.setPageIndex(pager.getPageIndex() - 1);
                                        adapter.loadMoreFail();
                                        ToastUtils.showShort(usedGoodListModel.msg);
                                    }
                                }
                            })
                            .build()
                            .execute();
                }
            }, 1000);
        } else {
            // Passing true hides the end-of-list footer once no more pages are fetched.
            adapter.loadMoreEnd(true);
        }

    }

    // 设置 RecyclerView 管理器
    private void initRecyclerView() {
        final GridLayoutManager manager = new GridLayoutManager(this.getContext(), 2);
        mRecyclerview.setLayoutManager(manager);
    }

    private void initHeader(final Header header) {
        header.setCenterText("二手交易", null);
        header.setLeftIcon(R.drawable.ic_header_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back is handed to the host activity's back handling.
                getProxyActivity().onBackPressed();
            }
        });
        header.setRightText("平台回收", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UsedGoodSubmitDelegate usedGoodsSubmitDelegate = UsedGoodSubmitDelegate.newInstance();
                getSupportDelegate().start(usedGoodsSubmitDelegate);
            }
        });

    }
}
