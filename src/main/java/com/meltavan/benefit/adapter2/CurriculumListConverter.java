/*
 * Turns an already parsed list of CurriculumModel entries into recycler entities, one per entry,
 * with no JSON step; every entity gets item type 70 and carries the course id, name, cover, view
 * count, collected flag, free flag, info id and relation id.
 */
package com.meltavan.benefit.adapter2;

import com.meltavan.benefit.key.Constants;
import com.meltavan.benefit.key.CurriculumField;
import com.meltavan.benefit.model.CurriculumModel;
import com.allara.latte.ui.recycler.DataConverter;
import com.allara.latte.ui.recycler.MultipleFields;
import com.allara.latte.ui.recycler.MultipleItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 我收藏的课程的适配类
 **/
public class CurriculumListConverter extends DataConverter {

    /**
     * Set only by the constructor; a null or empty list makes convert return an empty list.
     */
    private List<CurriculumModel> models = null;

    public CurriculumListConverter(List<CurriculumModel> models) {
        this.models = models;
    }

    @Override
    public ArrayList<MultipleItemEntity> convert() {
        final ArrayList<MultipleItemEntity> dataList = new ArrayList<>();
        if (models != null && models.size() > 0) {
            final int size = models.size();
            if (size == 0) {
                return dataList;
            }

            // Entries are read by index in list order, so the output keeps the input's order.
            for (int i = 0; i < size; i++) {
                CurriculumModel item = models.get(i);
                // Unlike the JSON converters, the course id goes under CurriculumField.COURSEID
                // rather than MultipleFields.ID, and no span size is set.
                final MultipleItemEntity data = MultipleItemEntity.builder()
                        .setField(MultipleFields.ITEM_TYPE, Constants.TYPE_70)
                        .setField(CurriculumField.COURSEID, item.courseId)
                        .setField(CurriculumField.COUTSE_NAME, item.courseName)
                        .setField(CurriculumField.COURSEIMAGEURL, item.courseImgurl)
                        .setField(CurriculumField.COURSERENUM, item.courseRenum)
                        .setField(CurriculumField.COURSELOOED, item.courseLooked)
                        .setField(CurriculumField.COURSEISFREE, item.courseIsfree)
                        .setField(CurriculumField.INFOID, item.infoId)
                        .setField(CurriculumField.COURSERELA, item.courseRelateid)
                        .build();
                dataList.add(data);
            }
        }
        return dataList;
    }
}
