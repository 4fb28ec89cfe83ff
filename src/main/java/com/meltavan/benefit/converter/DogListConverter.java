/*
 * Turns already-parsed dog list beans into recycler entities of item type 40. It makes one entity
 * per element, in the same order, each one span wide and carrying the id, picture URL, dog name,
 * breed name and code. Data comes in through buildDogItems rather than through getJsonData(), and
 * convert() builds nothing.
 */
package com.meltavan.benefit.converter;

import com.meltavan.benefit.key.MiscField;
import com.meltavan.benefit.model.DogListModel;
import com.allara.latte.ui.recycler.DataConverter;
import com.allara.latte.ui.recycler.MultipleFields;
import com.allara.latte.ui.recycler.MultipleItemEntity;

import java.util.ArrayList;
import java.util.List;

public class DogListConverter extends DataConverter {


    /**
     * Precondition: list and each element's getBreed() must be non-null; an empty list gives an
     * empty result.
     */
    public ArrayList<MultipleItemEntity> buildDogItems(List<DogListModel.DataBean.ListBean> list) {
        ArrayList<MultipleItemEntity> items = new ArrayList<>();

        for (int i = 0; i < list.size(); i++) {
            DogListModel.DataBean.ListBean dogBean = list.get(i);

            items.add(MultipleItemEntity.builder()
                    .setField(MultipleFields.ITEM_TYPE, 40)
                    .setField(MultipleFields.ID, dogBean.getInfoId())
                    .setField(MultipleFields.SPAN_SIZE, 1)
                    .setField(MultipleFields.IMAGE_URL, dogBean.getPicurl())
                    .setField(MiscField.DOG_NAME, dogBean.getDogName())
                    .setField(MiscField.DOG_BREED, dogBean.getBreed().getBreed())
                    .setField(MiscField.DOG_CODE, dogBean.getCode())
                    .build());
        }

        return items;
    }

    @Override
    public ArrayList<MultipleItemEntity> convert() {
        return null;
    }
}
