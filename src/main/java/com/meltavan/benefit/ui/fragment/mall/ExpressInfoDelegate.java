/*
 * Shows the delivery trace for one order. newInstance stores the order id, onCreate reads it, and
 * onBindView titles the page, hides the message button and attaches an empty list adapter before
 * requesting order/getOrderTraces. A status-1 reply with at least one entry replaces the adapter
 * data; any other status toasts the server message. Each row splits the trace time into date and
 * time, shows the station text, and marks the first row with a blue dot and the rest with grey.
 */
package com.meltavan.benefit.ui.fragment.mall;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.benefit.R;
import com.meltavan.benefit.model.Express;
import com.meltavan.benefit.model.ExpressModel;
import com.meltavan.benefit.utils.DateUtils;
import com.meltavan.benefit.utils.GsonUtils;
import com.meltavan.benefit.utils.SignUtils;
import com.meltavan.benefit.utils.UiUtils;
import com.allara.latte.delegates.LatteDelegate;
import com.allara.latte.net.RestClientBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.HashMap;
import java.util.List;

public class ExpressInfoDelegate extends LatteDelegate {

    /**
     * The argument key used by newInstance to write the order id and by onCreate to read it.
     */
    public static final String KEY_ORDER_ID = "order_id";

    @BindView(R.id.common_title_text)
    TextView mCommonTitleText;
    @BindView(R.id.common_message_btn)
    Button mCommonMessageBtn;
    @BindView(R.id.express_rv)
    RecyclerView mExpressRv;

    /**
     * Filled from the arguments in onCreate and sent as the only signed parameter of the trace
     * request.
     */
    private String orderId;
    private ExpressAdapter adapter;
    /**
     * Keeps the Toast returned by showToast so the next message reuses it.
     */
    private Toast toast;

    public static ExpressInfoDelegate newInstance(String orderId) {
        ExpressInfoDelegate delegate = new ExpressInfoDelegate();
        Bundle args = new Bundle();
        args.putString(KEY_ORDER_ID, orderId);
        delegate.setArguments(args);
        return delegate;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            orderId = args.getString(KEY_ORDER_ID);
        }
    }

    @Override
    public Object getLayoutId() {
        return R.layout.delegate_express_info;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        mCommonMessageBtn.setVisibility(View.GONE);
        mCommonTitleText.setText(R.string.express_title);

        mExpressRv.setLayoutManager(new LinearLayoutManager(getContext()));
        // Starts with no data. The adapter must exist before loadExpressInfo, because the success
        // callback calls setNewData on it.
        adapter = new ExpressAdapter(null);
        mExpressRv.setAdapter(adapter);

        loadExpressInfo();
    }

    @OnClick(R.id.common_back_btn)
    public void onViewClicked() {
        getSupportDelegate().getActivity().onBackPressed();
    }

    private void loadExpressInfo() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("order_id", orderId);
        // The signature covers only order_id, since it is computed before "sign" is added. It is
        // upper-cased before sending.
        params.put("sign", SignUtils.sign(SignUtils.joinParams(params)).toUpperCase());

        RestClientBuilder.builder()
                .url("order/getOrderTraces")
                .params(params)
                .loader(getContext())
                .success(this::onExpressInfoLoaded)
                .delegate(this)
                .build()
                .get();
    }

    private void onExpressInfoLoaded(String response) {
        ExpressModel result = GsonUtils.fromJsonClass(response, ExpressModel.class);
        if (result.status == 1) {
            // A status-1 reply with null or empty data leaves the list as it was, which on first
            // load is empty.
            if (result.data != null && result.data.size() > 0) {
                adapter.setNewData(result.data);
            }
        } else {
            toast = UiUtils.showToast(result.msg, toast, getContext());
        }
    }

    /**
     * Renders each Express trace entry into item_express_info, reading the list data through
     * mData.
     */
    private class ExpressAdapter extends BaseQuickAdapter<Express, BaseViewHolder> {

        private ExpressAdapter(@Nullable List<Express> data) {
            super(R.layout.item_express_info, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, Express item) {
            if (item != null) {
                // trackTime is a string of epoch milliseconds. Long.parseLong throws on a
                // non-numeric value. The same value is formatted twice: as month-day and as
                // hour:minute.
                String dateStr = DateUtils.formatMillisIfSet(Long.parseLong(item.trackTime), "MM-dd");
                String timeStr = DateUtils.formatMillisIfSet(Long.parseLong(item.trackTime), "HH:mm");

                // the divider is hidden on the last trace entry
                holder.setText(R.id.date_tv, dateStr)
                        .setText(R.id.time_tv, timeStr)
                        .setText(R.id.express_tv, item.trackStation)
                        .setGone(R.id.divider, holder.getLayoutPosition() != mData.size() - 1);

                ImageView dotIv = holder.getView(R.id.dot_iv);
                // Only layout position 0, the first entry in server order, gets the blue dot.
                dotIv.setImageResource(holder.getLayoutPosition() == 0 ? R.drawable.ic_dot_blue : R.drawable.ic_dot_grey);
            }
        }
    }
}
