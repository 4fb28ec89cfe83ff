/*
 * Binds forum posts in three layouts picked by each MultipleItem's type. IMG rows show only a
 * cover image. TEXT rows show a post's title, author, date, abstract, read count and author photo,
 * and INDEX_PAGE rows show the same data in the indexed layout. Cover images go through UiUtils
 * with rounded corners, while author photos are loaded with Glide using one shared RequestOptions.
 */
package com.meltavan.benefit.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavan.benefit.R;
import com.meltavan.benefit.model.forum.MultipleItem;
import com.meltavan.benefit.utils.DateUtils;
import com.meltavan.benefit.utils.UiUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.allara.latte.config.AppConfig;
import com.allara.latte.ui.banner.CornerTransform;

import java.util.List;

/*
 * 论坛  适配器
 */



public class ForumMultipleAdapter extends BaseMultiItemQuickAdapter<MultipleItem, BaseViewHolder> {


    /**
     * Shared by every Glide load in the class: a failed load shows icon_default, both source and
     * transformed images are disk cached, no animation is played, and the photo is cropped to fill
     * the view.
     */
    private static final com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions()
            .error(R.drawable.icon_default)
            .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
            .dontAnimate()
            .centerCrop();


    /**
     * The context argument is not stored; only the list goes to the superclass. The item types
     * are the view types the bind switch below matches on, so a new layout needs a type
     * here and a case there.
     */
    public ForumMultipleAdapter(Context context, List data) {
        super(data);
        addItemType(MultipleItem.INDEX_PAGE, R.layout.item_category_index_text);
        addItemType(MultipleItem.TEXT, R.layout.item_category_text);
        addItemType(MultipleItem.IMG, R.layout.item_category_img);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final MultipleItem item) {

        //含有多个item
        switch (helper.getItemViewType()) {
            case MultipleItem.IMG: //图片
                ImageView iv_cover = helper.getView(R.id.iv_title);

                // Cover paths here are always treated as server-relative and joined to
                // AppConfig.fileUrl, unlike the author photos below.
                UiUtils.
                        loadImage(mContext, iv_cover,
                                AppConfig.fileUrl + item.getListBean().getCoverImgUrl(),
                                R.drawable.img_home_course_recommendation_default,
                                com.blankj.utilcode.util.SizeUtils.dp2px(5f),
                                CornerTransform.CornerType.ALL);

                break;
            case MultipleItem.TEXT: //图文
                ImageView iv_image = helper.getView(R.id.iv_title);
                TextView tv_title = helper.getView(R.id.tv_title);
                TextView tv_zuzhi = helper.getView(R.id.tv_zuzhi);
                TextView tv_date = helper.getView(R.id.tv_date);
                TextView tv_content = helper.getView(R.id.tv_content);
                tv_title.setText(item.getListBean().getTitle());
                // " 发布" is appended to the formatted update date, so the text ends with that
                // suffix even when formatDotDate returns an empty string.
                tv_date.setText(DateUtils.formatDotDate(item.getListBean().getUpdateDate()) + " 发布");
                tv_zuzhi.setText(item.getListBean().getUserName());
                tv_content.setText(item.getListBean().getAbstracts());
                TextView tv_talk = helper.getView(R.id.tv_talk);
                // Appending "" turns the read count into a String before it is set.
                tv_talk.setText(item.getListBean().getReadSum() + "");

                // contains throws if the photo path is null. "u/7.jpg", for example, loads from
                // AppConfig.fileUrl + "u/7.jpg", while a path with "http" anywhere in it is loaded
                // unchanged.
                if (item.getListBean().getUserPhoto().contains("http")) {
                    com.bumptech.glide.Glide.with(mContext).load(item.getListBean().getUserPhoto()).apply(options).into(iv_image);
                } else {
                    com.bumptech.glide.Glide.with(mContext).load(AppConfig.fileUrl + item.getListBean().getUserPhoto()).apply(options).into(iv_image);
                }

                break;
            case MultipleItem.INDEX_PAGE: //带index的图文
                ImageView iv_index_title = helper.getView(R.id.iv_index_title);
                TextView tv_index_title = helper.getView(R.id.tv_index_title);
                TextView tv_index_zuzhi = helper.getView(R.id.tv_index_zuzhi);
                TextView tv_index_date = helper.getView(R.id.tv_index_date);
                TextView tv_index_content = helper.getView(R.id.tv_index_content);
                tv_index_title.setText(item.getListBean().getTitle());
                tv_index_date.setText(DateUtils.formatDotDate(item.getListBean().getUpdateDate()) + " 发布");
                tv_index_zuzhi.setText(item.getListBean().getUserName());
                tv_index_content.setText(item.getListBean().getAbstracts());
                // The read count uses the same tv_talk id as the TEXT layout, looked up within
                // this row's own layout.
                TextView tv_index_talk = helper.getView(R.id.tv_talk);
                tv_index_talk.setText(item.getListBean().getReadSum() + "");

                if (item.getListBean().getUserPhoto().contains("http")) {
                    com.bumptech.glide.Glide.with(mContext).load(item.getListBean().getUserPhoto()).apply(options).into(iv_index_title);
                } else {
                    com.bumptech.glide.Glide.with(mContext).load(AppConfig.fileUrl + item.getListBean().getUserPhoto()).apply(options).into(iv_index_title);
                }

                break;
            default:
                break;
        }
    }
}
