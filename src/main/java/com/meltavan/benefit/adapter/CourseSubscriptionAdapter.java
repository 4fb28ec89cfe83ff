/*
 * Binds subscribed-course rows of type 5: it sets the title and time texts and, when the URL is
 * not empty, loads the cover into a RectangleView through CommonUtils.
 */
package com.meltavan.benefit.adapter;

import com.meltavan.benefit.R;
import com.meltavan.benefit.utils.CommonUtils;
import com.meltavan.benefit.utils.RectangleView;
import com.allara.latte.ui.recycler.MultipleFields;
import com.allara.latte.ui.recycler.MultipleItemEntity;
import com.allara.latte.ui.recycler.MultipleRecyclerAdapter;
import com.allara.latte.ui.recycler.MultipleViewHolder;

import java.util.List;

public class CourseSubscriptionAdapter extends MultipleRecyclerAdapter {
    public CourseSubscriptionAdapter(List<MultipleItemEntity> data) {
        super(data);
        addItemType(5, R.layout.item_coursesubscription);

    }

    @Override
    protected void convert(MultipleViewHolder holder, MultipleItemEntity item) {
        switch (holder.getItemViewType()) {
            case 5:
                // The casts require TITLE and TIME to hold CharSequence values such as String; any
                // other type throws ClassCastException.
                holder.setText(R.id.title_tv, (CharSequence) item.getField(MultipleFields.TITLE));
                holder.setText(R.id.time_tv, (CharSequence) item.getField(MultipleFields.TIME));
                RectangleView imgView = holder.getView(R.id.image_iv);
                        // equals is called on the field itself, so a null IMAGE_URL throws. An
                        // empty one skips loading and leaves the recycled view's previous image in
                        // place.
                        if (!item.getField(MultipleFields.IMAGE_URL).equals(""))
                    CommonUtils.loadImage(mContext, imgView, item.getField(MultipleFields.IMAGE_URL), 0);
                break;
            default:
                break;
        }
    }


}
