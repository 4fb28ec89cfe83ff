/*
 * Base for share-channel grids: it builds every cell from list_item_share, while binding, clicks
 * and item count come from subclasses such as the one ShareDialog creates. Each holder caches its
 * icon and label views and fixes its own cell size.
 */
package com.meltavan.benefit.share;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavan.benefit.R;
import com.allara.latte.delegates.BaseRecyclerAdapter;
import com.allara.latte.util.DimenUtil;

public abstract class ShareAdapter extends BaseRecyclerAdapter<ShareAdapter.ShareViewHolder> {
    public ShareAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createShareViewHolder(parent, viewType);
    }

    public ShareViewHolder createShareViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent drops the layout root's own size params, so the holder's
        // createLayoutParams override provides the cell size instead.
        return new ShareViewHolder(getContext(), LayoutInflater.from(getContext()).inflate(R.layout.list_item_share, null));
    }

    /**
     * Caches the icon and label views so that binding needs no repeated lookups.
     */
    public static class ShareViewHolder extends BaseRecyclerAdapter.BaseViewHolder {
        public ImageView icon;
        public TextView name;

        public ShareViewHolder(Context context, View itemView) {
            super(context, itemView);
            icon = itemView.findViewById(R.id.share_icon);
            name = itemView.findViewById(R.id.share_name);
        }
        @Override
        public ViewGroup.LayoutParams createLayoutParams(Context context) {
            // Each cell fills its full column width and has a fixed height of 96 dp, converted to
            // pixels for the device density.
            return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    DimenUtil.dp2px(context, 96));
        }
    }
}
