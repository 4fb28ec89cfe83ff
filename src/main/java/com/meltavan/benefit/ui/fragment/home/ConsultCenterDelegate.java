/*
 * News list screen that loads pages of items from info/getInfoList, filtered by a title keyword,
 * and opens a detail screen on tap. loadConsultList fetches the current page and either creates
 * the adapter or replaces its data. loadNextPage is driven by the adapter's load-more callback and
 * appends the following page. consultList mirrors the adapter's items, so a click position can be
 * turned back into the raw entry's url, title and ids. paging carries the page index, loaded count
 * and total between these calls, and a search resets the index to 1 and reloads.
 */
package com.meltavan.benefit.ui.fragment.home;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import butterknife.BindView;

import com.meltavan.benefit.R;
import com.meltavan.benefit.adapter.HotInformationAdapter;
import com.meltavan.benefit.converter.ConsultConverter;
import com.meltavan.benefit.model.ConsultListMoreModel;
import com.meltavan.benefit.utils.RsaSignUtil;
import com.meltavan.benefit.utils.SignUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.allara.latte.app.Latte;
import com.allara.latte.delegates.LatteDelegate;
import com.allara.latte.net.RestClientBuilder;
import com.allara.latte.net.callback.ISuccess;
import com.allara.latte.ui.paging.PagingBean;
import com.allara.latte.ui.widget.Header;
import com.allara.latte.config.AppConfig;

import java.util.ArrayList;
import java.util.HashMap;

