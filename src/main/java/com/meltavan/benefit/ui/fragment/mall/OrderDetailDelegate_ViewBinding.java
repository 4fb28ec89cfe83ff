/*
 * Connects an OrderDetailDelegate to the views under one root view and later removes that link.
 * The constructor looks up each view by id, stores it in the target's field, and gives the back,
 * left and right buttons click listeners that forward to onViewClicked. A view that is missing or
 * has the wrong type makes the constructor fail. unbind nulls the fields, removes the listeners
 * and may run only once per instance.
 */
package com.meltavan.benefit.ui.fragment.mall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.LinearLayoutCompat;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.benefit.R;

public class OrderDetailDelegate_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind, which uses the null to detect a second call.
     */
    private OrderDetailDelegate target;

    /**
     * Kept only so that unbind can detach the listeners from the same views.
     */
    private View leftBtnView;
    private View backBtnView;
    private View rightBtnView;

    @UiThread
    public OrderDetailDelegate_ViewBinding(final OrderDetailDelegate target, View source) {
        this.target = target;

        View view;
        target.mCommonTitleText = Utils.findRequiredViewAsType(source, R.id.common_title_text, "field 'mCommonTitleText'", TextView.class);
        target.mCommonMessageBtn = Utils.findRequiredViewAsType(source, R.id.common_message_btn, "field 'mCommonMessageBtn'", Button.class);
        target.mOrderNoTv = Utils.findRequiredViewAsType(source, R.id.order_no_tv, "field 'mOrderNoTv'", TextView.class);
        target.mOrderTimeTv = Utils.findRequiredViewAsType(source, R.id.order_time_tv, "field 'mOrderTimeTv'", TextView.class);
        target.mClientNameTv = Utils.findRequiredViewAsType(source, R.id.client_name_tv, "field 'mClientNameTv'", TextView.class);
        target.mClientPhoneTv = Utils.findRequiredViewAsType(source, R.id.client_phone_tv, "field 'mClientPhoneTv'", TextView.class);
        target.mAddrTv = Utils.findRequiredViewAsType(source, R.id.addr_tv, "field 'mAddrTv'", TextView.class);
        target.mGoodsListLl = Utils.findRequiredViewAsType(source, R.id.goods_list_ll, "field 'mGoodsListLl'", LinearLayoutCompat.class);
        target.mBottomBtnLl = Utils.findRequiredViewAsType(source, R.id.bottom_btn_ll, "field 'mBottomBtnLl'", LinearLayoutCompat.class);
        target.mGoodsTotalTv = Utils.findRequiredViewAsType(source, R.id.goods_total_tv, "field 'mGoodsTotalTv'", TextView.class);
        target.mTotalTv = Utils.findRequiredViewAsType(source, R.id.total_tv, "field 'mTotalTv'", TextView.class);
        target.mInvalidTimeTv = Utils.findRequiredViewAsType(source, R.id.invalid_time_tv, "field 'mInvalidTimeTv'", TextView.class);
        // The left and right buttons are both fields and click sources, so each is looked up once
        // and then cast, and the description names both uses for the error message.
        view = Utils.findRequiredView(source, R.id.left_btn, "field 'mLeftBtn' and method 'onViewClicked'");
        target.mLeftBtn = Utils.castView(view, R.id.left_btn, "field 'mLeftBtn'", TextView.class);
        leftBtnView = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not start the
        // same order action twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.right_btn, "field 'mRightBtn' and method 'onViewClicked'");
        target.mRightBtn = Utils.castView(view, R.id.right_btn, "field 'mRightBtn'", TextView.class);
        rightBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The back button has a listener but no field.
        view = Utils.findRequiredView(source, R.id.common_back_btn, "method 'onViewClicked'");
        backBtnView = view;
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
        OrderDetailDelegate target = this.target;
        // A second call to unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCommonTitleText = null;
        target.mCommonMessageBtn = null;
        target.mOrderNoTv = null;
        target.mOrderTimeTv = null;
        target.mClientNameTv = null;
        target.mClientPhoneTv = null;
        target.mAddrTv = null;
        target.mGoodsListLl = null;
        target.mBottomBtnLl = null;
        target.mGoodsTotalTv = null;
        target.mTotalTv = null;
        target.mInvalidTimeTv = null;
        target.mLeftBtn = null;
        target.mRightBtn = null;

        // The anonymous listeners capture target, so removing them stops the views from keeping
        // the delegate reachable.
        leftBtnView.setOnClickListener(null);
        leftBtnView = null;
        rightBtnView.setOnClickListener(null);
        rightBtnView = null;
        backBtnView.setOnClickListener(null);
        backBtnView = null;
    }
}
