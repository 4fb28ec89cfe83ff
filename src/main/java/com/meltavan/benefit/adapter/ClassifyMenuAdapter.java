/*
 * Binds a list of Classify entries into item_menu_list rows, each showing the entry's name in
 * menu_name_tv. setClassifies replaces the whole list through setNewData, and each row's selected
 * look follows the entry's isSelected flag.
 */
package com.meltavan.benefit.adapter;

import android.support.annotation.Nullable;

import com.meltavan.benefit.R;
import com.meltavan.benefit.model.Classify;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ClassifyMenuAdapter extends BaseQuickAdapter<Classify, BaseViewHolder> {

    public ClassifyMenuAdapter(@Nullable List<Classify> data) {
        super(R.layout.item_menu_list, data);
    }

    /**
     * 替换菜单的分类数据
     */
    public void setClassifies(ArrayList<Classify> classifies) {
        setNewData(classifies);
    }

    @Override
    protected void convert(BaseViewHolder helper, Classify item) {
        helper.addOnClickListener(R.id.menu_name_tv)
                .setText(R.id.menu_name_tv, item.name);
        // Selection is set on every bind, so a reused row takes the new entry's isSelected value.
        // Taps on menu_name_tv are registered as child clicks by addOnClickListener above.
        helper.getView(R.id.menu_name_tv).setSelected(item.isSelected);
    }
}
