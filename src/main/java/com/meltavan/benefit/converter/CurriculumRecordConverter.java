/*
 * Parses the JSON held by the DataConverter base into a CurriculumRecordBean. Each record becomes
 * a type 11 row with course name, course number, formatted view date, full image URL and free
 * flag.
 */
package com.meltavan.benefit.converter;

import com.meltavan.benefit.model.CurriculumRecordBean;
import com.meltavan.benefit.utils.DateUtils;
import com.google.gson.Gson;
import com.allara.latte.config.AppConfig;
import com.allara.latte.ui.recycler.DataConverter;
import com.allara.latte.ui.recycler.MultipleFields;
import com.allara.latte.ui.recycler.MultipleItemEntity;

import java.util.ArrayList;

public class CurriculumRecordConverter extends DataConverter {

  @Override
  public ArrayList<MultipleItemEntity> convert() {
    final ArrayList<MultipleItemEntity> dataList = new ArrayList<>();

    final String jsonData = getJsonData();
    final CurriculumRecordBean bean = new Gson().fromJson(jsonData, CurriculumRecordBean.class);
    if (bean != null) {
      // getData() and getList() are dereferenced without checks, so a parsed bean must contain
      // both; an empty list returns the empty result early.
      final int size = bean.getData().getList().size();
      if (size == 0) {
        return dataList;
      }
      for (int i = 0; i < size; i++) {

        // ID holds the course number here, while SubscribedCourseConverter stores the course id
        // under ID, so code reading ID must know which converter built the row. The image path
        // gets the AppConfig.fileUrl prefix.
        final MultipleItemEntity data = MultipleItemEntity.builder()
            .setField(MultipleFields.ITEM_TYPE, 11)
            .setField(MultipleFields.TITLE, bean.getData().getList().get(i).getCourseName())
            .setField(MultipleFields.ID, bean.getData().getList().get(i).getCourseNo())
            .setField(MultipleFields.TIME, DateUtils.formatDotDate(bean.getData().getList().get(i).getCourseSeedate()))
            .setField(MultipleFields.IMAGE_URL, AppConfig.fileUrl+bean.getData().getList().get(i).getCourseImgurl())
            .setField(MultipleFields.COURSEISFREE, bean.getData().getList().get(i).getCourseIsfree())
            .build();

        dataList.add(data);
      }
    }
    return dataList;
  }


  }
