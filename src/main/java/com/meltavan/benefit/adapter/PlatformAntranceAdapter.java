package com.meltavan.benefit.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.meltavan.benefit.R;
import com.meltavan.benefit.model.forum.PlatformAntranceBean;
import com.meltavan.benefit.utils.RoundedCornersTransformation;
import com.meltavan.benefit.utils.UiUtils;
import com.allara.latte.config.AppConfig;

import java.util.List;

/**
 * Binds each platform entry's type name and image. Every row uses item_platform_antrance.
 */
public class PlatformAntranceAdapter extends com.c.a.a.a.c_2<PlatformAntranceBean.DataBean, com.c.a.a.a.e_2> {

    public PlatformAntranceAdapter(@Nullable List<PlatformAntranceBean.DataBean> data) {
        super(R.layout.item_platform_antrance, data);
    }

    @Override
    protected void a(com.c.a.a.a.e_2 helper, PlatformAntranceBean.DataBean item) {
        helper.a(R.id.tv_title, item.getTypeName());
        ImageView iv = helper.e(R.id.iv_title);
        // getTypeImg is appended to AppConfig.fileUrl, so it must be a path relative to that
        // base. The default drawable, 5.0F via i.a and all-corner rounding are passed along.
        UiUtils.loadImage(p, iv, AppConfig.fileUrl + item.getTypeImg(), R.drawable.img_platform_recovery_upload_pic_default,
                com.blankj.utilcode.util.i.a(5.0F), RoundedCornersTransformation.CornerType.ALL);
    }
}
