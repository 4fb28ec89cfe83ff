/*
 * Shows a paged list of notification messages from the message/jpushMessage endpoint and opens a
 * detail screen when a row is tapped. onBindView sets up the header and a vertical list, then
 * loadFirstPage sends signed page parameters and builds the adapter from the reply. After that,
 * the adapter's load-more hook calls loadMore for each following page. The raw beans in messages
 * and the converted rows in the adapter are appended in the same order, so a row position also
 * indexes its bean. The pager holds the page index, the row count so far and the server total, and
 * these decide when loading stops.
 */
package com.meltavan.benefit.ui.fragment.home;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.Unbinder;

import com.meltavan.benefit.R;
import com.meltavan.benefit.adapter.MessageCenterAdapter;
import com.meltavan.benefit.converter.MessageConverter;
import com.meltavan.benefit.model.MessageListModel;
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

public class MessageCenterDelegate extends LatteDelegate implements BaseQuickAdapter.RequestLoadMoreListener {


    @BindView(R.id.header)
    Header mHeader;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerview;
    Unbinder unbinder;

    /**
     * Request parameters, cleared, refilled and re-signed before every request; the delayed
     * load-more request reads this field when it runs.
     */
    private HashMap<String, String> params = new HashMap<>();
    /**
     * Paging state shared by both loads: page index and size go into the request, and the current
     * row count and server total drive the stop check.
     */
    private PagingBean pager = new PagingBean();
    private MessageCenterAdapter messageAdapter;
    private MessageConverter itemConverter;

    /**
     * Raw beans kept beside the adapter rows so a click position can read getInfoId; entries are
     * only ever appended.
     */
    private ArrayList<MessageListModel.DataBean.ListBean> messages = new ArrayList<>();


    public static MessageCenterDelegate newInstance() {
        return new MessageCenterDelegate();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        itemConverter = new MessageConverter();
    }

    @Override
    public Object getLayoutId() {
        return R.layout.delegate_message;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        // Runs after the views are bound, so mHeader and mRecyclerview are already set here.
        initHeader(mHeader);
        initRecyclerView();
        loadFirstPage();
    }

    private void initRecyclerView() {
        final LinearLayoutManager manager = new LinearLayoutManager(getProxyActivity());
        mRecyclerview.setLayoutManager(manager);
    }

    private void loadFirstPage() {
        // Clearing drops the previous sign and page entries, so an old signature is never folded
        // into the new signed content.
        params.clear();
        params.put("pageNo", String.valueOf(pager.getPageIndex()));
        params.put("pageSize", String.valueOf(pager.getPageSize()));
        // The content is built before the sign entry is put, so the signature covers pageNo and
        // pageSize only.
        String signContent = RsaSignUtil.buildSignContent(params);
        String sign = SignUtils.sign(signContent).toUpperCase();
        params.put("sign", sign);

        RestClientBuilder.builder()
                .url("message/jpushMessage")
                .params(params)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        MessageListModel model = new Gson().fromJson(response, MessageListModel.class);
                        // When mRecyclerview is not bound the reply is ignored, so nothing touches
                        // the views of a closed screen.
                        if (model.isSuccess() && mRecyclerview != null) {
                            messages.addAll(model.getData().getList());
                            // A fresh adapter is built on each first-page load and replaces any
                            // earlier one on the list.
                            messageAdapter = new MessageCenterAdapter(
                                    itemConverter.convertMessageList(model.getData().getList())
                            );
                            mRecyclerview.setAdapter(messageAdapter);
                            messageAdapter.setOnLoadMoreListener(MessageCenterDelegate.this, mRecyclerview);
                            messageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                    // position indexes messages; this matches the tapped row only
                                    // because beans and rows grow in the same order.
                                    MessageDetailDelagate messageDetailDelagate = MessageDetailDelagate.newInstance(messages.get(position).getInfoId());
                                    getSupportDelegate().start(messageDetailDelagate);
                                }
                            });

                            // These two values feed the stop check in loadMore; for example, 10
                            // rows out of a total of 25 lets the next page load.
                            pager.setCurrentCount(messageAdapter.getData().size());
                            pager.setTotal(model.getData().getCount());
                        }
                    }
                })
                .build()
                .execute();
    }

    public void loadMore() {
        params.clear();
        // addIndex moves to the next page before its number is read; the failure branch below
        // steps it back.
        params.put("pageNo", String.valueOf(this.pager.addIndex().getPageIndex()));
        params.put("pageSize", String.valueOf(this.pager.getPageSize()));
        String signContent = RsaSignUtil.buildSignContent(params);
        String sign = SignUtils.sign(signContent).toUpperCase();
        params.put("sign", sign);

        int pageSize = pager.getPageSize();
        int currentCount = pager.getCurrentCount();
        int total = pager.getTotal();

        // Loads only when the list holds at least one full page and fewer rows than the server
        // total. Example: with a page size of 10, 20 rows and a total of 25, the request goes out;
        // once it adds 5 rows the count is 25, so the next call ends loading.
        if (messageAdapter.getData().size() >= pageSize && currentCount < total) {
            // The request is sent 1000 ms later on Latte's handler, using the params filled above.
            Latte.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    RestClientBuilder.builder()
                            .url("message/jpushMessage")
                            .params(params)
                            .success(new SuccessCallback() {
                                @Override
                                public void onSuccess(String response) {
                                    MessageListModel model = new Gson().fromJson(response, MessageListModel.class);
                                    if (model.isSuccess() && mRecyclerview != null) {
                                        messages.addAll(model.getData().getList());
                                        // Beans and converted rows are appended together so click
                                        // positions stay aligned.
                                        messageAdapter.addData(itemConverter.convertMessageList(model.getData().getList()));
                                        messageAdapter.loadMoreComplete();
                                        pager.setCurrentCount(messageAdapter.getData().size());
                                    } else if (!model.isSuccess()) {
                                        // The round failed: the page is asked for again on the
                                        // next round.
                                        pager.setPageIndex(pager.getPageIndex() - 1);
                                        messageAdapter.loadMoreFail();
                                    }
                                }
                            })
                            .build()
                            .execute();
                }
            }, 1000);
        } else {
            // With true, BaseQuickAdapter hides its end-of-list footer instead of showing it.
            messageAdapter.loadMoreEnd(true);
        }
    }

    /**
     * Sets the title text and a back icon that hands the tap to the host activity's back handling.
     */
    private void initHeader(Header header) {
        header.setCenterText("通知消息", null);
        header.setLeftIcon(R.drawable.ic_header_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getProxyActivity().onBackPressed();
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        loadMore();
    }
}
