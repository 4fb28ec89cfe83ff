/*
 * Binds search hits of three item types. Each type fills its own fields inside the switch, then
 * every row gets a title and a rounded cover image. Type 80 shows a creation time, 90 a price, and
 * 100 a breed and code.
 */
package com.meltavan.benefit.adapter;

import android.widget.ImageView;

import com.meltavan.benefit.R;
import com.meltavan.benefit.key.MiscField;
import com.meltavan.benefit.utils.UiUtils;
import com.allara.latte.config.AppConfig;
import com.allara.latte.ui.banner.CornerTransform;
import com.allara.latte.ui.recycler.MultipleFields;
import com.allara.latte.ui.recycler.MultipleItemEntity;
import com.allara.latte.ui.recycler.MultipleRecyclerAdapter;
import com.allara.latte.ui.recycler.MultipleViewHolder;

import java.util.List;

/**
 * 全站搜索结果，条目来自 SearchAllConverter
 */
public class SearchResultAdapter extends MultipleRecyclerAdapter {

    public SearchResultAdapter(List<MultipleItemEntity> data) {
        super(data);
        //在线课堂，资讯，论坛，众筹
        addItemType(80, R.layout.item_search_result_info);
        //商城商品
        addItemType(90, R.layout.item_search_result_goods);
        //玩犬手册，二手好物
        addItemType(100, R.layout.item_search_result_guide);
    }

    @Override
    protected void convert(MultipleViewHolder holder, MultipleItemEntity item) {
        switch (holder.getItemViewType()) {
            case 80:
                holder.setText(R.id.search_time_tv, (CharSequence) item.getField(MiscField.CREATE_TIME));
                break;
            case 90:
                // The price is concatenated unformatted, so 99.5 shows as ￥99.5.
                holder.setText(R.id.search_price_tv, "￥" + item.getField(MiscField.GOOD_PRICE));
                break;
            case 100:
                holder.setText(R.id.search_breed_tv, (CharSequence) item.getField(MiscField.DOG_BREED));
                holder.setText(R.id.search_code_tv, (CharSequence) item.getField(MiscField.DOG_CODE));
                break;
            // Unknown types skip the switch but still get the title and image below, so they need
            // those two fields.
            default:
                break;
        }
        // 三种条目都有标题和图片，图片路径接在 fileUrl 后面
        holder.setText(R.id.search_title_tv, (CharSequence) item.getField(MiscField.TITLE));
        ImageView imageView = holder.getView(R.id.search_image_iv);
        // SizeUtils converts the 5 dp corner radius to pixels, and it applies to all four corners.
        // The rectangle placeholder shows until the load finishes.
        UiUtils.loadImage(mContext, imageView, AppConfig.fileUrl + item.getField(MultipleFields.IMAGE_URL), R.drawable.placeholder_rectangle,
                com.blankj.utilcode.util.SizeUtils.dp2px(5f), CornerTransform.CornerType.ALL);
    }
}
