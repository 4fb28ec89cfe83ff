package com.meltavan.benefit.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.meltavan.benefit.R;
import com.meltavan.benefit.model.forum.PlatformAntranceBean;
import com.meltavan.benefit.utils.UiUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.allara.latte.config.AppConfig;
import com.allara.latte.ui.banner.CornerTransform;

import java.util.List;

/**
 * Binds each platform entry's type name and image. Every row uses item_platform_antrance.
 */
public class PlatformAntranceAdapter extends BaseQuickAdapter<PlatformAntranceBean.DataBean, BaseViewHolder> {

    public PlatformAntranceAdapter(@Nullable List<PlatformAntranceBean.DataBean> data) {
        super(R.layout.item_platform_antrance, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PlatformAntranceBean.DataBean item) {
        helper.setText(R.id.tv_title, item.getTypeName());
        ImageView iv = helper.getView(R.id.iv_title);
        // getTypeImg is appended to AppConfig.fileUrl, so it must be a path relative to that
        // base. The default drawable, 5.0F via SizeUtils.dp2px and all-corner rounding are passed along.
        UiUtils.loadImage(mContext, iv, AppConfig.fileUrl + item.getTypeImg(), R.drawable.img_platform_recovery_upload_pic_default,
                com.blankj.utilcode.util.SizeUtils.dp2px(5.0F), CornerTransform.CornerType.ALL);
    }
}
