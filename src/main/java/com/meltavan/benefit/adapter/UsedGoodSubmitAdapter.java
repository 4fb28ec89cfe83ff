/*
 * Binds upload cells of type 10. IS_FILE_UPLOADED chooses between an empty add cell and a preview
 * with a close button. Child clicks are registered on all three controls.
 */
package com.meltavan.benefit.adapter;

import android.widget.ImageView;

import com.meltavan.benefit.R;
import com.meltavan.benefit.key.MiscField;
import com.allara.latte.ui.recycler.MultipleItemEntity;
import com.allara.latte.ui.recycler.MultipleRecyclerAdapter;
import com.allara.latte.ui.recycler.MultipleViewHolder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

/**
 * 上传图片的格子（类型 10）：没选图片时是添加格子，选了图片后显示图片和删除按钮
 */
public class UsedGoodSubmitAdapter extends MultipleRecyclerAdapter {

    public UsedGoodSubmitAdapter(List<MultipleItemEntity> data) {
        super(data);
        addItemType(10, R.layout.item_upload_image);
    }

    @Override
    protected void convert(MultipleViewHolder holder, MultipleItemEntity item) {
        switch (holder.getItemViewType()) {
            case 10:
                // IS_FILE_UPLOADED must be a non-null Boolean for this cast.
                boolean picked = (boolean) item.getField(MiscField.IS_FILE_UPLOADED);
                // setGone shows a view when its flag is true, so exactly one of upload_empty and
                // uplaod_image_layout is visible.
                holder.setGone(R.id.upload_empty, !picked);
                holder.setGone(R.id.uplaod_image_layout, picked);
                if (picked) {
                    // FILE_PATH 是本地图片路径
                    ImageView imageView = holder.getView(R.id.upload_image);
                    // centerCrop fills the ImageView and trims the overflow, so pictures of any
                    // aspect ratio fit the cell.
                    Glide.with(mContext).load((String) item.getField(MiscField.FILE_PATH))
                            .apply(RequestOptions.centerCropTransform()).into(imageView);
                }
                // 点击由调用方的 OnItemChildClickListener 按控件 id 处理
                holder.addOnClickListener(R.id.upload_empty)
                        .addOnClickListener(R.id.uplaod_image_layout)
                        .addOnClickListener(R.id.upload_close);
                break;
            default:
                break;
        }
    }
}
