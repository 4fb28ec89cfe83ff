/*
 * Binds second-hand goods entities of type 50 into rows with name, condition, price and a rounded
 * image loaded from AppConfig.fileUrl plus the entity's image path.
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
 * 二手闲置列表，条目来自 UsedGoodListConverter（类型 50）
 */
public class UsedGoodAdapter extends MultipleRecyclerAdapter {

    public UsedGoodAdapter(List<MultipleItemEntity> data) {
        super(data);
        addItemType(50, R.layout.item_used_good);
    }

    @Override
    protected void convert(MultipleViewHolder holder, MultipleItemEntity item) {
        switch (holder.getItemViewType()) {
            case 50:
                ImageView imageView = holder.getView(R.id.used_good_img);
                // USED_GOOD_NAME and USED_GOOD_NEW_DEGREE must be CharSequence values, or the
                // casts throw.
                holder.setText(R.id.used_good_name, (CharSequence) item.getField(MiscField.USED_GOOD_NAME));
                holder.setText(R.id.used_good_degree, (CharSequence) item.getField(MiscField.USED_GOOD_NEW_DEGREE));
                // The price is appended to ￥ by concatenation, so any value type works; 50 shows
                // as ￥50.
                holder.setText(R.id.used_good_price, "￥" + item.getField(MiscField.USED_GOOD_PRICE));
                // Uses the same 5 dp all-corner rounding and rectangle placeholder as the search
                // results.
                UiUtils.loadImage(mContext, imageView, AppConfig.fileUrl + item.getField(MultipleFields.IMAGE_URL), R.drawable.placeholder_rectangle,
                        com.blankj.utilcode.util.SizeUtils.dp2px(5f), CornerTransform.CornerType.ALL);
                break;
            default:
                break;
        }
    }
}
