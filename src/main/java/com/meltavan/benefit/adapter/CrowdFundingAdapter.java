package com.meltavan.benefit.adapter;

import android.support.v7.widget.AppCompatImageView;

import com.meltavan.benefit.R;
import com.meltavan.benefit.key.MiscField;
import com.meltavan.benefit.utils.RoundedCornersTransformation;
import com.meltavan.benefit.utils.UiUtils;
import com.allara.latte.ui.recycler.MultipleFields;
import com.allara.latte.ui.recycler.MultipleItemEntity;
import com.allara.latte.ui.recycler.MultipleRecyclerAdapter;
import com.allara.latte.ui.recycler.MultipleViewHolder;
import com.allara.latte.config.AppConfig;

import java.util.List;

public class CrowdFundingAdapter extends MultipleRecyclerAdapter {

    public CrowdFundingAdapter(List<MultipleItemEntity> data) {
        super(data);
        // Type 60 is the only bound view type; other types get no data.
        a(60, R.layout.item_crowd_funding_recycleview);
    }

    @Override
    protected void a(MultipleViewHolder holder, MultipleItemEntity item) {
        switch (holder.getItemViewType()) {
            case 60:
                AppCompatImageView imageView = holder.e(R.id.index_consult_image);
                // TITLE, CREATE_TIME and TAG_NAME must hold CharSequence values, or the casts
                // throw.
                holder.a(R.id.index_consult_title, (CharSequence) item.getField(MiscField.TITLE));
                holder.a(R.id.index_consult_time, (CharSequence) item.getField(MiscField.CREATE_TIME));
                holder.a(R.id.tag_name, (CharSequence) item.getField(MiscField.TAG_NAME));
                // The image path is always prefixed with FILE_URL. A null field still builds a URL
                // ending in "null", since string concatenation prints null that way.
                UiUtils.loadImage(p, imageView, AppConfig.fileUrl + item.getField(MultipleFields.IMAGE_URL), 0, com.blankj.utilcode.util.i.a(5f), RoundedCornersTransformation.CornerType.ALL);
                break;
            default:
                break;
        }
    }
}
