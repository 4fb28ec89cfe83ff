/*
 * Turns lists of already-parsed response beans into MultipleItemEntity rows for multi-type
 * recycler adapters. Each public method walks its list in order and builds one row per bean, so
 * the output keeps the input's length and order. The two consult methods produce identical type 20
 * rows from two different bean types. The course method produces type 30 rows with price, free
 * flag and view count, and the inherited no-argument convert is not used by any of them.
 */
package com.meltavan.benefit.converter;

import com.meltavan.benefit.key.MiscField;
import com.meltavan.benefit.model.ConsultListModel;
import com.meltavan.benefit.model.ConsultListMoreModel;
import com.meltavan.benefit.model.CouserListModel;
import com.allara.latte.ui.recycler.DataConverter;
import com.allara.latte.ui.recycler.MultipleFields;
import com.allara.latte.ui.recycler.MultipleItemEntity;

import java.util.ArrayList;
import java.util.List;

public class ConsultConverter extends DataConverter {

    public ConsultConverter() {
    }

    /**
     * Each bean becomes a type 20 row with image, title, update date and page URL; an empty list
     * gives an empty result.
     */
    public ArrayList<MultipleItemEntity> convertConsultList(List<ConsultListModel.DataBean> list) {
        ArrayList<MultipleItemEntity> dataList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            final ConsultListModel.DataBean bean = list.get(i);
            final MultipleItemEntity data = MultipleItemEntity.builder()
                    .setField(MultipleFields.ITEM_TYPE, 20)
                    .setField(MultipleFields.IMAGE_URL, bean.getPicPath())
                    .setField(MiscField.TITLE, bean.getTitle())
                    .setField(MiscField.CREATE_TIME, bean.getUpdateDate())
                    .setField(MiscField.WEB_URL, bean.getUrl())
                    .build();
            dataList.add(data);
        }

        return dataList;
    }

    /**
     * Uses the same mapping as convertConsultList, but for beans nested inside the paged response,
     * so rows from both sources bind through the same adapter type.
     */
    public ArrayList<MultipleItemEntity> convertConsultMoreList(List<ConsultListMoreModel.DataBean.ListBean> list) {
        ArrayList<MultipleItemEntity> listDataList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            final ConsultListMoreModel.DataBean.ListBean bean = list.get(i);
            final MultipleItemEntity data = MultipleItemEntity.builder()
                    .setField(MultipleFields.ITEM_TYPE, 20)
                    .setField(MultipleFields.IMAGE_URL, bean.getPicPath())
                    .setField(MiscField.TITLE, bean.getTitle())
                    .setField(MiscField.CREATE_TIME, bean.getUpdateDate())
                    .setField(MiscField.WEB_URL, bean.getUrl())
                    .build();
            listDataList.add(data);
        }

        return listDataList;

    }




    /**
     * Callers must use the list methods, because this inherited entry point yields no rows.
     */
    @Override
    public ArrayList<MultipleItemEntity> convert() {
        return null;
    }

    /**
     * Builds type 30 rows in which ID carries the bean's infoId.
     */
    public ArrayList<MultipleItemEntity> convertCourseList(List<CouserListModel.DataBean.ListBean> list) {

        ArrayList<MultipleItemEntity> dataList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            final CouserListModel.DataBean.ListBean bean = list.get(i);
            // COURSE_LOOKED is stored as display text with a fixed suffix appended, so a view
            // count of 12 is stored as 12 followed by that suffix, and readers get a string rather
            // than a number.
            final MultipleItemEntity data = MultipleItemEntity.builder()
                    .setField(MultipleFields.ITEM_TYPE, 30)
                    .setField(MultipleFields.IMAGE_URL, bean.getCourseImgurl())
                    .setField(MultipleFields.ID, bean.getInfoId())
                    .setField(MiscField.TITLE, bean.getCourseName())
                    .setField(MiscField.CREATE_TIME, bean.getUpdateDate())
                    .setField(MiscField.IS_FREE_COUSER, Boolean.valueOf(bean.getCourseIsfree()))
                    .setField(MiscField.GOOD_PRICE, bean.getCoursePrice())
                    .setField(MiscField.COURSE_LOOKED, bean.getCourseLooked() + "人学过")
                    .build();
            dataList.add(data);
        }

        return dataList;

    }
}
