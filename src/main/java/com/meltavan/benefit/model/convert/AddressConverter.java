/*
 * Turns the JSON held by the DataConverter base (getJsonData) into recycler entities for an
 * address list, parsing it with Gson into AddressBean and emitting one entity per address in the
 * order received. Each entity has item type 10 and carries the address id, recipient name, phone,
 * a joined address string and a boolean default flag.
 */
package com.meltavan.benefit.model.convert;

import com.meltavan.benefit.model.AddressBean;
import com.google.gson.Gson;
import com.allara.latte.ui.recycler.DataConverter;
import com.allara.latte.ui.recycler.MultipleFields;
import com.allara.latte.ui.recycler.MultipleItemEntity;

import java.util.ArrayList;

public class AddressConverter extends DataConverter {
    @Override
    public ArrayList<MultipleItemEntity> convert() {
        final ArrayList<MultipleItemEntity> dataList = new ArrayList<>();
        final AddressBean addressBean=new Gson().fromJson(getJsonData(),AddressBean.class);
        if (addressBean != null) {
            final int size = addressBean.getData().getAddresss().size();
            if (size == 0) {
                return dataList;
            }

            for (int i = 0; i < size; i++) {
                boolean isDefault = false;
                // Only the exact string "1" marks an address as default; any other value leaves
                // isDefault false, and that boolean is what the TITLE field carries.
                if (addressBean.getData().getAddresss().get(i).getDefaultAble().equals("1")) {
                    isDefault = true;
                }
                // ADDRESS is acceptCity followed directly by acceptAddr with no separator, so a
                // city "North" and an address "Lane 5" become "NorthLane 5".
                final MultipleItemEntity entity = MultipleItemEntity.builder()
                        .setField(MultipleFields.ITEM_TYPE, 10)
                        .setField(MultipleFields.ID, addressBean.getData().getAddresss().get(i).getInfoId())
                        .setField(MultipleFields.NAME, addressBean.getData().getAddresss().get(i).getAcceptName())
                        .setField(MultipleFields.PHONE, addressBean.getData().getAddresss().get(i).getLinkPhone())
                        .setField(MultipleFields.ADDRESS, addressBean.getData().getAddresss().get(i).getAcceptCity() + addressBean.getData().getAddresss().get(i).getAcceptAddr())
                        .setField(MultipleFields.TITLE, isDefault)  //设置默认地址
                        .build();

                dataList.add(entity);
            }


        }


        return dataList;
    }
}
