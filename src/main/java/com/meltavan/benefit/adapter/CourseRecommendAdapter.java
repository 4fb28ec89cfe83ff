/*
 * Shows recommended courses as type 30 rows, binding GOOD_PRICE, TITLE and COURSE_LOOKED text from
 * MiscField keys and loading a rounded cover image. The IS_FREE_COUSER flag picks, on each bind,
 * between the free badge and the price block.
 */
package com.meltavan.benefit.adapter;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutCompat;
import android.view.View;
import android.widget.TextView;

import com.meltavan.benefit.R;
import com.meltavan.benefit.key.MiscField;
import com.meltavan.benefit.utils.UiUtils;
import com.allara.latte.config.AppConfig;
import com.allara.latte.ui.recycler.MultipleFields;
import com.allara.latte.ui.recycler.MultipleItemEntity;
import com.allara.latte.ui.recycler.MultipleRecyclerAdapter;
import com.allara.latte.ui.recycler.MultipleViewHolder;
import com.allara.latte.ui.banner.CornerTransform;

import java.util.List;

public class CourseRecommendAdapter extends MultipleRecyclerAdapter {

    public CourseRecommendAdapter(List<MultipleItemEntity> data) {
        super(data);
        // Type 30 is the only registered layout. Entities with any other type fall to the empty
        // default branch in convert.
        addItemType(30, R.layout.item_index_course_recommend_recycleview);
    }

    @Override
    protected void convert(MultipleViewHolder helper, MultipleItemEntity data) {
        switch (helper.getItemViewType()) {
            case 30:
                AppCompatImageView courseImage = helper.getView(R.id.index_course_image);
                TextView courseFreeView = helper.getView(R.id.course_free_view);
                LinearLayoutCompat priceView = helper.getView(R.id.course_price_view);

                // Each field is cast to CharSequence, so the stored value must be a String or
                // another CharSequence, or a ClassCastException is thrown.
                helper.setText(R.id.index_course_price, (CharSequence) data.getField(MiscField.GOOD_PRICE));
                helper.setText(R.id.index_course_name, (CharSequence) data.getField(MiscField.TITLE));
                helper.setText(R.id.index_course_time, (CharSequence) data.getField(MiscField.COURSE_LOOKED));

                // IMAGE_URL is treated as a path and appended to AppConfig.fileUrl.
                // placeholder_rectangle and a 5dp radius, converted to pixels by SizeUtils.dp2px,
                // are passed with all four corners selected.
                UiUtils.loadImage(mContext,
                        courseImage,
                        AppConfig.fileUrl + data.getField(MultipleFields.IMAGE_URL),
                        R.drawable.placeholder_rectangle,
                        com.blankj.utilcode.util.SizeUtils.dp2px(5.0F),
                        CornerTransform.CornerType.ALL);

                // The field is unboxed to boolean, so it must be a non-null Boolean. Both branches
                // set both views, so a recycled row always reflects the current flag: true shows
                // the badge and hides the price block, and false does the reverse.
                if((boolean)data.getField(MiscField.IS_FREE_COUSER)){
                    courseFreeView.setVisibility(View.VISIBLE);
                    priceView.setVisibility(View.GONE);
                }else{
                    courseFreeView.setVisibility(View.GONE);
                    priceView.setVisibility(View.VISIBLE);
                }

                break;
            default:
                break;
        }
    }
}
