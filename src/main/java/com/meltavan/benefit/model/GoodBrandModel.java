/*
 * Brand list for the second-hand recycle form; each item is an id and a name, and GoodTypeModel
 * reuses this whole shape for categories.
 */
package com.meltavan.benefit.model;

import java.util.List;

/**
 * 二手回收的商品品牌
 */
public class GoodBrandModel extends BaseModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String infoId;
        private String name;

        public String getInfoId() {
            return infoId;
        }

        public String getName() {
            return name;
        }

        // 选择器的行文字
        @Override
        public String toString() {
            // If name is null, the row text is null too.
            return name;
        }
    }
}
