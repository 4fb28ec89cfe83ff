/*
 * Wraps a single view as a RecyclerView row holder, which can only be created through the static
 * factories.
 */
package com.meltavan.benefit.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 只持有一个视图的通用行，用作列表底部的加载行
 */
public class CommonViewHolder extends RecyclerView.ViewHolder {

    private CommonViewHolder(View itemView) {
        super(itemView);
    }

    public static CommonViewHolder create(Context context, View itemView) {
        return new CommonViewHolder(itemView);
    }

    public static CommonViewHolder create(Context context, ViewGroup parent, int layoutRes) {
        // With attachToRoot false, the RecyclerView adds the view itself while parent still
        // supplies its layout params.
        return new CommonViewHolder(LayoutInflater.from(context).inflate(layoutRes, parent, false));
    }
}
