// 替身：BaseRecyclerViewAdapterHelper 2.x 的 SimpleClickListener（Maven 上没有这个库），按本项目的调用方写成，只有调用到的成员。
package com.chad.library.adapter.base.listener;

import android.graphics.Rect;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 用手势识别列表行的点击和长按，位置是数据下标（不含头部）。
 * 点在 addOnClickListener 登记过的子控件上时回调 onItemChildClick，否则回调 onItemClick。
 * 不拦截触摸，行内控件自己的点击照常生效。
 */
public abstract class SimpleClickListener implements RecyclerView.OnItemTouchListener {

    private GestureDetectorCompat mGestureDetector;
    private RecyclerView recyclerView;
    // 触摸时列表上的适配器，子类在回调里读它的数据
    protected BaseQuickAdapter baseQuickAdapter;

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        if (recyclerView != rv) {
            recyclerView = rv;
            mGestureDetector = new GestureDetectorCompat(rv.getContext(), new ItemGestureListener());
        }
        // 适配器可能被换掉，每次都重新取
        baseQuickAdapter = rv.getAdapter() instanceof BaseQuickAdapter ? (BaseQuickAdapter) rv.getAdapter() : null;
        mGestureDetector.onTouchEvent(e);
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    public abstract void onItemClick(BaseQuickAdapter adapter, View view, int position);

    public abstract void onItemLongClick(BaseQuickAdapter adapter, View view, int position);

    public abstract void onItemChildClick(BaseQuickAdapter adapter, View view, int position);

    public abstract void onItemChildLongClick(BaseQuickAdapter adapter, View view, int position);

    private class ItemGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            View row = recyclerView.findChildViewUnder(e.getX(), e.getY());
            int position = dataPosition(row);
            if (position < 0) {
                return false;
            }
            View child = touchedChild(row, e);
            if (child != null) {
                onItemChildClick(baseQuickAdapter, child, position);
            } else {
                onItemClick(baseQuickAdapter, row, position);
            }
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            View row = recyclerView.findChildViewUnder(e.getX(), e.getY());
            int position = dataPosition(row);
            if (position < 0) {
                return;
            }
            View child = touchedChild(row, e);
            if (child != null) {
                // Child long presses are matched against the ids from addOnClickListener, while
                // the library matches the ids registered with addOnLongClickListener.
                onItemChildLongClick(baseQuickAdapter, child, position);
            } else {
                onItemLongClick(baseQuickAdapter, row, position);
            }
        }
    }

    // 行对应的数据下标；头部、空白处或正在布局时为 -1
    private int dataPosition(View row) {
        if (row == null || baseQuickAdapter == null) {
            return -1;
        }
        int position = recyclerView.getChildViewHolder(row).getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return -1;
        }
        position -= baseQuickAdapter.getHeaderLayoutCount();
        return position >= 0 ? position : -1;
    }

    // 触点下登记过的子控件
    private View touchedChild(View row, MotionEvent e) {
        RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(row);
        if (!(holder instanceof BaseViewHolder)) {
            return null;
        }
        for (int id : ((BaseViewHolder) holder).getChildClickViewIds()) {
            View child = row.findViewById(id);
            if (child == null || !child.isShown()) {
                continue;
            }
            Rect rect = new Rect(0, 0, child.getWidth(), child.getHeight());
            recyclerView.offsetDescendantRectToMyCoords(child, rect);
            if (rect.contains((int) e.getX(), (int) e.getY())) {
                return child;
            }
        }
        return null;
    }
}
