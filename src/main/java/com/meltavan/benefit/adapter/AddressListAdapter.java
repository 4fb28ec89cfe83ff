/*
 * Binds address entities of item type 10 into rows that show name, phone and address. It switches
 * the default-address label and the radio icon on a Boolean stored in TITLE.
 */
package com.meltavan.benefit.adapter;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavan.benefit.R;
import com.allara.latte.ui.recycler.MultipleFields;
import com.allara.latte.ui.recycler.MultipleItemEntity;
import com.allara.latte.ui.recycler.MultipleRecyclerAdapter;
import com.allara.latte.ui.recycler.MultipleViewHolder;

import java.util.List;

/**
 * 收货地址列表，条目来自 AddressConverter（类型 10）
 */
public class AddressListAdapter extends MultipleRecyclerAdapter {

    public AddressListAdapter(List<MultipleItemEntity> data) {
        super(data);
        // Only type 10 is registered here, and convert binds nothing for any other type.
        addItemType(10, R.layout.item_address_list);
    }

    @Override
    protected void convert(MultipleViewHolder holder, MultipleItemEntity item) {
        switch (holder.getItemViewType()) {
            case 10:
                // NAME, PHONE and ADDRESS must hold CharSequence values, or these casts throw
                // ClassCastException.
                holder.setText(R.id.name_tv, (CharSequence) item.getField(MultipleFields.NAME));
                holder.setText(R.id.phone_tv, (CharSequence) item.getField(MultipleFields.PHONE));
                holder.setText(R.id.address_tv, (CharSequence) item.getField(MultipleFields.ADDRESS));
                // Both branches below set the label text, color and icon, so a recycled row never
                // keeps the other state. TITLE must be a non-null Boolean for the unboxing cast.
                TextView defaultTv = holder.getView(R.id.address_tvs);
                ImageView selectIv = holder.getView(R.id.rb_iv);
                // TITLE 存的是否默认地址
                if ((boolean) item.getField(MultipleFields.TITLE)) {
                    defaultTv.setText("默认地址");
                    defaultTv.setTextColor(Color.parseColor("#84B7FA"));
                    selectIv.setImageResource(R.drawable.ich_elivery_address_management_selected);
                } else {
                    defaultTv.setText("设为默认");
                    defaultTv.setTextColor(ContextCompat.getColor(mContext, R.color.item_sub_text));
                    selectIv.setImageResource(R.drawable.ich_elivery_address_management_default);
                }
                break;
            default:
                break;
        }
    }
}
