/*
 * Binds course record rows of type 11, showing title and time and loading a cover image through
 * CommonUtils when the URL is not empty.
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

public class CurriculumRecordAdapter extends MultipleRecyclerAdapter {
    public CurriculumRecordAdapter(List<MultipleItemEntity> data) {
        super(data);
        addItemType(11, R.layout.item_curiculum_record_list);
    }

    @Override
    protected void convert(MultipleViewHolder helper, MultipleItemEntity item) {
        switch (helper.getItemViewType()) {
            case 11:
                // The cast binds before the concatenation, so TITLE must be a CharSequence.
                // Appending "" then makes it a String, and a null title shows as "null".
                helper.setText(R.id.title, (CharSequence) item.getField(MultipleFields.TITLE) + "");
                helper.setText(R.id.time_tv, (CharSequence) item.getField(MultipleFields.TIME));
                RectangleView imageView = helper.getView(R.id.good_iv);
                // A null IMAGE_URL throws on equals, and an empty one leaves the recycled image
                // view unchanged.
                if (!item.getField(MultipleFields.IMAGE_URL).equals(""))
                    CommonUtils.loadImage(mContext, imageView, item.getField(MultipleFields.IMAGE_URL), 0);
                break;


        }
    }

}
