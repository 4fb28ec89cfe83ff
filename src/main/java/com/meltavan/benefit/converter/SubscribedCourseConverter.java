/*
 * Parses the JSON held by the DataConverter base into a CourseSubscriptionBean and builds one type
 * 5 row per subscribed course. Each row holds the course name, formatted pay date, full image URL,
 * course id and free flag.
 */
package com.meltavan.benefit.converter;

import com.meltavan.benefit.model.CourseSubscriptionBean;
import com.meltavan.benefit.utils.DateUtils;
import com.google.gson.Gson;
import com.allara.latte.config.AppConfig;
import com.allara.latte.ui.recycler.DataConverter;
import com.allara.latte.ui.recycler.MultipleFields;
import com.allara.latte.ui.recycler.MultipleItemEntity;

import java.util.ArrayList;

public class SubscribedCourseConverter extends DataConverter {


  @Override
  public ArrayList<MultipleItemEntity> convert() {
    final ArrayList<MultipleItemEntity> dataList = new ArrayList<>();

    final String jsonData = getJsonData();
    final CourseSubscriptionBean bean = new Gson().fromJson(jsonData, CourseSubscriptionBean.class);
    if (bean != null) {
      // getData() and getList() are dereferenced without checks, so a parsed bean must include
      // both; an empty list returns the empty result early.
      final int size = bean.getData().getList().size();
      if (size == 0) {
        return dataList;
      }
      for (int i = 0; i < size; i++) {

        // TIME comes from the payment date passed through DateUtils.formatDotDate. The image path
        // gets the AppConfig.fileUrl prefix, so string concatenation turns an unset path into the
        // text null at the end of the URL.
        final MultipleItemEntity data = MultipleItemEntity.builder()
            .setField(MultipleFields.ITEM_TYPE, 5)
            .setField(MultipleFields.TITLE, bean.getData().getList().get(i).getCourseName())
            .setField(MultipleFields.TIME, DateUtils.formatDotDate(bean.getData().getList().get(i).getCoursePaydate()))
            .setField(MultipleFields.IMAGE_URL, AppConfig.fileUrl+bean.getData().getList().get(i).getCourseImgurl())
            .setField(MultipleFields.ID, bean.getData().getList().get(i).getCourseId())
            .setField(MultipleFields.COURSEISFREE, bean.getData().getList().get(i).getCourseIsfree())
            .build();

        dataList.add(data);
      }
    }
    return dataList;
  }


  }
