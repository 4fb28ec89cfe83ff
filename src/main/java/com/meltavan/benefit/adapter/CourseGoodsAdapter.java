/*
 * Renders a mixed list of MultipleItemEntity rows in three layouts chosen by item type: 1 for
 * courses, 2 for collected articles and 3 for goods. convert reads the TITLE, MONEY, TIME, BRAND,
 * MATERIAL and IMAGE_URL fields that each type needs and fills the matching views, loading
 * pictures through CommonUtils. The list passed to the constructor is kept, so removeItem can drop
 * an entry and notify that single position.
 */
package com.meltavan.benefit.adapter;

import android.text.TextUtils;
import android.view.View;

import com.meltavan.benefit.R;
import com.meltavan.benefit.utils.CommonUtils;
import com.meltavan.benefit.utils.RectangleView;
import com.allara.latte.ui.recycler.MultipleFields;
import com.allara.latte.ui.recycler.MultipleItemEntity;
import com.allara.latte.ui.recycler.MultipleRecyclerAdapter;
import com.allara.latte.ui.recycler.MultipleViewHolder;

import java.util.List;

/**
 * 课程和商品api数据
 */
public class CourseGoodsAdapter extends MultipleRecyclerAdapter {

    /**
     * Holds the image view looked up in the current convert call; it is overwritten on every bind.
     */
    private RectangleView imageView;

    /**
     * The same list instance that was handed to the superclass, so removing from it changes the
     * adapter's data directly.
     */
    private List<MultipleItemEntity> items;

    public CourseGoodsAdapter(List<MultipleItemEntity> data) {
        super(data);
        this.items = data;
        // convert's switch uses these same type numbers. An entity with any other type reaches the
        // default branch and nothing is bound.
        addItemType(1, R.layout.item_course_list);
        addItemType(2, R.layout.item_collction_article);
        addItemType(3, R.layout.item_good_list);
    }

    @Override
    protected void convert(MultipleViewHolder helper, MultipleItemEntity data) {
        switch (helper.getItemViewType()) {
            case 1:
                helper.setText(R.id.course_title, (CharSequence) data.getField(MultipleFields.TITLE));
                // MONEY must be non-null because toString is called on it. A non-empty value shows
                // both price views and hides the free badge. An empty value shows the badge and
                // hides both price views.
                if (!TextUtils.isEmpty(data.getField(MultipleFields.MONEY).toString())) {
                    helper.getView(R.id.course_free_view).setVisibility(View.GONE);
                    helper.getView(R.id.moneys_tv).setVisibility(View.VISIBLE);
                    helper.getView(R.id.money).setVisibility(View.VISIBLE);
                    helper.setText(R.id.moneys_tv, (CharSequence) data.getField(MultipleFields.MONEY));
                } else {
                    helper.getView(R.id.course_free_view).setVisibility(View.VISIBLE);
                    helper.getView(R.id.moneys_tv).setVisibility(View.GONE);
                    helper.getView(R.id.money).setVisibility(View.GONE);
                }
                imageView = helper.getView(R.id.course_iv);
                      // equals is called on IMAGE_URL, so the field must be non-null. An empty
                      // string skips the load call.
                      if (!data.getField(MultipleFields.IMAGE_URL).equals("")) {
                          CommonUtils.loadImage(mContext, imageView, data.getField(MultipleFields.IMAGE_URL),0);
                }
                break;
            case 2:
                 helper.setText(R.id.title_tv, (CharSequence) data.getField(MultipleFields.TITLE));
                 helper.setText(R.id.time_tv, (CharSequence) data.getField(MultipleFields.TIME));

                 // For articles only the title and time are bound; image_iv is looked up but
                 // nothing is loaded into it.
                 imageView = helper.getView(R.id.image_iv);
                 break;
            case 3:
                helper.setText(R.id.good_title, (CharSequence) data.getField(MultipleFields.TITLE));
                helper.setText(R.id.brand_tv, (CharSequence) data.getField(MultipleFields.BRAND));
                helper.setText(R.id.material_tv, (CharSequence) data.getField(MultipleFields.MATERIAL));
                helper.setText(R.id.money_tv, (CharSequence) data.getField(MultipleFields.MONEY));
                imageView = helper.getView(R.id.good_iv);
                imageView.setRectOffsets(0,0,0,0);
                if (!data.getField(MultipleFields.IMAGE_URL).equals("")) {
                    CommonUtils.loadImage(mContext, imageView, data.getField(MultipleFields.IMAGE_URL), 0);
                }
                break;
                 default:
                     break;
        }
    }

    /**
     * Removes the entry from the shared list first, then notifies that exact position so only that
     * row is removed. position must be within 0..size-1, or List.remove throws
     * IndexOutOfBoundsException.
     */
    public void removeItem(int position) {
          items.remove(position);
          notifyItemRemoved(position);
    }
}
