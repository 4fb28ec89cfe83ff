/*
 * View holder for MultipleRecyclerAdapter rows, adding nothing to BaseViewHolder.
 */
package com.allara.latte.ui.recycler;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

public class MultipleViewHolder extends BaseViewHolder {

    public MultipleViewHolder(View view) {
        super(view);
    }
}
