/*
 * Hot-article list for the home page; unlike the paged list, data is the list itself and has no
 * count.
 */
package com.meltavan.benefit.model;

import java.util.List;

/**
 * 首页热门资讯
 */
public class ConsultListModel extends BaseModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    // 与资讯中心列表的条目相同
    public static class DataBean extends ConsultListMoreModel.DataBean.ListBean {
    }
}
