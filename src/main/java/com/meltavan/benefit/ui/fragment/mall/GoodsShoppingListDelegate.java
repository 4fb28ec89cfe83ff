/*
 * Shows every item of one order as a vertical list under a title bar with a back button.
 * newInstance stores the item list in the arguments as a Serializable, onCreate reads it back into
 * goods, and onBindView hands that same list to GoodsAdapter. If the delegate is made without
 * newInstance, goods stays null and BaseQuickAdapter starts from an empty list, so no rows appear.
 */
package com.meltavan.benefit.ui.fragment.mall;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.benefit.R;
import com.meltavan.benefit.model.Goods;
import com.meltavan.benefit.utils.UiUtils;
import com.allara.latte.config.AppConfig;
import com.allara.latte.delegates.LatteDelegate;
import com.allara.latte.ui.banner.CornerTransform;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品清单：确认订单页里多件商品时，列出这一单的全部商品
 */
public class GoodsShoppingListDelegate extends LatteDelegate {

    /**
     * Argument key that newInstance writes and onCreate reads; both sides must use this same
     * constant.
     */
    public static final String KEY_GOODS_LIST = "goods_list";

    @BindView(R.id.common_title_text)
    TextView mCommonTitleText;
    @BindView(R.id.common_message_btn)
    Button mCommonMessageBtn;
    @BindView(R.id.goods_rv)
    RecyclerView mGoodsRv;

    /**
     * Items to list, read from the arguments in onCreate; null when no arguments were set.
     */
    private ArrayList<Goods> goods;

    /**
     * Use this factory rather than the constructor, because only it puts the list into the
     * arguments that onCreate reads. The list is stored through putSerializable, so Goods must be
     * Serializable.
     */
    public static GoodsShoppingListDelegate newInstance(ArrayList<Goods> goods) {
        GoodsShoppingListDelegate delegate = new GoodsShoppingListDelegate();
        Bundle args = new Bundle();
        args.putSerializable(KEY_GOODS_LIST, goods);
        delegate.setArguments(args);
        return delegate;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // The cast is unchecked: whatever was stored under KEY_GOODS_LIST is taken to be an
            // ArrayList of Goods.
            goods = (ArrayList<Goods>) args.getSerializable(KEY_GOODS_LIST);
        }
    }

    @Override
    public Object getLayoutId() {
        return R.layout.delegate_goods_shopping_list;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        // INVISIBLE rather than GONE, so the hidden button still takes its space in the title bar.
        mCommonMessageBtn.setVisibility(View.INVISIBLE);
        mCommonTitleText.setText(R.string.goods_shopping_list_title);

        mGoodsRv.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter gets the goods list itself, so the rows are drawn from exactly what onCreate
        // read.
        mGoodsRv.setAdapter(new GoodsAdapter(goods));
    }

    @OnClick(R.id.common_back_btn)
    public void onViewClicked() {
        // Goes through the activity's own back handling rather than popping this delegate
        // directly.
        getSupportDelegate().getActivity().onBackPressed();
    }

    /**
     * 一行一件商品：图片、名称、品牌、单价、数量
     */
    private class GoodsAdapter extends BaseQuickAdapter<Goods, BaseViewHolder> {

        /**
         * Every row uses item_goods_shopping_list; a null list is accepted and treated as empty by
         * BaseQuickAdapter.
         */
        private GoodsAdapter(@Nullable List<Goods> data) {
            super(R.layout.item_goods_shopping_list, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, Goods item) {
            // The picture path is appended to AppConfig.fileUrl, shown with an 8dp corner radius
            // on all corners, and shows the cart placeholder while loading or when it fails.
            UiUtils.loadImage(mContext, holder.getView(R.id.goods_img_iv), AppConfig.fileUrl + item.picurl,
                    R.drawable.ic_cart_placeholder, UiUtils.dipToPx(mContext, 8), CornerTransform.CornerType.ALL);
            // Empty name, brand or price fields show blank text rather than the string "null". The
            // count is shown as "×" plus goodsNum. setGone keeps the divider VISIBLE when its
            // argument is true and GONE when false, so with three items, rows 0 and 1 show a
            // divider and row 2 does not.
            holder.setText(R.id.goods_name_tv, TextUtils.isEmpty(item.name) ? "" : item.name)
                    .setText(R.id.goods_spec_tv, TextUtils.isEmpty(item.brandName) ? "" : item.brandName)
                    .setText(R.id.goods_price_tv, TextUtils.isEmpty(item.price) ? "" : UiUtils.formatYuan(item.price, 10))
                    .setText(R.id.goods_count_tv, "×" + item.goodsNum)
                    // 最后一行去掉分隔线
                    .setGone(R.id.divider, holder.getLayoutPosition() != mData.size() - 1);
        }
    }
}
