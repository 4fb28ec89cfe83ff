/*
 * Shows a three-column grid of dogs for the breed id given to newInstance, requesting pages from
 * "guide/dog" and appending later pages when the adapter asks for more. onBindView sets the layout
 * manager and starts the first request. That request's success callback creates the adapter, wires
 * load-more and item clicks, and seeds the paging counters that loadMore later compares. Both
 * requests share the params map and the paging bean, and each clears and re-signs params before
 * sending. dogList collects the raw entries of every successful response so a clicked position can
 * be turned into an info id for the detail screen.
 */
package com.meltavan.benefit.ui.fragment.home;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.meltavan.benefit.R;
import com.meltavan.benefit.adapter.SeeingDogAdapter;
import com.meltavan.benefit.converter.DogListConverter;
import com.meltavan.benefit.model.DogListModel;
import com.meltavan.benefit.utils.RsaSignUtil;
import com.meltavan.benefit.utils.SignUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.allara.latte.app.Latte;
import com.allara.latte.delegates.LatteDelegate;
import com.allara.latte.net.RestClient;
import com.allara.latte.net.callback.SuccessCallback;
import com.allara.latte.ui.paging.PagingBean;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Grid of guide dogs for one breed, fetched nine per page. It implements BaseQuickAdapter.RequestLoadMoreListener so that
 * onLoadMoreRequested can fetch the following page.
 */
public class DogCenterDelegate extends LatteDelegate implements BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Set by DogCenterDelegate_ViewBinding and nulled by its unbind, which is why both success
     * callbacks check it before touching the list.
     */
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerview;
    /**
     * Created only when the first page succeeds; loadMore uses it without a null check, which
     * holds because load-more is registered on this same adapter.
     */
    private SeeingDogAdapter adapter;
    private DogListConverter converter;
    /**
     * Shared by loadData and loadMore; each clears it first, so a request is signed over only its
     * own page, size and breed values.
     */
    private HashMap<String, String> params = new HashMap<>();
    /**
     * Holds the page index, page size, rows shown and server total; loadMore compares rows shown
     * with the total to decide whether to fetch.
     */
    private PagingBean paging = new PagingBean();
    private String classifyId = "";
    /**
     * Raw entries in fetch order, read by the item-click handler to find the info id for a grid
     * position.
     */
    private ArrayList<DogListModel.DataBean.ListBean> dogList = new ArrayList<>();

    /**
     * Stores the breed id under "dog_classify_id", the key onCreate reads back.
     */
    public static DogCenterDelegate newInstance(String categoryId) {
        Bundle bundle = new Bundle();
        bundle.putString("dog_classify_id", categoryId);
        DogCenterDelegate delegate = new DogCenterDelegate();
        delegate.setArguments(bundle);
        return delegate;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        converter = new DogListConverter();
        paging.setPageSize(9);
        if (getArguments() != null) {
            classifyId = getArguments().getString("dog_classify_id");
        }
    }

    @Override
    public Object getLayoutId() {
        return R.layout.delegate_dog_center;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View view) {
        // The layout manager has to be in place before the first response attaches the adapter.
        initRecyclerView();
        loadData();
    }

    private void loadData() {
        params.clear();
        // Reads the current page index without advancing it; only loadMore calls addIndex.
        params.put("pageNo", String.valueOf(paging.getPageIndex()));
        params.put("pageSize", String.valueOf(paging.getPageSize()));
        params.put("breed", classifyId);
        // the sign is computed over all other parameters
        String signContent = RsaSignUtil.buildSignContent(params);
        // The sign is added after the content is built, so it is not part of its own input; the
        // upper-cased digest goes out with the other params.
        params.put("sign", SignUtils.digest(signContent).toUpperCase());
        RestClient.builder()
                .url("guide/dog")
                .params(params)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        DogListModel model = new Gson().fromJson(response, DogListModel.class);
                        // On failure, or once the view is unbound, nothing is appended and no
                        // adapter is created.
                        if (model.isSuccess() && mRecyclerview != null) {
                            dogList.addAll(model.getData().getList());
                            // The adapter gets converted items while dogList keeps the raw
                            // entries, so clicks depend on both being appended in the same order.
                            adapter = new SeeingDogAdapter(converter.buildDogItems(model.getData().getList()));
                            mRecyclerview.setAdapter(adapter);
                            adapter.setOnLoadMoreListener(DogCenterDelegate.this, mRecyclerview);
                            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                    // The position indexes dogList directly, so the grid and
                                    // dogList must list entries in the same order.
                                    DogDetailDelegate dogDetailDelegate = DogDetailDelegate.newInstance(dogList.get(position).getInfoId());
                                    getProxyActivity().getSupportDelegate().start(dogDetailDelegate);
                                }
                            });
                            // currentCount becomes the adapter's row count and total becomes the
                            // server count; total is set only here and is not refreshed by later
                            // pages.
                            paging.setCurrentCount(adapter.getData().size());
                            paging.setTotal(model.getData().getCount());
                        }
                    }
                }).build().get();
    }

    public void loadMore() {
        params.clear();
        // addIndex advances the page before it is read, so the first load-more asks for the page
        // after the one loadData used.
        params.put("pageNo", String.valueOf(paging.addIndex().getPageIndex()));
        params.put("pageSize", String.valueOf(paging.getPageSize()));
        params.put("breed", classifyId);
        String signContent = RsaSignUtil.buildSignContent(params);
        params.put("sign", SignUtils.digest(signContent).toUpperCase());
        int pageSize = paging.getPageSize();
        int currentCount = paging.getCurrentCount();
        int total = paging.getTotal();
        // load the next page only while fewer items than the total are shown
        if (adapter.getData().size() >= pageSize && currentCount < total) {
            // The fetch runs one second later on Latte's handler and sends the params filled
            // above.
            Latte.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    RestClient.builder()
                            .url("guide/dog")
                            .params(params)
                            .success(new SuccessCallback() {
                                @Override
                                public void onSuccess(String response) {
                                    DogListModel model = new Gson().fromJson(response, DogListModel.class);
                                    if (model.isSuccess() && mRecyclerview != null) {
                                        dogList.addAll(model.getData().getList());
                                        // addData appends instead of replacing, and
                                        // loadMoreComplete lets the adapter request the next page.
                                        adapter.addData(converter.buildDogItems(model.getData().getList()));
                                        adapter.loadMoreComplete();
                                        // Updated after appending so the next check sees the new
                                        // row count.
                                        paging.setCurrentCount(adapter.getData().size());
                                    }
                                }
                            }).build().get();
                }
            }, 1000);
        } else {
            // Marks loading as finished so the adapter stops asking for more pages.
            adapter.loadMoreEnd(true);
        }
    }

    private void initRecyclerView() {
        // With three columns, a nine-item page fills three rows.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 3);
        mRecyclerview.setLayoutManager(manager);
    }

    @Override
    public void onLoadMoreRequested() {
        loadMore();
    }
}
