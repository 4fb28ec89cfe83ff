/*
 * Shows the user's own posts as type 12 rows with a title, time, abstract, reply count and an
 * author photo loaded with Glide. One static RequestOptions instance configures the photo load for
 * every row.
 */
package com.meltavan.benefit.adapter;

import com.meltavan.benefit.R;
import com.allara.latte.ui.recycler.MultipleFields;
import com.allara.latte.ui.recycler.MultipleItemEntity;
import com.allara.latte.ui.recycler.MultipleRecyclerAdapter;
import com.allara.latte.ui.recycler.MultipleViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 个人帖子
 */
public class MyPostAdapter extends MultipleRecyclerAdapter {

    /**
     * Built once and shared by all rows. It shows icon_default on a load error, caches with
     * DiskCacheStrategy.ALL, skips animation and center-crops the image.
     */
    private static final com.bumptech.glide.request.RequestOptions requestOptions = new com.bumptech.glide.request.RequestOptions()
            .error(R.drawable.icon_default)
            .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
            .dontAnimate()
            .centerCrop();

    public MyPostAdapter(List<MultipleItemEntity> data) {
        super(data);
        addItemType(12, R.layout.item_mypost_list);
    }

    @Override
    protected void convert(MultipleViewHolder holder, MultipleItemEntity data) {
        switch (holder.getItemViewType()) {
            case 12:
                holder.setText(R.id.title_tv, (CharSequence) data.getField(MultipleFields.TITLE));
                holder.setText(R.id.time_tv, (CharSequence) data.getField(MultipleFields.TIME));
                holder.setText(R.id.contents_tv, (CharSequence) data.getField(MultipleFields.ABSTRACTS));
                // REPLYSUM must already be stored as a CharSequence; a numeric value would fail
                // the cast.
                holder.setText(R.id.tv_talk, (CharSequence) data.getField(MultipleFields.REPLYSUM));
                CircleImageView headImg = holder.getView(R.id.userPhoto_iv);
                // The photo value is passed to Glide unchanged, with no AppConfig.fileUrl prefix.
                // equals is called on it, so it must be non-null, and an empty string skips the
                // load.
                if (!data.getField(MultipleFields.IMAGE_URL).equals("")) {
                    com.bumptech.glide.Glide.with(mContext).load(data.getField(MultipleFields.IMAGE_URL)).apply(requestOptions).into(headImg);
                }
                break;
                 default:
                     break;
        }
    }


}
