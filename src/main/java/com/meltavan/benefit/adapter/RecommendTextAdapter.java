package com.meltavan.benefit.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavan.benefit.R;
import com.meltavan.benefit.model.forum.RecommendBean;
import com.meltavan.benefit.utils.DateUtils;
import com.allara.latte.config.AppConfig;

import java.util.List;

/**
 * Uses the same data and photo rule as RecommendAdapter with the item_category_text layout. Here
 * the date gets a space before 发布.
 */
public class RecommendTextAdapter extends com.c.a.a.a.c_2<RecommendBean.DataBean.ListBean, com.c.a.a.a.e_2> {

    /**
     * Built once and shared by every bind of this class.
     */
    private static final com.bumptech.glide.h.f_2 requestOptions = new com.bumptech.glide.h.f_2()
            .g(R.drawable.icon_default).b(com.bumptech.glide.d.b.h.a).u().m();

    public RecommendTextAdapter(@Nullable List<RecommendBean.DataBean.ListBean> data) {
        super(R.layout.item_category_text, data);
    }

    @Override
    protected void a(com.c.a.a.a.e_2 helper, RecommendBean.DataBean.ListBean item) {
        ImageView imageView = helper.e(R.id.iv_title);
        TextView tvTitle = helper.e(R.id.tv_title);
        TextView tvZuzhi = helper.e(R.id.tv_zuzhi);
        TextView tvDate = helper.e(R.id.tv_date);
        TextView tvContent = helper.e(R.id.tv_content);

        tvTitle.setText(item.getTitle());
        tvDate.setText(DateUtils.formatDotDate(item.getUpdateDate()) + " 发布");
        // Unlike RecommendAdapter, the user name is set exactly as returned, with no mapping of
        // empty values.
        tvZuzhi.setText(item.getUserName());
        tvContent.setText(item.getAbstracts());

        TextView tvTalk = helper.e(R.id.tv_talk);
        tvTalk.setText(item.getReadSum() + "");

        // Values containing "http" are used as full URLs. Anything else is prefixed with
        // AppConfig.fileUrl.
        if (item.getUserPhoto().contains("http")) {
            com.bumptech.glide.c_2.c(p).a(item.getUserPhoto()).a(requestOptions).a(imageView);
        } else {
            com.bumptech.glide.c_2.c(p).a(AppConfig.fileUrl + item.getUserPhoto()).a(requestOptions).a(imageView);
        }
    }
}
