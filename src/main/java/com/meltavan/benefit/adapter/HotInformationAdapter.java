package com.meltavan.benefit.adapter;

import android.support.v7.widget.AppCompatImageView;

import com.meltavan.benefit.R;
import com.meltavan.benefit.key.MiscField;
import com.meltavan.benefit.utils.RoundedCornersTransformation;
import com.meltavan.benefit.utils.UiUtils;
import com.allara.latte.config.AppConfig;
import com.allara.latte.ui.recycler.MultipleFields;
import com.allara.latte.ui.recycler.MultipleItemEntity;
import com.allara.latte.ui.recycler.MultipleRecyclerAdapter;
import com.allara.latte.ui.recycler.MultipleViewHolder;

import java.util.List;

public class HotInformationAdapter extends MultipleRecyclerAdapter {

    public HotInformationAdapter(List<MultipleItemEntity> data) {
        super(data);
        // The 20 registered here must match case 20 in the bind switch. Entities of any other type
        // reach default and nothing is bound.
        a(20, R.layout.item_index_hot_imfromation_recycleview);
    }

    @Override
    protected void a(MultipleViewHolder helper, MultipleItemEntity data) {

        switch (helper.getItemViewType()) {
            case 20:
                AppCompatImageView hotImfromationImage = helper.e(R.id.index_consult_image);

                // TITLE and CREATE_TIME must hold CharSequence values, or the cast throws
                // ClassCastException.
                helper.a(R.id.index_consult_title, (CharSequence) data.getField(MiscField.TITLE));
                helper.a(R.id.index_consult_time, (CharSequence) data.getField(MiscField.CREATE_TIME));

                // IMAGE_URL is concatenated to FILE_URL, so a null field would become the text
                // "null" in the path.
                UiUtils.loadImage(p,
                        hotImfromationImage,
                        AppConfig.fileUrl + data.getField(MultipleFields.IMAGE_URL),
                        R.drawable.placeholder_rectangle,
                        com.blankj.utilcode.util.i.a(5.0F),
                        RoundedCornersTransformation.CornerType.ALL);
                break;
            default:
                break;
        }
    }
}
