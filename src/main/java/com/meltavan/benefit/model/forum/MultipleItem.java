/*
 * Wraps one RecommendBean list entry together with an item type, so a BaseQuickAdapter multi-type
 * list can choose a layout for each row through getItemType; IMG, TEXT and INDEX_PAGE are the type
 * values 0, 1 and 2.
 */
package com.meltavan.benefit.model.forum;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class MultipleItem implements MultiItemEntity {
    public static final int IMG = 0;
    public static final int TEXT = 1;
    public static final int INDEX_PAGE = 2;
    public RecommendBean.DataBean.ListBean getListBean() {
        return listBean;
    }

    public void setListBean(RecommendBean.DataBean.ListBean listBean) {
        this.listBean = listBean;
    }

    private int itemType;

    private RecommendBean.DataBean.ListBean listBean ;

    public MultipleItem(int itemType, RecommendBean.DataBean.ListBean listBean) {
        this.itemType = itemType;
        this.listBean = listBean;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
