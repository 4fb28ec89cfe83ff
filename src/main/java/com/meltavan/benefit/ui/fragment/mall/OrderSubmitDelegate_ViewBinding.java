/*
 * Connects OrderSubmitDelegate's annotated fields and click handler to the views under a root
 * view, and undoes that link. The constructor looks up each required view by id and assigns it to
 * the target's field. It then gives six views a DebouncingOnClickListener that forwards to
 * target.onViewClicked. unbind clears the fields and listeners; it may run once per binding and
 * throws on a second call.
 */
package com.meltavan.benefit.ui.fragment.mall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.benefit.R;

public class OrderSubmitDelegate_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses the null value to detect a repeated
     * call.
     */
    private OrderSubmitDelegate target;

    /**
     * The six clickable views are kept so that unbind can remove their listeners.
     */
    private View viewCommonBackBtn;
    private View viewAddrCl;
    private View viewSubmitBtn;
    private View viewAlipayCheckIv;
    private View viewGoodsListCl;
    private View viewWechatCheckIv;

    @UiThread
    public OrderSubmitDelegate_ViewBinding(final OrderSubmitDelegate target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is absent or the view has another type; the quoted text
        // names the field in that error.
        target.mCommonTitleText = Utils.findRequiredViewAsType(source, R.id.common_title_text, "field 'mCommonTitleText'", TextView.class);
        target.mCommonMessageBtn = Utils.findRequiredViewAsType(source, R.id.common_message_btn, "field 'mCommonMessageBtn'", Button.class);
        target.mNamePhoneTv = Utils.findRequiredViewAsType(source, R.id.name_phone_tv, "field 'mNamePhoneTv'", TextView.class);
        target.mAddrTv = Utils.findRequiredViewAsType(source, R.id.addr_tv, "field 'mAddrTv'", TextView.class);
        target.mGoodsListLl = Utils.findRequiredViewAsType(source, R.id.goods_list_ll, "field 'mGoodsListLl'", LinearLayoutCompat.class);
        target.mGoodsCountTv = Utils.findRequiredViewAsType(source, R.id.count_tv, "field 'mGoodsCountTv'", TextView.class);
        target.mGoodsListSkipIv = Utils.findRequiredViewAsType(source, R.id.goods_list_skip_iv, "field 'mGoodsListSkipIv'", AppCompatImageView.class);
        // mGoodsItem is declared as a plain View, so it is assigned without a type cast.
        target.mGoodsItem = Utils.findRequiredView(source, R.id.goods_item, "field 'mGoodsItem'");
        target.mTotalPriceTv = Utils.findRequiredViewAsType(source, R.id.total_price_tv, "field 'mTotalPriceTv'", TextView.class);
        target.mPriceTv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'mPriceTv'", TextView.class);
        // submit_btn is both a field and a click source, so one lookup feeds both castView and the
        // listener.
        view = Utils.findRequiredView(source, R.id.submit_btn, "field 'mSubmitBtn' and method 'onViewClicked'");
        target.mSubmitBtn = Utils.castView(view, R.id.submit_btn, "field 'mSubmitBtn'", TextView.class);
        viewSubmitBtn = view;
        // The debouncing listener suppresses rapid repeat clicks. All six listeners route to the
        // same onViewClicked, which switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The back, address and goods-list views are click sources only and have no field.
        view = Utils.findRequiredView(source, R.id.common_back_btn, "method 'onViewClicked'");
        viewCommonBackBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.addr_cl, "method 'onViewClicked'");
        viewAddrCl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.goods_list_cl, "method 'onViewClicked'");
        viewGoodsListCl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.wechat_check_iv, "method 'onViewClicked'");
        viewWechatCheckIv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.alipay_check_iv, "method 'onViewClicked'");
        viewAlipayCheckIv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The two check views are looked up again to build mPayCheckIvs. The array order, 0 then
        // 1, is the index order that selectPayMethod and onPayConfigLoaded rely on.
        target.mPayCheckIvs = Utils.arrayOf(Utils.findRequiredViewAsType(source, R.id.wechat_check_iv, "field 'mPayCheckIvs'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.alipay_check_iv, "field 'mPayCheckIvs'", ImageView.class));
        // mPayIvs follows the same order, so mPayIvs[i] pairs with mPayCheckIvs[i].
        target.mPayIvs = Utils.arrayOf(Utils.findRequiredViewAsType(source, R.id.wechat_iv, "field 'mPayIvs'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.alipay_iv, "field 'mPayIvs'", ImageView.class));
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderSubmitDelegate target = this.target;
        // A second unbind finds target already null and throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops the delegate from holding these views after unbind.
        target.mCommonTitleText = null;
        target.mCommonMessageBtn = null;
        target.mNamePhoneTv = null;
        target.mAddrTv = null;
        target.mGoodsListLl = null;
        target.mGoodsCountTv = null;
        target.mGoodsListSkipIv = null;
        target.mGoodsItem = null;
        target.mTotalPriceTv = null;
        target.mPriceTv = null;
        target.mSubmitBtn = null;
        target.mPayCheckIvs = null;
        target.mPayIvs = null;

        // Each listener is removed from its stored view so the view no longer references the
        // target.
        viewSubmitBtn.setOnClickListener(null);
        viewSubmitBtn = null;
        viewCommonBackBtn.setOnClickListener(null);
        viewCommonBackBtn = null;
        viewAddrCl.setOnClickListener(null);
        viewAddrCl = null;
        viewGoodsListCl.setOnClickListener(null);
        viewGoodsListCl = null;
        viewWechatCheckIv.setOnClickListener(null);
        viewWechatCheckIv = null;
        viewAlipayCheckIv.setOnClickListener(null);
        viewAlipayCheckIv = null;
    }
}
