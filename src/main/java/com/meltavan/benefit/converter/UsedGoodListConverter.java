/*
 * Turns parsed second-hand goods beans into recycler entities of item type 50, one per element in
 * input order. Each entity is one span wide and carries the id, picture URL, name, newness degree
 * and price. Input arrives through buildUsedGoodItems instead of getJsonData().
 */
package com.meltavan.benefit.converter;

import com.meltavan.benefit.key.MiscField;
import com.meltavan.benefit.model.UsedGoodListModel;
import com.allara.latte.ui.recycler.DataConverter;
import com.allara.latte.ui.recycler.MultipleFields;
import com.allara.latte.ui.recycler.MultipleItemEntity;

import java.util.ArrayList;
import java.util.List;

public class UsedGoodListConverter extends DataConverter {


    /**
     * list must be non-null; an empty list gives an empty result.
     */
    public ArrayList<MultipleItemEntity> buildUsedGoodItems(List<UsedGoodListModel.DataBean.ListBean> list) {
        ArrayList<MultipleItemEntity> items = new ArrayList<>();

        for (int i = 0; i < list.size(); i++) {
            UsedGoodListModel.DataBean.ListBean usedGoodBean = list.get(i);

            items.add(MultipleItemEntity.builder()
                    .setField(MultipleFields.ITEM_TYPE, 50)
                    .setField(MultipleFields.ID, usedGoodBean.getInfoId())
                    .setField(MultipleFields.SPAN_SIZE, 1)
                    .setField(MultipleFields.IMAGE_URL, usedGoodBean.getPicurl())
                    .setField(MiscField.USED_GOOD_NAME, usedGoodBean.getName())
                    .setField(MiscField.USED_GOOD_NEW_DEGREE, usedGoodBean.getDegree())
                    .setField(MiscField.USED_GOOD_PRICE, String.valueOf(usedGoodBean.getPrice()))
                    .build());
        }

        return items;
    }

    @Override
    public ArrayList<MultipleItemEntity> convert() {
        return null;
    }
}
