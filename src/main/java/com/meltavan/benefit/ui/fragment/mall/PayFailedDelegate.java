/*
 * Shows the payment-failed screen from layout delegate_pay_failed, with the header title and
 * message button hidden. Clicks on four ids are routed to onViewClicked, and the back button
 * passes the press to the host activity.
 */
package com.meltavan.benefit.ui.fragment.mall;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.benefit.R;
import com.allara.latte.delegates.LatteDelegate;

public class PayFailedDelegate extends LatteDelegate {
    @BindView(R.id.common_title_text)
    TextView mCommonTitleText;
    @BindView(R.id.common_message_btn)
    Button mCommonMessageBtn;
    @BindView(R.id.order_no_tv)
    TextView mOrderNoTv;
    @BindView(R.id.price_tv)
    TextView mPriceTv;
    @BindView(R.id.wechat_check_iv)
    ImageView mWeichatCheckIv;
    @BindView(R.id.alipay_check_iv)
    ImageView mAlipayCheckIv;

    @Override
    public Object getLayoutId() {
        return R.layout.delegate_pay_failed;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        // Both header views are set INVISIBLE rather than GONE, so they keep their space in the
        // layout.
        mCommonTitleText.setVisibility(View.INVISIBLE);
        mCommonMessageBtn.setVisibility(View.INVISIBLE);
    }

    @OnClick({R.id.common_back_btn, R.id.pay_now_btn, R.id.wechat_check_iv, R.id.alipay_check_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.common_back_btn:
                // Back goes through the activity's onBackPressed, so the host's back handling
                // decides where navigation leads.
                getSupportDelegate().getActivity().onBackPressed();
                break;
            case R.id.pay_now_btn:
                break;
            case R.id.wechat_check_iv:
                break;
            case R.id.alipay_check_iv:
                break;
        }
    }
}
