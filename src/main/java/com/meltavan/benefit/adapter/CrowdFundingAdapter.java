/*
 * Binds crowd funding rows of type 60, filling title, creation time and tag name and loading a
 * corner-rounded image from a server-relative path.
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

public class CrowdFundingAdapter extends MultipleRecyclerAdapter {

    public CrowdFundingAdapter(List<MultipleItemEntity> data) {
        super(data);
        addItemType(60, R.layout.item_crowd_funding_recycleview);
    }

    @Override
    protected void convert(MultipleViewHolder holder, MultipleItemEntity item) {
        switch (holder.getItemViewType()) {
            case 60:
                AppCompatImageView imageView = holder.getView(R.id.index_consult_image);
                // These fields are cast to CharSequence, so each must hold a String or another
                // CharSequence.
                holder.setText(R.id.index_consult_title, (CharSequence) item.getField(MiscField.TITLE));
                holder.setText(R.id.index_consult_time, (CharSequence) item.getField(MiscField.CREATE_TIME));
                holder.setText(R.id.tag_name, (CharSequence) item.getField(MiscField.TAG_NAME));
                // The path is joined to AppConfig.fileUrl by string concatenation, so a null
                // IMAGE_URL appends the text "null" to the base. 0 is passed where other adapters
                // pass a placeholder drawable, with a 5 dp corner.
                UiUtils.loadImage(mContext, imageView, AppConfig.fileUrl + item.getField(MultipleFields.IMAGE_URL), 0, com.blankj.utilcode.util.SizeUtils.dp2px(5f), CornerTransform.CornerType.ALL);
                break;
            default:
                break;
        }
    }
}
