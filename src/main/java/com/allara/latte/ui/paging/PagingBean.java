/*
 * Mutable paging state holding the page index, page size, total count and count already shown;
 * addIndex advances the page for the next request.
 */
package com.allara.latte.ui.paging;

/**
 * 分页状态：页码从 1 开始，每页默认 10 条
 */
public class PagingBean {

    // 当前页码
    private int mPageIndex = 1;
    // 每页条数
    private int mPageSize = 10;
    // 总条数
    private int mTotal = 0;
    // 已显示的条数
    private int mCurrentCount = 0;

    public int getPageIndex() {
        return mPageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.mPageIndex = pageIndex;
    }

    public int getPageSize() {
        return mPageSize;
    }

    public void setPageSize(int pageSize) {
        this.mPageSize = pageSize;
    }

    public int getTotal() {
        return mTotal;
    }

    public void setTotal(int total) {
        this.mTotal = total;
    }

    public int getCurrentCount() {
        return mCurrentCount;
    }

    public void setCurrentCount(int currentCount) {
        this.mCurrentCount = currentCount;
    }

    // 页码加一
    public PagingBean addIndex() {
        // Returns this so the page can be advanced and read in one chain. Example: from index 1,
        // addIndex().getPageIndex() gives 2, with no check against total.
        mPageIndex++;
        return this;
    }
}
