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
        // The 6 registered here must equal case 6 below. Other types bind nothing.
        a(6, R.layout.item_leave_message);
    }

    @Override
    protected void a(MultipleViewHolder helper, MultipleItemEntity data) {

        switch (helper.getItemViewType()) {
            case 6:
                helper.a(R.id.title_tv, (CharSequence) data.getField(MultipleFields.TITLE));
                helper.a(R.id.name_tv, (CharSequence) data.getField(MultipleFields.NAME));
                helper.a(R.id.time_tv, (CharSequence) data.getField(MultipleFields.TIME));
                helper.a(R.id.content_tv, (CharSequence) data.getField(MultipleFields.CONTENT));

                CircleImageView contentImageView = helper.e(R.id.user_cv);
                // equals is called on the field, so IMAGE_URL must be non-null.
                if (!data.getField(MultipleFields.IMAGE_URL).equals("")) {
                    CommonUtils.loadImage(p, contentImageView, data.getField(MultipleFields.IMAGE_URL), 0);
                }

                // NUM must be a non-null Integer; the cast unboxes it.
                int num = (int) data.getField(MultipleFields.NUM);
                RelativeLayout rl = helper.e(R.id.rl_s);

                // A count of zero hides the reply block rl_s. Otherwise NAMES, TIMES and
                // IMAGES_URL are bound into it.
                if(num==0){
                    rl.setVisibility(View.GONE);
                }else{
                    helper.a(R.id.reviewers_tv, (CharSequence) data.getField(MultipleFields.NAMES));
                    helper.a(R.id.times_tv, (CharSequence) data.getField(MultipleFields.TIMES));
                    helper.a(R.id.contents_tv, (CharSequence) data.getField(MultipleFields.CONTENT));

                    CircleImageView reviewersImageView = helper.e(R.id.reviewers_cv);
                    // Calling equals on the literal keeps a null IMAGES_URL from throwing here,
                    // and a null then reaches loadImage.
                    if (!"".equals(data.getField(MultipleFields.IMAGES_URL))) {
                        CommonUtils.loadImage(p, reviewersImageView, data.getField(MultipleFields.IMAGES_URL), 0);
                    }
                }
                break;
                 default:
                     break;
        }
    }
}
