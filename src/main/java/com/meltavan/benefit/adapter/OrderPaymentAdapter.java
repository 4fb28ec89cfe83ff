/*
 * Binds order rows of view type 4 into the item_order_payment layout. The constructor registers
 * only that type, so convert fills a holder only when its view type is 4, and any other type falls
 * through untouched. Each bind copies the title, brand, unit price, quantity and a summary line
 * from the row's fields, and loads the product image when a URL is present. The integer STATE
 * field then picks the status label, which of the two action buttons show, and what they say.
 */
package com.meltavan.benefit.adapter;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import com.meltavan.benefit.R;
import com.meltavan.benefit.utils.CommonUtils;
import com.meltavan.benefit.utils.RectangleView;
import com.allara.latte.ui.recycler.MultipleFields;
import com.allara.latte.ui.recycler.MultipleItemEntity;
import com.allara.latte.ui.recycler.MultipleRecyclerAdapter;
import com.allara.latte.ui.recycler.MultipleViewHolder;

import java.util.List;

public class OrderPaymentAdapter extends MultipleRecyclerAdapter {
    private List<MultipleItemEntity> items;

    /**
     * Only type 4 gets a layout here, so rows built with any other ITEM_TYPE value have nothing to
     * inflate in this adapter.
     */
    public OrderPaymentAdapter(List<MultipleItemEntity> data) {
        super(data);
        this.items = data;
        addItemType(4, R.layout.item_order_payment);
    }
    @Override
    protected void convert(MultipleViewHolder holder, MultipleItemEntity item) {
        switch (holder.getItemViewType()) {
            case 4:
                // STATE and TOTAL are unboxed through an int cast, so both fields must hold
                // Integer values, or binding fails with ClassCastException; TOTALMONEY must
                // likewise be a String.
                int state = (int)item.getField(MultipleFields.STATE);
                int total = (int)item.getField(MultipleFields.TOTAL);
                String totalmoney = (String) item.getField(MultipleFields.TOTALMONEY);
                holder.setText(R.id.title_tv, (CharSequence) item.getField(MultipleFields.TITLE));
                holder.setText(R.id.brand_tv, (CharSequence) item.getField(MultipleFields.BRAND));
                // String.valueOf turns a missing price or quantity into the text null rather than
                // throwing.
                holder.setText(R.id.money_tv, "" + String.valueOf(item.getField(MultipleFields.MONEY)));
                holder.setText(R.id.namber_tv, "x" + String.valueOf(item.getField(MultipleFields.GOODNUM)));
                // With total 3 and totalmoney "59.00" this shows 共3件商品 合计￥59.00(含运费￥0.00); the
                // shipping amount is fixed text, not read from any field.
                holder.setText(R.id.total_tv, "共"+total+"件商品"
                                + " 合计￥"+totalmoney+"(含运费￥0.00)");
                RectangleView good_iv = holder.getView(R.id.good_iv);
                AppCompatTextView btn_tv = holder.getView(R.id.btn_tv);
                AppCompatTextView btns_tv = holder.getView(R.id.btns_tv);
                // The image load is skipped when IMAGE_URL is the empty string.
                if (!item.getField(MultipleFields.IMAGE_URL).equals("")) {
                    CommonUtils.loadImage(context, good_iv, item.getField(MultipleFields.IMAGE_URL), 0);
                }
                // Codes 10, 20, 30, 40, 50 and 0 each set the label and the visibility of both
                // buttons. btn_tv shows only for 30, while btns_tv shows for 10, 30 and 40 with a
                // different caption each time.
                switch (state) {
                    //商品的相关状态
                    case 10:
                        //待付款
                        holder.setText(R.id.state_tv, "待付款");
                        btn_tv.setVisibility(View.GONE);
                        btns_tv.setVisibility(View.VISIBLE);
                        btns_tv.setText("立即支付");
                        break;
                    case 20:
                        //待发货
                        holder.setText(R.id.state_tv, "待发货");
                        btn_tv.setVisibility(View.GONE);
                        btns_tv.setVisibility(View.GONE);
                        break;
                    case 30:
                        //待收货
                        holder.setText(R.id.state_tv, "待收货");
                        btn_tv.setVisibility(View.VISIBLE);
                        btns_tv.setVisibility(View.VISIBLE);
                        btn_tv.setText("查看物流");
                        btns_tv.setText("确认收货");
                        break;
                    case 40:
                        //待评价
                        holder.setText(R.id.state_tv, "待评价");
                        btn_tv.setVisibility(View.GONE);
                        btns_tv.setVisibility(View.VISIBLE);
                        btns_tv.setText("立即评价");
                        break;
                    case 50:
                        //已完成
                        holder.setText(R.id.state_tv, "已完成");
                        btn_tv.setVisibility(View.GONE);
                        btns_tv.setVisibility(View.GONE);
                        break;
                    case 90:
                        //申请售后
                        holder.setText(R.id.state_tv, "申请售后");
                        break;
                    case 0:
                        //关闭
                        holder.setText(R.id.state_tv, "已关闭");
                        btn_tv.setVisibility(View.GONE);
                        btns_tv.setVisibility(View.GONE);
                        break;
                    default:
                }
                break;
            default:
        }
    }
}
