/*
 * Result of toggling an article's favorite state; return_code tells which way the toggle went, and
 * an unset int reads as 0, the same as the favorited value.
 */
package com.meltavan.benefit.model;

/**
 * 资讯收藏/取消收藏
 */
public class ConsultCollectActionModel extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int return_code;//0收藏成功，1取消收藏成功

        public int getReturn_code() {
            return return_code;
        }
    }
}
