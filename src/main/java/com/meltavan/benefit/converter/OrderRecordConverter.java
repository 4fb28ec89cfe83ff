/*
 * Parses the stored JSON into an OrderRecordBean with Gson and maps each order in data.list to a
 * recycler entity of item type 4. Each entity shows only the first goods entry's name, brand,
 * price, quantity and picture. It also carries the order's state, total amount and number of goods
 * entries.
 */
package com.meltavan.benefit.converter;

import com.meltavan.benefit.model.OrderRecordBean;
import com.google.gson.Gson;
import com.allara.latte.config.AppConfig;
import com.allara.latte.ui.recycler.DataConverter;
import com.allara.latte.ui.recycler.MultipleFields;
import com.allara.latte.ui.recycler.MultipleItemEntity;

import java.util.ArrayList;

public class OrderRecordConverter extends DataConverter {

    @Override
    public ArrayList<MultipleItemEntity> convert() {
        final OrderRecordBean bean = new Gson().fromJson(getJsonData(),OrderRecordBean.class);
        final ArrayList<MultipleItemEntity> ENTITIES = new ArrayList<>();
        if (bean != null){
            final int size = bean.getData().getList().size();
            if (size == 0){
                return ENTITIES;
            }
            for (int i = 0;i < size;i++){
                // Every order needs a non-empty goods list, since get(0) is read; TOTAL is the
                // goods list size, so an order with three goods entries shows the first one and
                // TOTAL 3.
                ENTITIES.add(MultipleItemEntity.builder()
                        .setField(MultipleFields.ITEM_TYPE, 4)
                        .setField(MultipleFields.TITLE, bean.getData().getList().get(i).getGoodsList().get(0).getName())
                        .setField(MultipleFields.BRAND, bean.getData().getList().get(i).getGoodsList().get(0).getBrandName())
                        .setField(MultipleFields.MONEY, bean.getData().getList().get(i).getGoodsList().get(0).getPrice())
                        .setField(MultipleFields.GOODNUM, bean.getData().getList().get(i).getGoodsList().get(0).getGoodsNum())
                        .setField(MultipleFields.STATE, bean.getData().getList().get(i).getOrderState())
                        .setField(MultipleFields.TOTAL, bean.getData().getList().get(i).getGoodsList().size())
                        .setField(MultipleFields.TOTALMONEY, bean.getData().getList().get(i).getOrderAmount())
                        .setField(MultipleFields.IMAGE_URL,AppConfig.fileUrl+ bean.getData().getList().get(i).getGoodsList().get(0).getPicurl())
                        .build());
            }

        }
        return ENTITIES;
    }

}
