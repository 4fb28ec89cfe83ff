/*
 * Base adapter for lists whose rows are MultipleItemEntity objects, each picking its layout by
 * item type and using MultipleViewHolder rows. It records the parent's context when a row is
 * created and, on a grid, sizes each row from its SPAN_SIZE field.
 */
package com.allara.latte.ui.recycler;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;

import java.util.List;

/**
 * 多布局列表的基类：子类在构造里 addItemType 登记布局，在 convert 里绑定
 */
public abstract class MultipleRecyclerAdapter extends BaseMultiItemQuickAdapter<MultipleItemEntity, MultipleViewHolder> {

    // 与 mContext 相同，创建行时设置
    protected Context context;

    protected MultipleRecyclerAdapter(List<MultipleItemEntity> data) {
        super(data);
    }

    @Override
    public MultipleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // context stays null until the first row is created.
        context = parent.getContext();
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    protected MultipleViewHolder createBaseViewHolder(View view) {
        // This override makes the base adapter create MultipleViewHolder instead of its own holder
        // type.
        return new MultipleViewHolder(view);
    }

    /**
     * 网格布局时按 SPAN_SIZE 占列（没有时占 1 列），头部占满一行
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        final RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // The lookup is installed only if a GridLayoutManager is already set when the adapter
        // attaches; other managers get no span logic.
        if (manager instanceof GridLayoutManager) {
            ((GridLayoutManager) manager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Header views come first in the positions. Example: with one header, position
                    // 0 is the header and position 3 maps to data index 2.
                    int dataPosition = position - getHeaderLayoutCount();
                    if (dataPosition < 0) {
                        return ((GridLayoutManager) manager).getSpanCount();
                    }
                    Object spanSize = getData().get(dataPosition).getField(MultipleFields.SPAN_SIZE);
                    // Example: on a 4-column grid, an item with SPAN_SIZE 2 takes half a row. A
                    // value that is not an Integer throws ClassCastException.
                    return spanSize == null ? 1 : (Integer) spanSize;
                }
            });
        }
    }
}
