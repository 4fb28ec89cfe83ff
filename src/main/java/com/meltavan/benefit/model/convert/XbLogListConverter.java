package com.meltavan.benefit.model.convert;

import com.meltavan.benefit.model.PurchaseRecordsmModel;
import com.meltavan.benefit.utils.DateUtils;
import com.google.gson.Gson;
import com.allara.latte.ui.recycler.DataConverter;
import com.allara.latte.ui.recycler.ItemFields;
import com.allara.latte.ui.recycler.MultipleEntity;

import java.util.ArrayList;

/**
 * Splits purchase records into two lists by buy type, so each row layout receives only its own
 * records.
 */
public class XbLogListConverter extends DataConverter {
    /**
     * Type 0 keeps only records with buy type "1", and type 1 keeps only those with "2". Records
     * with any other buy type are dropped, so the result can be empty even when the JSON list is
     * not.
     */
    public ArrayList<MultipleEntity> getEntity(String data, int type) {
        PurchaseRecordsmModel purchaseRecordsmModel = new Gson().fromJson(data, PurchaseRecordsmModel.class);
        ArrayList<MultipleEntity> multipleEntities = new ArrayList<>();
        switch (type) {
            case 0:
                if (purchaseRecordsmModel != null) {
                    final int size = purchaseRecordsmModel.getData().getList().size();
                    if (size == 0) {
                        return multipleEntities;
                    }
                    for (int i = 0; i < size; i++) {
                        if (purchaseRecordsmModel.getData().getList().get(i).getBuyType().equals("1")) {
                            final MultipleEntity entity = MultipleEntity.builder().setField(ItemFields.ITEM_TYPE, 1)
                                    .setField(ItemFields.TITLE, purchaseRecordsmModel.getData().getList().get(i).getRemarks())
                                    .setField(ItemFields.MONEY, purchaseRecordsmModel.getData().getList().get(i).getUseXinb())
                                    .setField(ItemFields.TIME, DateUtils.formatEpochString(purchaseRecordsmModel.getData().getList().get(i).getBuyDate()))
                                    .setField(ItemFields.TYPE, purchaseRecordsmModel.getData().getList().get(i).getBuyType())
                                    .build();
                            multipleEntities.add(entity);
                        }
                    }
                }
                break;
            case 1:
                if (purchaseRecordsmModel != null) {
                    final int size = purchaseRecordsmModel.getData().getList().size();
                    if (size == 0) {
                        return multipleEntities;
                    }
                    for (int i = 0; i < size; i++) {
                        if (purchaseRecordsmModel.getData().getList().get(i).getBuyType().equals("2")) {
                            // Here TITLE holds the Xinb amount and MONEY holds the money amount,
                            // whereas type 0 puts remarks in TITLE and Xinb in MONEY.
                            final MultipleEntity entity = MultipleEntity.builder().setField(ItemFields.ITEM_TYPE, 2)
                                    .setField(ItemFields.TITLE, purchaseRecordsmModel.getData().getList().get(i).getUseXinb())
                                    .setField(ItemFields.TIME, DateUtils.formatEpochString(purchaseRecordsmModel.getData().getList().get(i).getBuyDate()))
                                    .setField(ItemFields.MONEY, purchaseRecordsmModel.getData().getList().get(i).getUseMoney())
                                    .setField(ItemFields.TYPE, purchaseRecordsmModel.getData().getList().get(i).getBuyType())
                                    .build();
                            multipleEntities.add(entity);
                        }
                    }
                }
                break;
            // An unknown type yields one blank entity rather than an empty list.
            default:
                multipleEntities.add(MultipleEntity.builder().build());
                break;
        }
        return multipleEntities;
    }

    /**
     * Returns null; use getEntity.
     */
    @Override
    public ArrayList<MultipleEntity> convert() {
        return null;
    }
}
