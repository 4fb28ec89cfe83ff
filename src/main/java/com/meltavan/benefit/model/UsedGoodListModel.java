/*
 * Holds one page of the second-hand item list. data.count is the total over all pages, while
 * data.list holds only the items on the current page, so paging code compares the items loaded so
 * far against count.
 */
package com.meltavan.benefit.model;

import java.util.List;

/**
 * 二手商品列表（分页）
 */
public class UsedGoodListModel extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * This is the total over all pages, not list.size().
         */
        private int count;//总条数
        private List<ListBean> list;

        public int getCount() {
            return count;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String infoId;
            private String picurl;//图片路径
            private String name;
            private String degree;//新旧程度
            private String price;

            public String getInfoId() {
                return infoId;
            }

            public String getPicurl() {
                return picurl;
            }

            public String getName() {
                return name;
            }

            public String getDegree() {
                return degree;
            }

            public String getPrice() {
                return price;
            }
        }
    }
}
