package com.meltavan.benefit.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.meltavan.benefit.R;
import com.meltavan.benefit.model.forum.RecommendBean;
import com.meltavan.benefit.utils.DateUtils;
import com.allara.latte.config.AppConfig;

import java.util.List;

public class RecommendAdapter extends com.c.a.a.a.c_2<RecommendBean.DataBean.ListBean, com.c.a.a.a.e_2> {

    /**
     * Built once and shared by every bind, so all rows load photos with the same options.
     */
    private static final com.bumptech.glide.h.f_2 requestOptions = new com.bumptech.glide.h.f_2()
            .g(R.drawable.icon_default).b(com.bumptech.glide.d.b.h.a).u().m();

    public RecommendAdapter(@Nullable List<RecommendBean.DataBean.ListBean> data) {
        super(R.layout.item_recommend, data);
    }

    @Override
    protected void a(com.c.a.a.a.e_2 helper, RecommendBean.DataBean.ListBean item) {
        // A missing user name is set as an empty string rather than a null value.
        helper.a(R.id.tv_title, item.getTitle())
                .a(R.id.tv_content, item.getAbstracts())
                .a(R.id.tv_date, DateUtils.formatDotDate(item.getUpdateDate()) + "发布")
                .a(R.id.tv_talk, item.getReadSum() + "")
                .a(R.id.tv_index_zuzhi, TextUtils.isEmpty(item.getUserName()) ? "" : item.getUserName());
        ImageView iv = helper.e(R.id.iv_title);
        // A photo value containing "http" is loaded as given. Any other value is loaded as a path
        // under AppConfig.fileUrl.
        if (item.getUserPhoto().contains("http")) {
            com.bumptech.glide.c_2.c(p).a(item.getUserPhoto()).a(requestOptions).a(iv);
        } else {
            com.bumptech.glide.c_2.c(p).a(AppConfig.fileUrl + item.getUserPhoto()).a(requestOptions).a(iv);
        }
    }

}
