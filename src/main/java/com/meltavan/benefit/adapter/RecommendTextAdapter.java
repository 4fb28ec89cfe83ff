/*
 * Binds the same recommended-post items as RecommendAdapter into item_category_text rows. Each
 * view is looked up directly and filled with the title, author name, update date, abstract, read
 * count and author photo. The photo rule matches RecommendAdapter: values containing "http" load
 * as given, and others get AppConfig.fileUrl prepended.
 */
package com.meltavan.benefit.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavan.benefit.R;
import com.meltavan.benefit.model.forum.RecommendBean;
import com.meltavan.benefit.utils.DateUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.allara.latte.config.AppConfig;

import java.util.List;

public class RecommendTextAdapter extends BaseQuickAdapter<RecommendBean.DataBean.ListBean, BaseViewHolder> {

    /**
     * Same settings as RecommendAdapter in a separate instance: icon_default on error, full disk
     * caching, no animation and center crop.
     */
    private static final com.bumptech.glide.request.RequestOptions requestOptions = new com.bumptech.glide.request.RequestOptions()
            .error(R.drawable.icon_default).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).dontAnimate().centerCrop();

    public RecommendTextAdapter(@Nullable List<RecommendBean.DataBean.ListBean> data) {
        super(R.layout.item_category_text, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecommendBean.DataBean.ListBean item) {
        ImageView imageView = helper.getView(R.id.iv_title);
        TextView tvTitle = helper.getView(R.id.tv_title);
        TextView tvZuzhi = helper.getView(R.id.tv_zuzhi);
        TextView tvDate = helper.getView(R.id.tv_date);
        TextView tvContent = helper.getView(R.id.tv_content);

        tvTitle.setText(item.getTitle());
        // Unlike RecommendAdapter, a space separates the formatted date from 发布.
        tvDate.setText(DateUtils.formatDotDate(item.getUpdateDate()) + " 发布");
        // The user name is passed in without an empty check here, unlike RecommendAdapter.
        tvZuzhi.setText(item.getUserName());
        tvContent.setText(item.getAbstracts());

        TextView tvTalk = helper.getView(R.id.tv_talk);
        // Concatenating "" converts the read count to a string before it is displayed.
        tvTalk.setText(item.getReadSum() + "");

        // Values containing "http" are used as full URLs. Anything else is prefixed with
        // AppConfig.fileUrl.
        if (item.getUserPhoto().contains("http")) {
            // contains is called on getUserPhoto in the condition above, so a null photo value
            // throws before either load runs.
            com.bumptech.glide.Glide.with(mContext).load(item.getUserPhoto()).apply(requestOptions).into(imageView);
        } else {
            com.bumptech.glide.Glide.with(mContext).load(AppConfig.fileUrl + item.getUserPhoto()).apply(requestOptions).into(imageView);
        }
    }
}
