/*
 * Lists hot-information entries as type 20 rows with a title, a creation time and a rounded image
 * whose path is appended to AppConfig.fileUrl. Rows of any other type reach the default branch and
 * are left unbound.
 */
package com.meltavan.benefit.adapter;

import android.support.v7.widget.AppCompatImageView;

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

public class HotInformationAdapter extends MultipleRecyclerAdapter {

    public HotInformationAdapter(List<MultipleItemEntity> data) {
        super(data);
        addItemType(20, R.layout.item_index_hot_imfromation_recycleview);
    }

    @Override
    protected void convert(MultipleViewHolder helper, MultipleItemEntity data) {

        switch (helper.getItemViewType()) {
            case 20:
                AppCompatImageView hotImfromationImage = helper.getView(R.id.index_consult_image);

                helper.setText(R.id.index_consult_title, (CharSequence) data.getField(MiscField.TITLE));
                // CREATE_TIME is shown exactly as stored, with no date formatting, and it must
                // already be a CharSequence.
                helper.setText(R.id.index_consult_time, (CharSequence) data.getField(MiscField.CREATE_TIME));

                // The same rounded-image call is used as for course rows: placeholder_rectangle
                // and a 5dp radius converted by SizeUtils.dp2px, applied to all corners.
                UiUtils.loadImage(mContext,
                        hotImfromationImage,
                        AppConfig.fileUrl + data.getField(MultipleFields.IMAGE_URL),
                        R.drawable.placeholder_rectangle,
                        com.blankj.utilcode.util.SizeUtils.dp2px(5.0F),
                        CornerTransform.CornerType.ALL);
                break;
            default:
                break;
        }
    }
}
