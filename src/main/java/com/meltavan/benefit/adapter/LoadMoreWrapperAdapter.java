/*
 * Wraps another RecyclerView adapter and appends one loading footer row after its items. Count,
 * type, create and bind calls are all delegated to the inner adapter except at the footer
 * position. isLoadMorePosition finds that position from the inner count, the loadMoreEnd flag and
 * whether a footer view or layout is set. The footer spans the full width in grids through a span
 * lookup, and in staggered grids through full-span layout params. setLoadMoreEnd(true) removes the
 * footer from the count.
 */
package com.meltavan.benefit.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import com.meltavan.benefit.R;
import com.meltavan.benefit.utils.RecyclerViewUtils;

public class LoadMoreWrapperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Set near Integer.MAX_VALUE so it is unlikely to clash with inner view types. If an inner
     * adapter returns this same value, it receives the footer holder instead.
     */
    private static final int LOAD_MORE_TYPE = Integer.MAX_VALUE - 2;

    private boolean loadMoreEnd = false;

    private RecyclerView.Adapter innerAdapter;

    private View footerView;

    /**
     * Defaults to list_loading_view. If this is set to 0 and footerView is null, hasFooter is
     * false and no footer row exists.
     */
    private int loadingLayoutRes;

    public LoadMoreWrapperAdapter(RecyclerView.Adapter adapter) {
        this.innerAdapter = adapter;
        this.loadingLayoutRes = R.layout.list_loading_view;
    }

    private boolean hasFooter() {
        return footerView != null || loadingLayoutRes != 0;
    }

    /**
     * Example: with 10 inner items, position 10 is the footer and positions 0 to 9 go to the inner
     * adapter. An empty inner list never gets a footer.
     */
    private boolean isLoadMorePosition(int position) {
        int totalCount = innerAdapter.getItemCount();
        return !loadMoreEnd && totalCount > 0 && position >= totalCount && hasFooter();
    }


    @Override
    public int getItemViewType(int position) {
        if (isLoadMorePosition(position)) {
            return LOAD_MORE_TYPE;
        }
        return innerAdapter.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == LOAD_MORE_TYPE) {
            // A supplied footerView is used for the footer holder instead of inflating
            // loadingLayoutRes.
            return footerView != null ? CommonViewHolder.create(parent.getContext(), footerView)
                    : CommonViewHolder.create(parent.getContext(), parent, loadingLayoutRes);
        }
        return innerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer holder carries no data, so binding stops here and the inner adapter never
        // sees the footer position.
        if (isLoadMorePosition(position)) {
            return;
        }
        innerAdapter.onBindViewHolder(holder, position);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // For a GridLayoutManager, the footer takes the full span count. Other positions use the
        // lookup passed in when there is one, or else a span of 1.
        RecyclerViewUtils.attachGridSpanLookup(innerAdapter, recyclerView,
                new RecyclerViewUtils.SpanSizeProvider() {
                    @Override
                    public int resolveSpanSize(GridLayoutManager layoutManager,
                                               GridLayoutManager.SpanSizeLookup spanSizeLookup,
                                               int position) {
                        if (isLoadMorePosition(position)) {
                            return layoutManager.getSpanCount();
                        }
                        return spanSizeLookup != null ? spanSizeLookup.getSpanSize(position) : 1;
                    }
                });
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        innerAdapter.onViewAttachedToWindow(holder);
        // Staggered grids ignore span lookups, so the footer is marked full-span through its own
        // layout params when attached. The inner adapter always gets the attach call first.
        if (isLoadMorePosition(holder.getLayoutPosition())) {
            setFullSpan(holder);
        }
    }

    private void setFullSpan(RecyclerView.ViewHolder holder) {
        // StaggeredGridLayoutManager 全跨度
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        if (lp != null && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) lp;
            params.setFullSpan(true);
        }
    }

    @Override
    public int getItemCount() {
        // One row is added for the footer only when loading has not ended, the inner list is
        // non-empty and a footer exists. For example, 10 items give 11, and 0 items give 0.
        return innerAdapter.getItemCount() + (loadMoreEnd || innerAdapter.getItemCount() == 0 || !hasFooter() ? 0 : 1);
    }

    /**
     * Only stores the flag. Nothing is notified here, so the list must be refreshed after the
     * change for the footer row to appear or vanish.
     */
    public void setLoadMoreEnd(boolean flag) {
        this.loadMoreEnd = flag;
    }

    /**
     * Returns this so it can be chained with setLoadingLayoutRes.
     */
    public LoadMoreWrapperAdapter setFooterView(View footerView) {
        this.footerView = footerView;
        return this;
    }

    public LoadMoreWrapperAdapter setLoadingLayoutRes(int loadingLayoutRes) {
        this.loadingLayoutRes = loadingLayoutRes;
        return this;
    }
}
