/*
 * Connects PayFailedDelegate's six view fields and its onViewClicked handler to the views under a
 * root view, and undoes that link in unbind. Four views get a DebouncingOnClickListener that
 * forwards each click to onViewClicked. Two of them, wechat_check_iv and alipay_check_iv, also
 * fill fields through castView from the same lookup. unbind may run once; a second call throws
 * because target is already null.
 */
package com.meltavan.benefit.ui.fragment.mall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.benefit.R;

public class PayFailedDelegate_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; its null state marks the binding as released.
     */
    private PayFailedDelegate target;

    /**
     * The four clickable views are kept only so that unbind can detach their listeners.
     */
    private View viewAlipayCheckIv;
    private View viewPayNowBtn;
    private View viewCommonBackBtn;
    private View viewWechatCheckIv;

    @UiThread
    public PayFailedDelegate_ViewBinding(final PayFailedDelegate target, View source) {
        this.target = target;

        View view;
        target.mCommonTitleText = Utils.findRequiredViewAsType(source, R.id.common_title_text, "field 'mCommonTitleText'", TextView.class);
        target.mCommonMessageBtn = Utils.findRequiredViewAsType(source, R.id.common_message_btn, "field 'mCommonMessageBtn'", Button.class);
        target.mOrderNoTv = Utils.findRequiredViewAsType(source, R.id.order_no_tv, "field 'mOrderNoTv'", TextView.class);
        target.mPriceTv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'mPriceTv'", TextView.class);
        // One lookup serves both the field and the listener; castView checks that the view is an
        // ImageView.
        view = Utils.findRequiredView(source, R.id.wechat_check_iv, "field 'mWeichatCheckIv' and method 'onViewClicked'");
        target.mWeichatCheckIv = Utils.castView(view, R.id.wechat_check_iv, "field 'mWeichatCheckIv'", ImageView.class);
        viewWechatCheckIv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.alipay_check_iv, "field 'mAlipayCheckIv' and method 'onViewClicked'");
        target.mAlipayCheckIv = Utils.castView(view, R.id.alipay_check_iv, "field 'mAlipayCheckIv'", ImageView.class);
        viewAlipayCheckIv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // common_back_btn and pay_now_btn have no field here and are click sources only.
        view = Utils.findRequiredView(source, R.id.common_back_btn, "method 'onViewClicked'");
        viewCommonBackBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.pay_now_btn, "method 'onViewClicked'");
        viewPayNowBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PayFailedDelegate target = this.target;
        // Guards against a second unbind, which would otherwise null already cleared state.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fields are cleared first, then the four stored views lose their listeners and are
        // released.
        target.mCommonTitleText = null;
        target.mCommonMessageBtn = null;
        target.mOrderNoTv = null;
        target.mPriceTv = null;
        target.mWeichatCheckIv = null;
        target.mAlipayCheckIv = null;

        // Removing each listener drops that view's reference to the delegate through the anonymous
        // listener.
        viewWechatCheckIv.setOnClickListener(null);
        viewWechatCheckIv = null;
        viewAlipayCheckIv.setOnClickListener(null);
        viewAlipayCheckIv = null;
        viewCommonBackBtn.setOnClickListener(null);
        viewCommonBackBtn = null;
        viewPayNowBtn.setOnClickListener(null);
        viewPayNowBtn = null;
    }
}
