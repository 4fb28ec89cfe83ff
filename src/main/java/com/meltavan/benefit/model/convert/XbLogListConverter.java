/*
 * Converts a purchase-record JSON string into recycler entities, keeping only the records whose
 * buyType matches the requested view: type 0 keeps buyType "1" and type 1 keeps buyType "2". The
 * string is parsed once with Gson into PurchaseRecordsmModel, and matching records keep their
 * original order. Buy dates go through DateUtils.formatEpochString. convert() returns null, so the
 * list comes only from getEntity.
 */
package com.meltavan.benefit.model.convert;

import com.meltavan.benefit.model.PurchaseRecordsmModel;
import com.meltavan.benefit.utils.DateUtils;
import com.google.gson.Gson;
import com.allara.latte.ui.recycler.DataConverter;
import com.allara.latte.ui.recycler.MultipleFields;
import com.allara.latte.ui.recycler.MultipleItemEntity;

import java.util.ArrayList;

public class XbLogListConverter extends DataConverter {
    public ArrayList<MultipleItemEntity> getEntity(String data, int type) {
        PurchaseRecordsmModel purchaseRecordsmModel = new Gson().fromJson(data, PurchaseRecordsmModel.class);
        ArrayList<MultipleItemEntity> multipleEntities = new ArrayList<>();
        switch (type) {
            case 0:
                if (purchaseRecordsmModel != null) {
                    final int size = purchaseRecordsmModel.getData().getList().size();
                    // An empty record list returns at once, and a non-empty list with no matching
                    // buyType also ends empty; for example, records typed 1, 2, 1 give two
                    // entities for type 0 and one for type 1.
                    if (size == 0) {
                        return multipleEntities;
                    }
                    for (int i = 0; i < size; i++) {
                        if (purchaseRecordsmModel.getData().getList().get(i).getBuyType().equals("1")) {
                            // Records of buyType "1" become item type 1, with the remarks as TITLE
                            // and the useXinb amount as MONEY.
                            final MultipleItemEntity entity = MultipleItemEntity.builder().setField(MultipleFields.ITEM_TYPE, 1)
                                    .setField(MultipleFields.TITLE, purchaseRecordsmModel.getData().getList().get(i).getRemarks())
                                    .setField(MultipleFields.MONEY, purchaseRecordsmModel.getData().getList().get(i).getUseXinb())
                                    .setField(MultipleFields.TIME, DateUtils.formatEpochString(purchaseRecordsmModel.getData().getList().get(i).getBuyDate()))
                                    .setField(MultipleFields.TYPE, purchaseRecordsmModel.getData().getList().get(i).getBuyType())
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
                            // Records of buyType "2" become item type 2, but here TITLE holds the
                            // useXinb amount and MONEY holds useMoney, so the two row kinds read
                            // their fields differently.
                            final MultipleItemEntity entity = MultipleItemEntity.builder().setField(MultipleFields.ITEM_TYPE, 2)
                                    .setField(MultipleFields.TITLE, purchaseRecordsmModel.getData().getList().get(i).getUseXinb())
                                    .setField(MultipleFields.TIME, DateUtils.formatEpochString(purchaseRecordsmModel.getData().getList().get(i).getBuyDate()))
                                    .setField(MultipleFields.MONEY, purchaseRecordsmModel.getData().getList().get(i).getUseMoney())
                                    .setField(MultipleFields.TYPE, purchaseRecordsmModel.getData().getList().get(i).getBuyType())
                                    .build();
                            multipleEntities.add(entity);
                        }
                    }
                }
                break;
            default:
                // Any other type returns one entity with no fields instead of filtering the
                // records.
                multipleEntities.add(MultipleItemEntity.builder().build());
                break;
        }
        return multipleEntities;
    }

    @Override
    public ArrayList<MultipleItemEntity> convert() {
        return null;
    }
}
