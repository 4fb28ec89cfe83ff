/*
 * Shows personal-profile rows from ListBean items in two layouts chosen by item type. Type 1 binds
 * a label and a value and may add a top margin. Type 2 rows are inflated from item_personal_datas,
 * but convert binds nothing into them.
 */
package com.meltavan.benefit.adapter;

import android.widget.RelativeLayout;

import com.meltavan.benefit.R;
import com.meltavan.benefit.model.ListBean;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class PersonalDataAdapter extends BaseMultiItemQuickAdapter<ListBean, BaseViewHolder> {
    private static final com.bumptech.glide.request.RequestOptions requestOptions = new com.bumptech.glide.request.RequestOptions()
            .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).dontAnimate().centerCrop();

    public PersonalDataAdapter(List<ListBean> data) {
        super(data);
        addItemType(1, R.layout.item_personal_data);
        // BaseMultiItemQuickAdapter picks the layout from each ListBean's item type, so every item
        // must report 1 or 2.
        addItemType(2, R.layout.item_personal_datas);

    }

    @Override
    protected void convert(BaseViewHolder helper, ListBean item) {
        switch (helper.getItemViewType()) {
            case 1:
                helper.setText(R.id.title_tv, item.getText());

                helper.setText(R.id.content_tv, item.getValue());
                if (item.hasTopMargin()) {
                    RelativeLayout rl = helper.getView(R.id.rl_one);
                    RelativeLayout.LayoutParams rowParams = (RelativeLayout.LayoutParams) rl.getLayoutParams();
                    // The 30 is in raw pixels, because LayoutParams margins are pixel values. The
                    // cast requires rl_one's parent to be a RelativeLayout.
                    rowParams.topMargin = 30;
                    rl.setLayoutParams(rowParams);
                }
                break;
            default:
                break;

        }
    }
}
