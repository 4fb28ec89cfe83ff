/*
 * Binds course cards in four layouts chosen by item type. Type 10 is a vertical card with name and
 * image, and type 20 is a horizontal card with either a price or a free badge. Type 30 is a row
 * with date and a coloured paid or free label, and type 50 is a subject course row with date.
 * Every cover image is a server-relative path joined to AppConfig.fileUrl and loaded through
 * UiUtils with a rounded corner. The type 30 label text goes through a field shared by all rows.
 */
package com.meltavan.benefit.adapter;

import android.view.View;
import android.widget.ImageView;

import com.meltavan.benefit.R;
import com.meltavan.benefit.key.CurriculumField;
import com.meltavan.benefit.utils.DateUtils;
import com.meltavan.benefit.utils.RoundImageView;
import com.meltavan.benefit.utils.UiUtils;
import com.allara.latte.ui.recycler.MultipleFields;
import com.allara.latte.ui.recycler.MultipleItemEntity;
import com.allara.latte.ui.recycler.MultipleRecyclerAdapter;
import com.allara.latte.ui.recycler.MultipleViewHolder;
import com.allara.latte.config.AppConfig;
import com.allara.latte.ui.banner.CornerTransform;

import java.util.List;

/*
 * 精选课程
 */
public class CourseListAdapter extends MultipleRecyclerAdapter {

    /**
     * Holds the last label chosen for a type 30 row and is read right after that switch. It is
     * null until some row has COURSEISFREE of "0" or "1".
     */
    private String stateText;

    public CourseListAdapter(List<MultipleItemEntity> data) {
        super(data);
        addItemType(20, R.layout.item_curriculum_horizontal_recycleview);
        addItemType(10, R.layout.item_curriculum_vertical_recycleview);
        addItemType(30, R.layout.item_charge_course_layout);
        addItemType(50, R.layout.item_subject_course_layout);
    }

    @Override
    protected void convert(MultipleViewHolder holder, MultipleItemEntity item) {
        switch (holder.getItemViewType()) {
            case 10:
                ImageView imageView = holder.getView(R.id.index_course_img_ver);
                // Vertical cards and type 50 rows take their titles from COURSEPRONA, while types
                // 20 and 30 use COUTSE_NAME.
                holder.setText(R.id.index_course_name_ver, item.getField(CurriculumField.COURSEPRONA).toString());
                UiUtils.loadImage(mContext, imageView, AppConfig.fileUrl + item.getField(CurriculumField.COURSEIMAGEURL), R.drawable.img_home_course_recommendation_default, com.blankj.utilcode.util.SizeUtils.dp2px(2f), CornerTransform.CornerType.ALL);
                break;
            case 20:
                ImageView img = holder.getView(R.id.index_course_img_horizontal);
                RoundImageView shadowImg = holder.getView(R.id.rgba_bg);
                shadowImg.setAlpha(70);
                holder.setText(R.id.index_course_name_horizontal, item.getField(CurriculumField.COUTSE_NAME).toString());
                // Here the cast requires COURSEISFREE to be a String, unlike type 30, which uses
                // toString(). "0" shows the price and hides the state view, and "1" does the
                // reverse. Any other value changes neither, leaving the visibility the recycled
                // row had before.
                String free = (String) item.getField(CurriculumField.COURSEISFREE);
                if ("0".equals(free)) {
                    // A COURSEPRICE of 99, for example, shows as "¥99".
                    holder.setText(R.id.index_good_price_horizontal, "¥" + item.getField(CurriculumField.COURSEPRICE).toString());
                    holder.getView(R.id.index_good_price_horizontal).setVisibility(View.VISIBLE);
                    holder.getView(R.id.charge_course_list_state).setVisibility(View.GONE);
                } else if ("1".equals(free)) {
                    holder.getView(R.id.index_good_price_horizontal).setVisibility(View.GONE);
                    holder.getView(R.id.charge_course_list_state).setVisibility(View.VISIBLE);
                }
                // Type 20 images use a 4 dp corner, and the other layouts use 2 dp.
                UiUtils.loadImage(mContext, img, AppConfig.fileUrl + item.getField(CurriculumField.COURSEIMAGEURL), R.drawable.img_home_course_recommendation_default, com.blankj.utilcode.util.SizeUtils.dp2px(4f), CornerTransform.CornerType.ALL);
                break;
            case 30: {
                ImageView course_img = holder.getView(R.id.charge_course_list_img);
                holder.setText(R.id.charge_course_list_title, item.getField(CurriculumField.COUTSE_NAME).toString());
                holder.setText(R.id.charge_course_list_time, DateUtils.formatDotDate(item.getField(MultipleFields.CREATE_DATE).toString()));
                // toString() throws on a null field. For a value other than "0" or "1" no case
                // runs, so the label keeps stateText from the previous type 30 bind and the
                // background the recycled view already had.
                String isfree = item.getField(CurriculumField.COURSEISFREE).toString();
                switch (isfree) {
                    case "0":
                        stateText = "收费";
                        holder.getView(R.id.charge_course_list_state).setBackground(mContext.getResources().getDrawable(R.drawable.bg_featured_class_charge));
                        break;
                    case "1":
                        stateText = "免费";
                        holder.getView(R.id.charge_course_list_state).setBackground(mContext.getResources().getDrawable(R.drawable.bg_featured_class_free));
                        break;
                }
                holder.setText(R.id.charge_course_list_state, stateText);
                UiUtils.loadImage(mContext, course_img, AppConfig.fileUrl + item.getField(CurriculumField.COURSEIMAGEURL), R.drawable.img_home_course_recommendation_default, com.blankj.utilcode.util.SizeUtils.dp2px(2f), CornerTransform.CornerType.ALL);
            }
            break;
            case 50: {
                ImageView course = holder.getView(R.id.subject_course_list_img);
                holder.setText(R.id.subject_course_list_title, item.getField(CurriculumField.COURSEPRONA).toString());
                holder.setText(R.id.subject_course_list_time, DateUtils.formatDotDate(item.getField(MultipleFields.CREATE_DATE).toString()));
                UiUtils.loadImage(mContext, course, AppConfig.fileUrl + item.getField(CurriculumField.COURSEIMAGEURL), R.drawable.img_home_course_recommendation_default, com.blankj.utilcode.util.SizeUtils.dp2px(2f), CornerTransform.CornerType.ALL);
            }
            break;
            default:
                break;
        }
    }
}
