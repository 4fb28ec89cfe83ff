/*
 * Parses the stored JSON into a MyLeaveMessageBean with Gson and maps each message in data.list to
 * a recycler entity of item type 6. Each entity carries the board title, author name, photo URL
 * and text. Messages that have replies also carry the first reply's fields under the plural keys
 * (NAMES, TIMES, CONTENTS, IMAGES_URL). The result keeps the input order, and a null parse yields
 * an empty list.
 */
package com.meltavan.benefit.converter;

import com.meltavan.benefit.model.MyLeaveMessageBean;
import com.meltavan.benefit.utils.DateUtils;
import com.google.gson.Gson;
import com.allara.latte.config.AppConfig;
import com.allara.latte.ui.recycler.DataConverter;
import com.allara.latte.ui.recycler.MultipleFields;
import com.allara.latte.ui.recycler.MultipleItemEntity;

import java.util.ArrayList;

public class LeaveMessageConverter extends DataConverter {

    @Override
    public ArrayList<MultipleItemEntity> convert() {
        final ArrayList<MultipleItemEntity> ENTITIES = new ArrayList<>();
        final String json = getJsonData();
        // Gson returns null for null or empty input, which the null check below turns into an
        // empty result; a parsed bean must still have non-null data and list.
        final MyLeaveMessageBean leaveMessageBean = new Gson().fromJson(json,MyLeaveMessageBean.class);
        if (leaveMessageBean != null){
            final int size = leaveMessageBean.getData().getList().size();
            // Returning early here gives the same empty list the loop would, just without entering
            // it.
            if (size == 0){
                return ENTITIES;
            }
            for (int i = 0;i < size;i++){
                // Entries without replies (absent or empty) get NUM 0 and a dotted absolute date.
                // Entries with replies get NUM 1, relative times, and only the first reply's name, time,
                // text and photo.
                if (leaveMessageBean.getData().getList().get(i).getReplyByObj() == null
                        || leaveMessageBean.getData().getList().get(i).getReplyByObj().isEmpty()){
                    ENTITIES.add(MultipleItemEntity.builder()
                            .setField(MultipleFields.ITEM_TYPE, 6)
                            .setField(MultipleFields.TITLE,leaveMessageBean.getData().getList().get(i).getBbsTitle())
                            .setField(MultipleFields.NAME,leaveMessageBean.getData().getList().get(i).getReplyUserName())
                            .setField(MultipleFields.NUM, 0)
                            .setField(MultipleFields.TIME, DateUtils.formatDotDate(leaveMessageBean.getData().getList().get(i).getCreateDate()))
                            .setField(MultipleFields.IMAGE_URL, AppConfig.fileUrl+ leaveMessageBean.getData().getList().get(i).getReplyPhoto())
                            .setField(MultipleFields.CONTENT, leaveMessageBean.getData().getList().get(i).getReplyContent())
                            .build());
                }else {
                    // NUM is 1 whether there is one reply or five, so it marks that replies exist
                    // rather than counting them; the reply list is non-empty on this branch, so
                    // get(0) is in range.
                    ENTITIES.add(MultipleItemEntity.builder()
                            .setField(MultipleFields.ITEM_TYPE, 6)
                            .setField(MultipleFields.TITLE,leaveMessageBean.getData().getList().get(i).getBbsTitle())
                            .setField(MultipleFields.NAME,leaveMessageBean.getData().getList().get(i).getReplyUserName())
                            .setField(MultipleFields.TIME, DateUtils.formatRelativeTime(leaveMessageBean.getData().getList().get(i).getCreateDate()))
                            .setField(MultipleFields.IMAGE_URL, AppConfig.fileUrl+ leaveMessageBean.getData().getList().get(i).getReplyPhoto())
                            .setField(MultipleFields.CONTENT, leaveMessageBean.getData().getList().get(i).getReplyContent())
                            .setField(MultipleFields.NAMES,leaveMessageBean.getData().getList().get(i).getReplyByObj().get(0).getReplyUserName())
                            .setField(MultipleFields.NUM, 1)
                            .setField(MultipleFields.TIMES, DateUtils.formatRelativeTime(leaveMessageBean.getData().getList().get(i).getReplyByObj().get(0).getCreateDate()))
                            .setField(MultipleFields.CONTENTS, leaveMessageBean.getData().getList().get(i).getReplyByObj().get(0).getReplyContent())
                            .setField(MultipleFields.IMAGES_URL, AppConfig.fileUrl+ leaveMessageBean.getData().getList().get(i).getReplyByObj().get(0).getReplyPhoto())
                            .build());
                }
            }
        }
        // Every path through the method, including a null bean, ends with a non-null list.
        return ENTITIES;
    }
}
