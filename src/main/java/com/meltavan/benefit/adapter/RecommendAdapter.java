/*
 * Shows recommended forum posts in item_recommend rows with a title, abstract, update date, read
 * count, author name and author photo. The photo source is picked per item: values containing
 * "http" load directly, and others are resolved against AppConfig.fileUrl.
 */
package com.meltavan.benefit.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.meltavan.benefit.R;
import com.meltavan.benefit.model.forum.RecommendBean;
import com.meltavan.benefit.utils.DateUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.allara.latte.config.AppConfig;

import java.util.List;

public class RecommendAdapter extends BaseQuickAdapter<RecommendBean.DataBean.ListBean, BaseViewHolder> {

    /**
     * Shared by every photo load: icon_default on error, full disk caching, no animation and
     * center crop.
     */
    private static final com.bumptech.glide.request.RequestOptions requestOptions = new com.bumptech.glide.request.RequestOptions()
            .error(R.drawable.icon_default).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).dontAnimate().centerCrop();

    public RecommendAdapter(@Nullable List<RecommendBean.DataBean.ListBean> data) {
        super(R.layout.item_recommend, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecommendBean.DataBean.ListBean item) {
        helper.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_content, item.getAbstracts())
                .setText(R.id.tv_date, DateUtils.formatDotDate(item.getUpdateDate()) + "发布")
                .setText(R.id.tv_talk, item.getReadSum() + "")
                .setText(R.id.tv_index_zuzhi, TextUtils.isEmpty(item.getUserName()) ? "" : item.getUserName());
        // contains is called on getUserPhoto below, so the photo value must be non-null.
        ImageView iv = helper.getView(R.id.iv_title);
        // A photo value containing "http" is loaded as given. Any other value is loaded as a path
        // under AppConfig.fileUrl.
        if (item.getUserPhoto().contains("http")) {
            com.bumptech.glide.Glide.with(mContext).load(item.getUserPhoto()).apply(requestOptions).into(iv);
        } else {
            com.bumptech.glide.Glide.with(mContext).load(AppConfig.fileUrl + item.getUserPhoto()).apply(requestOptions).into(iv);
        }
    }

}
