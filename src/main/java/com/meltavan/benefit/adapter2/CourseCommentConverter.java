/*
 * Turns a JSON page of course comments into recycler item entities: convert parses the text from
 * getJsonData with Gson into a CourseCommentModel, picks one item type from the constructor's type
 * code, then builds one entity per entry of the model's list with its comment, member and course
 * fields. All entities from one call share that item type.
 */
package com.meltavan.benefit.adapter2;

import com.meltavan.benefit.key.Constants;
import com.meltavan.benefit.key.CourseCommentField;
import com.meltavan.benefit.model.CourseCommentModel;
import com.google.gson.Gson;
import com.allara.latte.ui.recycler.DataConverter;
import com.allara.latte.ui.recycler.MultipleFields;
import com.allara.latte.ui.recycler.MultipleItemEntity;

import java.util.ArrayList;

public class CourseCommentConverter extends DataConverter {

    /**
     * Type code compared against Constants.CODE_4 and CODE_5; it must not be null, since convert
     * calls equals on it.
     */
    private String type;
    /**
     * Kept as a field, so code "4" sets 40, "5" sets 10, and any other code leaves the value from
     * the previous convert call, which starts at 0.
     */
    private int itemType = 0;
    private int spanSize = 0;

    public CourseCommentConverter(String type) {
        this.type = type;
    }

    @Override
    public ArrayList<MultipleItemEntity> convert() {
        final ArrayList<MultipleItemEntity> dataList = new ArrayList<>();
        final String text = getJsonData();
        CourseCommentModel entity = new Gson().fromJson(text, CourseCommentModel.class);
        // Gson returns null for empty JSON text, which leaves the result empty; a non-null model
        // still needs a non-null list, and each entry a non-null course.
        if (entity != null) {
            final int size = entity.list.size();
            if (type.equals(Constants.CODE_4)){
                itemType = Constants.TYPE_40;
            }else if (type.equals(Constants.CODE_5)){
                itemType = Constants.TYPE_10;
            }
            for (int i = 0; i < size; i++) {
                CourseCommentModel item = entity.list.get(i);
                final MultipleItemEntity data = MultipleItemEntity.builder()
                        .setField(MultipleFields.ITEM_TYPE, itemType)
                        .setField(MultipleFields.ID, item.courseId)
                        .setField(CourseCommentField.COUTSE_NAME, item.course.courseName)
                        .setField(CourseCommentField.COURSERENUM, item.course.courseRenum)
                        .setField(CourseCommentField.MEMBERID, item.memberId)
                        .setField(CourseCommentField.MEMBERIMG, item.memberImg)
                        .setField(CourseCommentField.MEMBERINFO, item.memberInfo)
                        .setField(CourseCommentField.COURSEINFODATE, item.courseInfodate)
                        .setField(CourseCommentField.COURSESEE, item.courseSee)
                        .setField(CourseCommentField.INFOID, item.infoId)
                        .setField(CourseCommentField.USERNAME, item.memberNa)
                        .setField(MultipleFields.CREATE_DATE, item.createDate)
                        .setField(CourseCommentField.COURSESEE, item.courseSee)
                        .build();
                dataList.add(data);
            }
        }
        return dataList;
    }
}
