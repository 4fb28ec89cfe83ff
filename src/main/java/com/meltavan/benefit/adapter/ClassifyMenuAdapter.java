package com.meltavan.benefit.adapter;

import android.support.annotation.Nullable;

import com.meltavan.benefit.R;
import com.meltavan.benefit.model.Classify;

import java.util.List;

public class ClassifyMenuAdapter extends com.c.a.a.a.c_2<Classify, com.c.a.a.a.e_2> {

    public ClassifyMenuAdapter(@Nullable List<Classify> data) {
        super(R.layout.item_menu_list, data);
    }

    @Override
    protected void a(com.c.a.a.a.e_2 helper, Classify item) {
        helper.b(R.id.menu_name_tv)
                .a(R.id.menu_name_tv, item.name);
        // Selected state is set from item.isSelected on every bind, so recycled rows don't keep an
        // old selection.
        helper.e(R.id.menu_name_tv).setSelected(item.isSelected);
    }
}
