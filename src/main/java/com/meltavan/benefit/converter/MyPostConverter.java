/*
 * Parses the stored JSON with Gson into a MyPostBean and maps each post in data.list to a recycler
 * entity of item type 12. Each entity carries the title, dotted creation date, id, H5 page URL,
 * abstract and reply count. The author photo is set after building because its value depends on a
 * three-way check on the raw photo string. Order follows the input list, and a null parse gives an
 * empty list.
 */
package com.meltavan.benefit.converter;

import com.meltavan.benefit.model.MyPostBean;
import com.meltavan.benefit.utils.DateUtils;
import com.google.gson.Gson;
import com.allara.latte.config.AppConfig;
import com.allara.latte.ui.recycler.DataConverter;
import com.allara.latte.ui.recycler.MultipleFields;
import com.allara.latte.ui.recycler.MultipleItemEntity;

import java.util.ArrayList;

public class MyPostConverter extends DataConverter {
    @Override
    public ArrayList<MultipleItemEntity> convert() {
        final ArrayList<MultipleItemEntity> ENTITIES = new ArrayList<>();
        final String JSON = getJsonData();
        // Gson returns null for null or empty JSON; a non-null bean must have non-null data and
        // list.
        final MyPostBean myPostBean = new Gson().fromJson(JSON,MyPostBean.class);
        if (myPostBean != null){
            final int size = myPostBean.getData().getList().size();
            if (size == 0){
                return ENTITIES;
            }
            for (int i = 0; i < size;i++){
                // The entity is kept in a local so IMAGE_URL can be added with setField after
                // build() and before the entity is appended to ENTITIES.
                final MultipleItemEntity entity = MultipleItemEntity.builder()
                        .setField(MultipleFields.ITEM_TYPE, 12)
                        .setField(MultipleFields.TITLE,myPostBean.getData().getList().get(i).getTitle())
                        .setField(MultipleFields.TIME, DateUtils.formatDotDate(myPostBean.getData().getList().get(i).getCreateDate()))
                        .setField(MultipleFields.ID, myPostBean.getData().getList().get(i).getInfoId())
                        .setField(MultipleFields.POSTH5URL, myPostBean.getData().getList().get(i).getPostH5Url())
                        .setField(MultipleFields.ABSTRACTS, myPostBean.getData().getList().get(i).getAbstracts())
                        .setField(MultipleFields.REPLYSUM, myPostBean.getData().getList().get(i).getReplySum())
                        .build();
                // No photo gives an empty IMAGE_URL (the adapter then loads none). A photo
                // containing "http" is used as given. Anything else is treated as a path and
                // prefixed with AppConfig.fileUrl, e.g. "a/b.jpg" becomes fileUrl + "a/b.jpg".
                if (myPostBean.getData().getList().get(i).getUserPhoto() == null) {
                    entity.setField(MultipleFields.IMAGE_URL, "");
                } else if (myPostBean.getData().getList().get(i).getUserPhoto().contains("http")){
                    entity.setField(MultipleFields.IMAGE_URL,myPostBean.getData().getList().get(i).getUserPhoto());
                }else {
                    entity.setField(MultipleFields.IMAGE_URL, AppConfig.fileUrl+ myPostBean.getData().getList().get(i).getUserPhoto());
                }
                ENTITIES.add(entity);
            }
        }
        return ENTITIES;
    }
}
