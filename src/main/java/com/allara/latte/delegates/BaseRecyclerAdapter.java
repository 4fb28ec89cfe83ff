/*
 * Adapter base that casts each holder to the subclass's VH, calls onBindView with it, and attaches
 * a click listener that reports the item's position to onItemClick.
 */
package com.allara.latte.delegates;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * 简单列表适配器：子类创建ViewHolder、绑定数据并处理点击
 */
public abstract class BaseRecyclerAdapter<VH extends BaseRecyclerAdapter.BaseViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context CONTEXT;

    public BaseRecyclerAdapter(Context context) {
        this.CONTEXT = context;
    }

    public Context getContext() {
        return CONTEXT;
    }

    public abstract void onBindView(VH holder, int position);

    public abstract void onItemClick(int position);

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Unchecked cast: onCreateViewHolder must return VH instances, or this throws
        // ClassCastException.
        onBindView((VH) holder, position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than bind time, so it follows later
                // moves; for a removed item it can be NO_POSITION (-1).
                onItemClick(holder.getAdapterPosition());
            }
        });
    }

    public static class BaseViewHolder extends RecyclerView.ViewHolder {

        public BaseViewHolder(Context context, View itemView) {
            super(itemView);
            // Called from the constructor, so an override of createLayoutParams runs before a
            // subclass's own fields are set.
            itemView.setLayoutParams(createLayoutParams(context));
        }

        public ViewGroup.LayoutParams createLayoutParams(Context context) {
            return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
