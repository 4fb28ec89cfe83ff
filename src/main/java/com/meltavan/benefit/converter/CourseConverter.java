/*
 * Turns an in-memory list of download tasks into type 80 recycler rows, one per task in list
 * order. Each row carries the task's URL, course name, id, total, file name and cover image under
 * CurriculumField keys.
 */
package com.meltavan.benefit.converter;

import com.meltavan.benefit.key.CurriculumField;
import com.allara.latte.net.download.DownloadTask;
import com.allara.latte.ui.recycler.DataConverter;
import com.allara.latte.ui.recycler.MultipleFields;
import com.allara.latte.ui.recycler.MultipleItemEntity;

import java.util.ArrayList;
import java.util.List;

public class CourseConverter extends DataConverter {
    /**
     * The reference is held as given and read only when convert runs, so changes made to the list
     * before that call show up in the rows.
     */
    private List<DownloadTask> items;
    public CourseConverter(List<DownloadTask> items) {
        this.items = items;
    }

    @Override
    public ArrayList<MultipleItemEntity> convert() {
        final ArrayList<MultipleItemEntity> dataList = new ArrayList<>();
        // A null task list yields an empty row list rather than an error.
        if (items != null) {
            // The size is read once before the loop, so the list must not change size while rows
            // are being built.
            int size = items.size();
            for (int i = 0; i < size; i++) {
                final DownloadTask course = items.get(i);
                // The total is stored under COURSE_TOTAL here, while CourseListConverter stores it
                // under TOTAL. Code reading type 80 rows must use COURSE_TOTAL. The id also goes
                // under INFOID, which playing a finished download opens.
                final MultipleItemEntity data = MultipleItemEntity.builder()
                        .setField(MultipleFields.ITEM_TYPE, 80)
                        .setField(CurriculumField.COURSEAFFIXURL, course.getUrl())
                        .setField(CurriculumField.COUTSE_NAME, course.getCourseName())
                        .setField(CurriculumField.COURSEID, course.getCourseId())
                        .setField(CurriculumField.INFOID, course.getCourseId())
                        .setField(CurriculumField.COURSE_TOTAL, course.getTotal())
                        .setField(CurriculumField.FILENAME, course.getFileName())
                        .setField(CurriculumField.COURSEIMAGEURL, course.getImgUrl())
                        .build();
                dataList.add(data);

            }
        }
        return dataList;
    }
}
