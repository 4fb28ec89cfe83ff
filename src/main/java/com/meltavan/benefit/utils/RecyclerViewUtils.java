/*
 * Lets a caller decide grid span sizes for an adapter it wraps. attachGridSpanLookup first tells
 * the inner adapter it is attached to the RecyclerView. Then, if the layout manager is a
 * GridLayoutManager, it replaces the lookup with one that sends every position to the provider
 * together with the earlier lookup. Other layout managers are left untouched. The layout manager
 * must already be set when this runs.
 */
package com.meltavan.benefit.utils;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * RecyclerView 工具
 */
public class RecyclerViewUtils {

    /**
     * 把RecyclerView交给被包装的adapter，网格布局时由provider决定每个位置占几列
     */
    public static void attachGridSpanLookup(RecyclerView.Adapter innerAdapter, RecyclerView recyclerView,
                                            final SpanSizeProvider provider) {
        // Done first and for every layout manager, so the inner adapter's own attach logic always
        // runs.
        innerAdapter.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            // 原来的lookup，可能为null
            final GridLayoutManager.SpanSizeLookup oldLookup = gridLayoutManager.getSpanSizeLookup();
            // The earlier lookup is captured before being replaced, so the provider can fall back
            // to it; any lookup the inner adapter installed in the call above is what gets
            // captured.
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return provider.resolveSpanSize(gridLayoutManager, oldLookup, position);
                }
            });
        }
    }

    /**
     * Returns the number of columns a position takes; it is called for each position the grid lays
     * out, and oldLookup may be null.
     */
    public interface SpanSizeProvider {
        int resolveSpanSize(GridLayoutManager layoutManager, GridLayoutManager.SpanSizeLookup oldLookup, int position);
    }
}
