/*
 * Parses the JSON held by the DataConverter base into a CurriculumModel and turns each entry of
 * its list into one recycler row of course fields. The type string given at construction picks an
 * item type and span size once per convert, and every row from that call gets the same pair.
 * Course fields are copied one for one under CurriculumField keys, with courseId going under ID
 * and infoId under INFOID.
 */
package com.meltavan.benefit.converter;

import com.meltavan.benefit.key.CurriculumField;
import com.meltavan.benefit.model.CurriculumModel;
import com.google.gson.Gson;
import com.allara.latte.ui.recycler.DataConverter;
import com.allara.latte.ui.recycler.MultipleFields;
import com.allara.latte.ui.recycler.MultipleItemEntity;

import java.util.ArrayList;

public class CurriculumConverter  extends DataConverter {


    /**
     * Compared with equals against 1, 2, 3 and 6; any other value leaves itemType and spanSize at
     * 0.
     */
    private String type;
    /**
     * Kept as fields, but each convert sets them again from the same type string, so repeated
     * calls give the same pair.
     */
    private int itemType = 0;
    private int spanSize = 0;
    public CurriculumConverter(String type) {
        this.type = type;
    }
    @Override
    public ArrayList<MultipleItemEntity> convert() {
        final ArrayList<MultipleItemEntity> dataList = new ArrayList<>();
        final String jsonData = getJsonData();
        // Gson returns null for empty JSON input, and the null check below turns that into an
        // empty result.
        final CurriculumModel curriculumModel = new Gson().fromJson(jsonData, CurriculumModel.class);
        if (curriculumModel != null) {
            int size = curriculumModel.list.size();
            // For type "2", rows get item type 20 and span 2; types "1", "3" and "6" give item
            // types 10, 30 and 50, each with span 1.
            if(type.equals("2")){
                itemType= 20;
                spanSize = 2;
            }else if(type.equals("1")){
                itemType=10;
                spanSize = 1;
            }else if(type.equals("3")){
                itemType=30;
                spanSize = 1;
            }else if(type.equals("6")){
                itemType=50;
                spanSize = 1;
            }
            for (int i = 0; i < size; i++) {
                // Each list entry is itself a CurriculumModel, read through its public fields.
                final  CurriculumModel list= curriculumModel.list.get(i);

                final MultipleItemEntity data = MultipleItemEntity.builder()
                        .setField(MultipleFields.ITEM_TYPE, itemType)
                        .setField(MultipleFields.ID, list.courseId)
                        .setField(CurriculumField.COUTSE_NAME, list.courseName)
                        .setField(CurriculumField.COURSE_NO, list.courseNo)
                        .setField(CurriculumField.COURSEISFREE, list.courseIsfree)
                        .setField(CurriculumField.COURSESEPROID, list.courseProid)
                        .setField(CurriculumField.COURSEPRONO,list.courseProno)
                        .setField(CurriculumField.COURSEPRONA, list.courseProna)
                        .setField(CurriculumField.COURSEIMAGEURL, list.courseImgurl)
                        .setField(CurriculumField.COURSEPRICE, list.coursePrice)
                        .setField(CurriculumField.COURSEINTRO,list.courseIntro)
                        .setField(CurriculumField.COURSEASRECOM, list.courseAsrecom)
                        .setField(CurriculumField.COURSEAFFIXNA, list.courseAffixna)
                        .setField(CurriculumField.COURSEAFFIXSIZE, list.courseAffixsize)
                        .setField(CurriculumField.COURSEAFFIXFORMAT, list.courseAffixformat)
                        .setField(CurriculumField.COURSEAFFIXURL, list.courseAffixurl)
                        .setField(CurriculumField.INFOID, list.infoId)
                        .setField(CurriculumField.COURSEPUBSTATUS, list.coursePubstatus)
                        .setField(CurriculumField.COURSERENUM, list.courseRenum)
                        .setField(MultipleFields.SPAN_SIZE, spanSize)
                        .setField(MultipleFields.CREATE_DATE, list.createDate)
                        .build();

                dataList.add(data);

            }
        }
        return dataList;
    }

}
