/*
 * Payment-success screen: newInstance packs the order number, id and total into the arguments
 * bundle, onCreate copies them into fields, and onBindView shows the number and total once the
 * layout is bound. Clicks on the three bound views then open the order detail for the stored id,
 * go back, or post a tab-switch event before going back.
 */
package com.meltavan.benefit.ui.fragment.mall;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.benefit.R;
import com.allara.latte.delegates.LatteDelegate;
import com.allara.latte.event.SwitchTabEvent;

import org.greenrobot.eventbus.EventBus;

public class PaySuccessDelegate extends LatteDelegate {

    private String orderNo;
    private String orderId;
    public static final String ARG_ORDER_NO = "order_no";
    public static final String ARG_ORDER_ID = "order_id";
    private static final String ARG_ORDER_TOTAL = "order_total";
    private String orderTotal;
    @BindView(R.id.common_title_text)
    TextView mCommonTitleText;
    @BindView(R.id.common_message_btn)
    Button mCommonMessageBtn;
    @BindView(R.id.order_no_tv)
    TextView mOrderNoTv;
    @BindView(R.id.price_tv)
    TextView mPriceTv;

    /**
     * The three values travel only in the arguments bundle, which the fragment keeps across
     * recreation; any of them may be null, and onBindView then leaves the layout's own text.
     */
    public static PaySuccessDelegate newInstance(String orderNo, String orderId, String orderTotal) {
        PaySuccessDelegate delegate = new PaySuccessDelegate();
        Bundle args = new Bundle();
        args.putString(ARG_ORDER_NO, orderNo);
        args.putString(ARG_ORDER_ID, orderId);
        args.putString(ARG_ORDER_TOTAL, orderTotal);
        delegate.setArguments(args);
        return delegate;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null only when the delegate was built without newInstance, and the three
        // fields then stay null.
        Bundle arguments = getArguments();
        if (arguments != null) {
            orderNo = arguments.getString(ARG_ORDER_NO);
            orderId = arguments.getString(ARG_ORDER_ID);
            orderTotal = arguments.getString(ARG_ORDER_TOTAL);
        }
    }

    @Override
    public Object getLayoutId() {
        return R.layout.delegate_pay_success;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View view) {
        // The shared title bar's title and message button are hidden but keep their space, because
        // INVISIBLE is used rather than GONE.
        mCommonTitleText.setVisibility(View.INVISIBLE);
        mCommonMessageBtn.setVisibility(View.INVISIBLE);
        // Null or empty values leave whatever text the layout defines.
        if (!TextUtils.isEmpty(orderNo)) {
            mOrderNoTv.setText(orderNo);
        }
        if (!TextUtils.isEmpty(orderTotal)) {
            mPriceTv.setText(orderTotal);
        }
    }

    @OnClick({R.id.check_order_iv, R.id.go_home_iv, R.id.common_back_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.check_order_iv:
                getSupportDelegate().start(OrderDetailDelegate.newInstance(orderId));
                break;
            case R.id.common_back_btn:
                getSupportDelegate().getActivity().onBackPressed();
                break;
            case R.id.go_home_iv:
                // The event is posted before the back press; what tab index 0 means is up to the
                // SwitchTabEvent subscribers.
                EventBus.getDefault().post(new SwitchTabEvent(0));
                getSupportDelegate().getActivity().onBackPressed();
                break;
        }
    }
}
