/*
 * Whether the current user has favorited an article, as an int flag; an unset flag reads as 0,
 * which matches not favorited.
 */
package com.meltavan.benefit.model;

/**
 * 资讯是否已收藏
 */
public class ConsultCollectModel extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int collect_sign;//0未收藏，1已收藏

        public int getCollect_sign() {
            return collect_sign;
        }
    }
}
