/*
 * Shows each coin top-up option as a row whose two texts and checked look all come from one
 * DataBean.
 */
package com.meltavan.benefit.adapter;

import android.widget.CheckedTextView;

import com.meltavan.benefit.R;
import com.meltavan.benefit.model.XingCoinListModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 星币充值选项，每格显示星币数和价格
 */
public class CoinListAdapter extends BaseQuickAdapter<XingCoinListModel.DataBean, BaseViewHolder> {

    public CoinListAdapter(List<XingCoinListModel.DataBean> data) {
        super(R.layout.item_coin_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, XingCoinListModel.DataBean item) {
        // Plain string concatenation, so 100 coins and money 6 show as "100星币" and "￥6".
        helper.setText(R.id.xing_coin_text, item.getXinbNum() + "星币")
                .setText(R.id.rmb_text, "￥" + item.getMoney());
        // 选中状态每次按数据设置，复用的格子不会留着别的选中状态
        CheckedTextView xingBiText = helper.getView(R.id.xing_coin_text);
        CheckedTextView rmbText = helper.getView(R.id.rmb_text);
        // The row's selected state and both texts' checked states all follow the single isChecked
        // value.
        helper.itemView.setSelected(item.isChecked());
        xingBiText.setChecked(item.isChecked());
        rmbText.setChecked(item.isChecked());
    }
}
