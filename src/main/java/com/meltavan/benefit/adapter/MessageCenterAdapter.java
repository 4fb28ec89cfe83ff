/*
 * Lists message-center entries as type 70 rows showing the title, the content and a creation time
 * reformatted by DateUtils.formatDotDate. Items of other types are left unbound.
 */
package com.meltavan.benefit.adapter;

import com.meltavan.benefit.R;
import com.meltavan.benefit.key.MiscField;
import com.meltavan.benefit.utils.DateUtils;
import com.allara.latte.ui.recycler.MultipleItemEntity;
import com.allara.latte.ui.recycler.MultipleRecyclerAdapter;
import com.allara.latte.ui.recycler.MultipleViewHolder;

import java.util.List;

public class MessageCenterAdapter extends MultipleRecyclerAdapter {

    public MessageCenterAdapter(List<MultipleItemEntity> data) {
        super(data);
        addItemType(70, R.layout.item_message_center_recycleview);
    }

    @Override
    protected void convert(MultipleViewHolder helper, MultipleItemEntity data) {
        switch (helper.getItemViewType()) {
            case 70:
                helper.setText(R.id.message_title, (CharSequence) data.getField(MiscField.TITLE));
                helper.setText(R.id.message_content, (CharSequence) data.getField(MiscField.CONTENT));
                // toString is called on CREATE_TIME, so the field must be non-null. Its text must
                // be in the form that DateUtils.formatDotDate accepts.
                helper.setText(R.id.message_time, DateUtils.formatDotDate(data.getField(MiscField.CREATE_TIME).toString()));
                break;
            default:
                break;
        }
    }
}
