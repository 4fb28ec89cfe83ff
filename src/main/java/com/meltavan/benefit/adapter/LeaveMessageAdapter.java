/*
 * Displays left-message entries as type 6 rows showing title, author name, time, content and an
 * avatar loaded by CommonUtils. The NUM count decides whether the reply block is shown. When it is
 * shown, the reply's name, time, text and avatar come from the plural fields NAMES, TIMES,
 * CONTENTS and IMAGES_URL.
 */
package com.meltavan.benefit.adapter;

import android.view.View;
import android.widget.RelativeLayout;

import com.meltavan.benefit.R;
import com.meltavan.benefit.utils.CommonUtils;
import com.allara.latte.ui.recycler.MultipleFields;
import com.allara.latte.ui.recycler.MultipleItemEntity;
import com.allara.latte.ui.recycler.MultipleRecyclerAdapter;
import com.allara.latte.ui.recycler.MultipleViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 留言api数据
 */
public class LeaveMessageAdapter extends MultipleRecyclerAdapter {

    public LeaveMessageAdapter(List<MultipleItemEntity> data) {
        super(data);
        // Type 6 is the only layout registered, and convert binds only that type.
        addItemType(6, R.layout.item_leave_message);
    }

    @Override
    protected void convert(MultipleViewHolder helper, MultipleItemEntity data) {

        switch (helper.getItemViewType()) {
            case 6:
                helper.setText(R.id.title_tv, (CharSequence) data.getField(MultipleFields.TITLE));
                helper.setText(R.id.name_tv, (CharSequence) data.getField(MultipleFields.NAME));
                helper.setText(R.id.time_tv, (CharSequence) data.getField(MultipleFields.TIME));
                helper.setText(R.id.content_tv, (CharSequence) data.getField(MultipleFields.CONTENT));

                CircleImageView contentImageView = helper.getView(R.id.user_cv);
                // equals is called on IMAGE_URL, so the field must be non-null. An empty string
                // skips loading the author avatar.
                if (!data.getField(MultipleFields.IMAGE_URL).equals("")) {
                    CommonUtils.loadImage(mContext, contentImageView, data.getField(MultipleFields.IMAGE_URL), 0);
                }

                // NUM is unboxed by the int cast, so it must be stored as a non-null Integer. Any
                // non-zero value, negatives included, shows the reply block.
                int num = (int) data.getField(MultipleFields.NUM);
                RelativeLayout rl = helper.getView(R.id.rl_s);

                // A count of zero hides the reply block rl_s. Otherwise it is shown again (the row
                // may be reused) and NAMES, TIMES, CONTENTS and IMAGES_URL are bound into it.
                if(num==0){
                    rl.setVisibility(View.GONE);
                }else{
                    rl.setVisibility(View.VISIBLE);
                    helper.setText(R.id.reviewers_tv, (CharSequence) data.getField(MultipleFields.NAMES));
                    helper.setText(R.id.times_tv, (CharSequence) data.getField(MultipleFields.TIMES));
                    helper.setText(R.id.contents_tv, (CharSequence) data.getField(MultipleFields.CONTENTS));

                    CircleImageView reviewersImageView = helper.getView(R.id.reviewers_cv);
                    // Here the check is written as "".equals(...), so a null IMAGES_URL skips the
                    // load instead of throwing.
                    if (!"".equals(data.getField(MultipleFields.IMAGES_URL))) {
                        CommonUtils.loadImage(mContext, reviewersImageView, data.getField(MultipleFields.IMAGES_URL), 0);
                    }
                }
                break;
                 default:
                     break;
        }
    }
}
