/*
 * Turns download tasks into type 60 recycler rows, one per task in list order. Compared with
 * CourseConverter, each row also carries the task's progress under PROCRESS and leaves out INFOID.
 */
package com.meltavan.benefit.converter;

import com.meltavan.benefit.key.CurriculumField;
import com.allara.latte.net.download.DownloadTask;
import com.allara.latte.ui.recycler.DataConverter;
import com.allara.latte.ui.recycler.MultipleFields;
import com.allara.latte.ui.recycler.MultipleItemEntity;

import java.util.ArrayList;
import java.util.List;

public class CourseListConverter extends DataConverter {
    /**
     * The reference is held as given and read only when convert runs.
     */
    private List<DownloadTask> items;
    public CourseListConverter(List<DownloadTask> items) {
        this.items = items;
    }

    @Override
    public ArrayList<MultipleItemEntity> convert() {
        final ArrayList<MultipleItemEntity> dataList = new ArrayList<>();
        // A null task list gives an empty result; the size is fixed before the loop, so the list
        // must not change size during conversion.
        if (items != null) {
            int size = items.size();
            for (int i = 0; i < size; i++) {
                final DownloadTask course = items.get(i);
                // Type 60 is also the number CrowdFundingConverter uses, but the fields differ.
                // Here the id goes under COURSEID and the total under TOTAL. FILENAME is the
                // partial file that deleting the row removes.
                final MultipleItemEntity data = MultipleItemEntity.builder()
                        .setField(MultipleFields.ITEM_TYPE, 60)
                        .setField(CurriculumField.COURSEAFFIXURL, course.getUrl())
                        .setField(CurriculumField.COUTSE_NAME, course.getCourseName())
                        .setField(CurriculumField.COURSEID, course.getCourseId())
                        .setField(CurriculumField.COURSEIMAGEURL, course.getImgUrl())
                        .setField(CurriculumField.PROCRESS, course.getProgress())
                        .setField(CurriculumField.TOTAL, course.getTotal())
                        .setField(CurriculumField.FILENAME, course.getFileName())
                        .build();
                dataList.add(data);

            }
        }
        return dataList;
    }
}