public class ConsultCenterDelegate extends LatteDelegate implements BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.header)
    Header mHeader;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerview;
    @BindView(R.id.title_keyword)
    AppCompatEditText mTitleKeyword;
    private ConsultConverter itemConverter;
    /**
     * Shared by both loaders and cleared each time, so a request carries only title, pageNo,
     * pageSize and the sign built from those three.
     */
    private HashMap<String, String> params = new HashMap<>();
    private PagingBean paging = new PagingBean();
    private HotInformationAdapter adapter;
    /**
     * Parallel to the adapter's data, index for index; both loaders update the two together.
     */
    private ArrayList<ConsultListMoreModel.DataBean.ListBean> consultList = new ArrayList<>();
    private String keyword = "";

    public static ConsultCenterDelegate newInstance() {
        return new ConsultCenterDelegate();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        itemConverter = new ConsultConverter();
    }

    @Override
    public Object getLayoutId() {
        return R.layout.delegate_consult;
    }

    @Override
    public void onBindView(@Nullable Bundle saveInstanceState, @NonNull View view) {
        setupHeader(mHeader);
        setupSearch();
        loadConsultList();
    }

    private void loadConsultList() {
        params.clear();
        params.put("title", keyword);
        params.put("pageNo", String.valueOf(paging.getPageIndex()));
        params.put("pageSize", String.valueOf(paging.getPageSize()));
        // The content is built before sign is put in, so sign is not part of what is signed; the
        // result is upper-cased.
        final String signContent = RsaSignUtil.buildSignContent(params);
        params.put("sign", SignUtils.sign(signContent).toUpperCase());

        RestClientBuilder.builder().url("info/getInfoList").params(params).success(new ISuccess() {
            @Override
            public void onSuccess(String response) {
                final ConsultListMoreModel model = new Gson().fromJson(response, ConsultListMoreModel.class);
                // mRecyclerview is null once the view is unbound, so a reply arriving after the
                // screen is gone is not applied.
                if (model.isSuccess() && mRecyclerview != null) {
                    // a refreshed list replaces the old items, so the click positions must match the new data
                    if (adapter != null) {
                        consultList.clear();
                    }
                    consultList.addAll(model.getData().getList());
                    // The first load creates the adapter and its listeners once; later loads only
                    // swap the data.
                    if (null == adapter) {
                        adapter = new HotInformationAdapter(itemConverter.convertConsultMoreList(model.getData().getList()));
                        mRecyclerview.setAdapter(adapter);
                        adapter.setOnLoadMoreListener(ConsultCenterDelegate.this, mRecyclerview);
                        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                // Reads the raw entry at the clicked position, which relies on
                                // consultList and the adapter holding the same items in the same
                                // order.
                                ConsultDetailDelegate fragment = ConsultDetailDelegate.newInstance(
                                        AppConfig.staticUrl + consultList.get(position).getUrl(),
                                        consultList.get(position).getTitle(),
                                        consultList.get(position).getInfoId(),
                                        consultList.get(position).getArtId(),
                                        "1");
                                getSupportDelegate().start(fragment);
                            }
                        });
                    } else {
                        adapter.replaceData(itemConverter.convertConsultMoreList(model.getData().getList()));
                    }

                    // Records how many items are shown and the server's total; loadNextPage
                    // compares these to decide whether more pages exist.
                    paging.setCurrentCount(adapter.getData().size());
                    paging.setTotal(model.getData().getCount());
                } else {
                    ToastUtils.showShort(model.msg);
                }
            }
        }).build().get();
    }

    @Override
    public void onLoadMoreRequested() {
        loadNextPage();
    }

    public void loadNextPage() {
        params.clear();
        params.put("title", keyword);
        // addIndex advances the page index before it is read, so this asks for the next page.
        params.put("pageNo", String.valueOf(paging.addIndex().getPageIndex()));
        params.put("pageSize", String.valueOf(paging.getPageSize()));
        final String signContent = RsaSignUtil.buildSignContent(params);
        params.put("sign", SignUtils.sign(signContent).toUpperCase());
        final int pageSize = paging.getPageSize();
        final int currentCount = paging.getCurrentCount();
        final int total = paging.getTotal();
        // Load-more ends when fewer than a full page is shown or everything counted by the server
        // is loaded. Example: with page size 10 and total 25, after two pages the count is 20, so
        // a third page is requested; after it the count is 25 and the next call ends loading.
        if (adapter.getData().size() < pageSize || currentCount >= total) {
            adapter.loadMoreEnd(true);
        } else {
            // Posted with a one-second delay on Latte's handler; params are filled before posting
            // and read when the request runs.
            Latte.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    RestClientBuilder.builder().url("info/getInfoList").params(params).success(new ISuccess() {
                        @Override
                        public void onSuccess(String response) {
                            final ConsultListMoreModel model = new Gson().fromJson(response, ConsultListMoreModel.class);
                            if (model.isSuccess()) {
                                // Skips the append if the view was unbound while the request was
                                // in flight.
                                if (mRecyclerview != null) {
                                    consultList.addAll(model.getData().getList());
                                    adapter.addData(itemConverter.convertConsultMoreList(model.getData().getList()));
                                    adapter.loadMoreComplete();
                                    paging.setCurrentCount(adapter.getData().size());
                                }
                            }
                        }
                    }).build().get();
                }
            }, 1000);
        }
    }

    private void setupSearch() {
        final LinearLayoutManager manager = new LinearLayoutManager(getProxyActivity());
        mRecyclerview.setLayoutManager(manager);
        mTitleKeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed; any other editor action returns false so
                // default handling goes on.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyboardUtils.hideSoftInput(getProxyActivity());
                    keyword = mTitleKeyword.getText().toString();
                    // 新的关键字从第一页搜起
                    paging.setPageIndex(1);
                    loadConsultList();
                    return true;
                }
                return false;
            }
        });
    }

    private void setupHeader(Header header) {
        header.setCenterText("\u8d44\u8baf", null);
        header.setLeftIcon(R.drawable.ic_header_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getProxyActivity().onBackPressed();
            }
        });
        header.setRightIcon(R.drawable.ic_home_message, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final MessageCenterDelegate delegate = MessageCenterDelegate.newInstance();
                getSupportDelegate().start(delegate);
            }
        });
    }
}
