/*
 * Builds recycler item entities for a list of courses from JSON: convert parses the text from
 * getJsonData into a CurriculumModel, maps the constructor's type code to one item type and grid
 * span size, then copies each entry's course, profession, attachment and publishing fields into
 * one entity. All entities from one call share the same item type and span.
 */
package com.meltavan.benefit.adapter2;

import com.meltavan.benefit.key.Constants;
import com.meltavan.benefit.key.CurriculumField;
import com.meltavan.benefit.model.CurriculumModel;
import com.google.gson.Gson;
import com.allara.latte.ui.recycler.DataConverter;
import com.allara.latte.ui.recycler.MultipleFields;
import com.allara.latte.ui.recycler.MultipleItemEntity;

import java.util.ArrayList;

public class CurriculumConverter extends DataConverter {
    /**
     * Type code matched against CODE_1, CODE_2, CODE_3 and CODE_6; a null value fails at the first
     * equals call.
     */
    private String type;
    /**
     * itemType and spanSize persist across calls, so an unmatched code reuses the last values,
     * which are 0 and 0 before any match.
     */
    private int itemType = 0;
    private int spanSize = 0;

    public CurriculumConverter(String type) {
        this.type = type;
    }

    @Override
    public ArrayList<MultipleItemEntity> convert() {
        final ArrayList<MultipleItemEntity> dataList = new ArrayList<>();
        final String text = getJsonData();
        CurriculumModel entity = new Gson().fromJson(text, CurriculumModel.class);

        // Empty JSON text makes Gson return null and the result stays empty; otherwise entity.list
        // must be non-null.
        if (entity != null) {
            final int size = entity.list.size();
            // Example: code "2" gives item type 20 with span 2, code "1" gives 10 with span 1, and
            // "3" and "6" give 30 and 50, both with span 1.
            if (type.equals(Constants.CODE_2)){
                itemType = Constants.TYPE_20;
                spanSize = 2;
            }else if (type.equals(Constants.CODE_1)){
                itemType = Constants.TYPE_10;
                spanSize = 1;
            }else if (type.equals(Constants.CODE_3)){
                itemType = Constants.TYPE_30;
                spanSize = 1;
            }else if (type.equals(Constants.CODE_6)){
                itemType = Constants.TYPE_50;
                spanSize = 1;
            }
            for (int i = 0; i < size; i++) {
                CurriculumModel item = entity.list.get(i);
                // SPAN_SIZE carries the span chosen above into every entity, alongside the generic
                // ID and CREATE_DATE fields.
                final MultipleItemEntity data = MultipleItemEntity.builder()
                        .setField(MultipleFields.ITEM_TYPE, itemType)
                        .setField(MultipleFields.ID, item.courseId)
                        .setField(CurriculumField.COUTSE_NAME, item.courseName)
                        .setField(CurriculumField.COURSE_NO, item.courseNo)
                        .setField(CurriculumField.COURSEISFREE, item.courseIsfree)
                        .setField(CurriculumField.COURSESEPROID, item.courseProid)
                        .setField(CurriculumField.COURSEPRONO, item.courseProno)
                        .setField(CurriculumField.COURSEPRONA, item.courseProna)
                        .setField(CurriculumField.COURSEIMAGEURL, item.courseImgurl)
                        .setField(CurriculumField.COURSEPRICE, item.coursePrice)
                        .setField(CurriculumField.COURSEINTRO, item.courseIntro)
                        .setField(CurriculumField.COURSEASRECOM, item.courseAsrecom)
                        .setField(CurriculumField.COURSEAFFIXNA, item.courseAffixna)
                        .setField(CurriculumField.COURSEAFFIXSIZE, item.courseAffixsize)
                        .setField(CurriculumField.COURSEAFFIXFORMAT, item.courseAffixformat)
                        .setField(CurriculumField.COURSEAFFIXURL, item.courseAffixurl)
                        .setField(CurriculumField.INFOID, item.infoId)
                        .setField(CurriculumField.COURSEPUBSTATUS, item.coursePubstatus)
                        .setField(CurriculumField.COURSERENUM, item.courseRenum)
                        .setField(MultipleFields.SPAN_SIZE, spanSize)
                        .setField(MultipleFields.CREATE_DATE, item.createDate)
                        .build();
                dataList.add(data);
            }
        }
        return dataList;
    }
}
