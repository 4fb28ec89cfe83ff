/*
 * Binds rows of view type 70 into item_other_course_layout, showing a course's name, view count,
 * comment count and a cover image with rounded corners. Fields are read with the CurriculumField
 * keys that CurriculumConverter fills.
 */
package com.meltavan.benefit.adapter;

import android.widget.ImageView;

import com.meltavan.benefit.R;
import com.meltavan.benefit.key.CurriculumField;
import com.meltavan.benefit.utils.RoundImageView;
import com.meltavan.benefit.utils.UiUtils;
import com.allara.latte.config.AppConfig;
import com.allara.latte.ui.recycler.MultipleItemEntity;
import com.allara.latte.ui.recycler.MultipleRecyclerAdapter;
import com.allara.latte.ui.recycler.MultipleViewHolder;
import com.allara.latte.ui.banner.CornerTransform;

import java.util.List;

public class OtherCourseAdapter extends MultipleRecyclerAdapter {
  public OtherCourseAdapter(List<MultipleItemEntity> data) {
    super(data);
    addItemType(70,R.layout.item_other_course_layout);

  }

  @Override
  protected void convert(MultipleViewHolder holder, MultipleItemEntity item) {
    switch (holder.getItemViewType()) {
      case 70:
        // toString is called on COURSERENUM before any view work, so that field must be present
        // for the row to bind at all.
        com.blankj.utilcode.util.LogUtils.d("---->" + item.getField(CurriculumField.COURSERENUM).toString());
        // 获取图片background
        ImageView imageView = holder.getView(R.id.other_course_list_img);
        // 获取背景设置alpha
        RoundImageView rgba_bg = holder.getView(R.id.rgba_bg);
        rgba_bg.setAlpha(70);
        holder.setText(R.id.other_course_list_title,item.getField(CurriculumField.COUTSE_NAME).toString());
        // An empty count string is shown as 0, and any other value is shown as given; the comment
        // count on the next line follows the same rule.
        holder.setText(R.id.onther_course_list_looknum,item.getField(CurriculumField.COURSELOOED).toString().equals("")?"0":item.getField(CurriculumField.COURSELOOED).toString());
        holder.setText(R.id.onther_course_list_commentnum,item.getField(CurriculumField.COURSERENUM).toString().equals("")?"0":item.getField(CurriculumField.COURSERENUM).toString());
        // The stored cover path is relative and gets the AppConfig.fileUrl prefix; String.valueOf
        // makes a missing path the text null after that prefix.
        String url = AppConfig.fileUrl+String.valueOf(item.getField(CurriculumField.COURSEIMAGEURL));
        // The corner radius is 5dp converted to pixels for the current screen and is applied to
        // all four corners, with banner_placeholder as the placeholder image.
        UiUtils.loadImage(context,imageView,url,R.drawable.banner_placeholder,com.blankj.utilcode.util.SizeUtils.dp2px(5.0f),
                CornerTransform.CornerType.ALL);
        break;
      default:
        break;
    }
  }

}
