/*
 * Produces a list with exactly one entity and ignores getJsonData(). The entity is an item of type
 * 10, one span wide, with id 1, empty full and small file paths, and the upload flag set to false.
 */
package com.meltavan.benefit.converter;

import com.meltavan.benefit.key.MiscField;
import com.allara.latte.ui.recycler.DataConverter;
import com.allara.latte.ui.recycler.MultipleFields;
import com.allara.latte.ui.recycler.MultipleItemEntity;

import java.util.ArrayList;

public class UploadImageConverter extends DataConverter {

    @Override
    public ArrayList<MultipleItemEntity> convert() {
        final ArrayList<MultipleItemEntity> ENTITIES = new ArrayList<>();

        ENTITIES.add(MultipleItemEntity.builder()
                .setField(MultipleFields.ITEM_TYPE, 10)
                .setField(MultipleFields.SPAN_SIZE, 1)
                .setField(MultipleFields.ID, 1)
                .setField(MiscField.FILE_PATH,"")
                .setField(MiscField.SMALL_FILE_PATH,"")
                .setField(MiscField.IS_FILE_UPLOADED, false)
                .build());

        return ENTITIES;
    }

}
