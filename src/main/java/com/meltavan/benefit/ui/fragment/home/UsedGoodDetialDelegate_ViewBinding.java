/*
 * Connects the detail delegate's eleven view fields to the views in its root layout and sends taps
 * on the back, collect, buy and add-to-cart views to onViewClicked. The four clickable views are
 * also kept here so unbind can remove their listeners after clearing the delegate's fields.
 */
package com.meltavan.benefit.ui.fragment.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.LinearLayoutCompat;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.benefit.R;
import com.bigkoo.convenientbanner.ConvenientBanner;

public class UsedGoodDetialDelegate_ViewBinding implements Unbinder {

    /**
     * Cleared by unbind; a null value marks the bindings as already released.
     */
    private UsedGoodDetialDelegate target;
    /**
     * Kept only so unbind can detach this view's listener.
     */
    private View backView;
    private View collectView;
    private View buyView;
    private View addCartView;

    @UiThread
    public UsedGoodDetialDelegate_ViewBinding(final UsedGoodDetialDelegate target, View source) {
        this.target = target;

        // One local is reused for each clickable view: found first, cast to the field type,
        // stored, then given a listener.
        View view;
        // Fails with this description if the layout has no such id.
        view = Utils.findRequiredView(source, R.id.used_good_back, "field 'mUsedGoodBack' and method 'onViewClicked'");
        target.mUsedGoodBack = Utils.castView(view, R.id.used_good_back, "field 'mUsedGoodBack'", TextView.class);
        backView = view;
        // DebouncingOnClickListener filters rapid repeat clicks before doClick forwards the view
        // to the delegate, which switches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
            target.onViewClicked(v);
        }
        });
        view = Utils.findRequiredView(source, R.id.used_good_collect, "field 'mUsedGoodCollect' and method 'onViewClicked'");
        target.mUsedGoodCollect = Utils.castView(view, R.id.used_good_collect, "field 'mUsedGoodCollect'", CheckedTextView.class);
        collectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
            target.onViewClicked(v);
        }
        });
        // Views without click handling are found and type-checked in one call.
        target.mHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'mHeader'", RelativeLayout.class);
        target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", ConvenientBanner.class);
        target.mUsedGoodDetailName = Utils.findRequiredViewAsType(source, R.id.used_good_detail_name, "field 'mUsedGoodDetailName'", TextView.class);
        target.mUsedGoodDetailBrand = Utils.findRequiredViewAsType(source, R.id.used_good_detail_brand, "field 'mUsedGoodDetailBrand'", TextView.class);
        target.mUsedGoodDetailTexture = Utils.findRequiredViewAsType(source, R.id.used_good_detail_texture, "field 'mUsedGoodDetailTexture'", TextView.class);
        target.mGoodUsedDetailInfo = Utils.findRequiredViewAsType(source, R.id.good_used_detail_info, "field 'mGoodUsedDetailInfo'", TextView.class);
        view = Utils.findRequiredView(source, R.id.used_good_buy, "field 'mUsedGoodBuy' and method 'onViewClicked'");
        target.mUsedGoodBuy = Utils.castView(view, R.id.used_good_buy, "field 'mUsedGoodBuy'", LinearLayoutCompat.class);
        buyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
            target.onViewClicked(v);
        }
        });
        view = Utils.findRequiredView(source, R.id.used_good_add_cart, "field 'mUsedGoodAddCart' and method 'onViewClicked'");
        target.mUsedGoodAddCart = Utils.castView(view, R.id.used_good_add_cart, "field 'mUsedGoodAddCart'", LinearLayoutCompat.class);
        addCartView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
            target.onViewClicked(v);
        }
        });
        target.mUsedGoodPrice = Utils.findRequiredViewAsType(source, R.id.used_good_price, "field 'mUsedGoodPrice'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UsedGoodDetialDelegate target = this.target;
        // A second unbind throws rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mUsedGoodBack = null;
        target.mUsedGoodCollect = null;
        target.mHeader = null;
        // Nulling mBanner is what the detail callback tests before binding a late reply.
        target.mBanner = null;
        target.mUsedGoodDetailName = null;
        target.mUsedGoodDetailBrand = null;
        target.mUsedGoodDetailTexture = null;
        target.mGoodUsedDetailInfo = null;
        target.mUsedGoodBuy = null;
        target.mUsedGoodAddCart = null;
        target.mUsedGoodPrice = null;

        // Listeners are removed through the references kept here because the delegate's fields are
        // already null at this point; the references are then dropped.
        backView.setOnClickListener(null);
        backView = null;
        collectView.setOnClickListener(null);
        collectView = null;
        buyView.setOnClickListener(null);
        buyView = null;
        addCartView.setOnClickListener(null);
        addCartView = null;
    }
}
