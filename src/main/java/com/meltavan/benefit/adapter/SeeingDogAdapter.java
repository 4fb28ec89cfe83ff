/*
 * Binds dog list rows of type 40, each showing name, code and breed after fixed Chinese labels,
 * plus a corner-rounded image from a server-relative path.
 */
package com.meltavan.benefit.adapter;

import android.support.v7.widget.AppCompatImageView;

import com.meltavan.benefit.R;
import com.meltavan.benefit.key.MiscField;
import com.meltavan.benefit.utils.UiUtils;
import com.allara.latte.ui.recycler.MultipleFields;
import com.allara.latte.ui.recycler.MultipleItemEntity;
import com.allara.latte.ui.recycler.MultipleRecyclerAdapter;
import com.allara.latte.ui.recycler.MultipleViewHolder;
import com.allara.latte.config.AppConfig;
import com.allara.latte.ui.banner.CornerTransform;

import java.util.List;

public class SeeingDogAdapter extends MultipleRecyclerAdapter {

    public SeeingDogAdapter(List<MultipleItemEntity> data) {
        super(data);
        addItemType(40, R.layout.item_seeing_dog_recycleview);
    }

    @Override
    protected void convert(MultipleViewHolder holder, MultipleItemEntity item) {
        switch (holder.getItemViewType()) {
            case 40:
                AppCompatImageView imageView = holder.getView(R.id.dog_image);
                // The cast applies to the field before the concatenation, so DOG_NAME, DOG_CODE
                // and DOG_BREED must each be a CharSequence or null. A null shows as "null" after
                // its label, as in "犬名 : null".
                holder.setText(R.id.dog_name, "犬名 : " + (CharSequence) item.getField(MiscField.DOG_NAME));
                holder.setText(R.id.dog_code, "编号 : " + (CharSequence) item.getField(MiscField.DOG_CODE));
                holder.setText(R.id.dog_breed, "犬种 : " + (CharSequence) item.getField(MiscField.DOG_BREED));
                // As in CrowdFundingAdapter, the path is joined to AppConfig.fileUrl and passed
                // with 0 in the placeholder position and a 5 dp corner.
                UiUtils.loadImage(mContext, imageView, AppConfig.fileUrl + item.getField(MultipleFields.IMAGE_URL), 0, com.blankj.utilcode.util.SizeUtils.dp2px(5f), CornerTransform.CornerType.ALL);
                break;
            default:
                break;
        }
    }
}
