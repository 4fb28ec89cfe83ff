/*
 * Order list as data.list. Each order has an id, a numeric state, a total, a trade number and the
 * goods it contains. Each goods line has id, name, brand, unit price, quantity and picture.
 * orderState is an int while money values stay strings, so amounts need parsing before any sums.
 */
package com.meltavan.benefit.model;

import java.util.List;

/**
 * 订单列表
 */
public class OrderRecordBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String infoId;//订单id
            /**
             * Codes step by 10. Any other value matches none of these, so a switch over it needs a
             * default branch.
             */
            private int orderState;//10待付款，20待发货，30待收货，40待评价，50已完成
            private String orderAmount;//订单总额
            private String tradeNo;//交易号，付款用
            private List<GoodsListBean> goodsList;

            public String getInfoId() {
                return infoId;
            }

            public int getOrderState() {
                return orderState;
            }

            public String getOrderAmount() {
                return orderAmount;
            }

            public String getTradeNo() {
                return tradeNo;
            }

            public List<GoodsListBean> getGoodsList() {
                return goodsList;
            }

            public static class GoodsListBean {
                private String goodsId;//商品id
                private String name;
                private String brandName;
                private String price;
                /**
                 * An int that reads 0 if unset. A line total is the parsed price times goodsNum;
                 * for example, "12.50" and 2 give 25.00.
                 */
                private int goodsNum;//商品数量
                private String picurl;//图片路径

                public String getGoodsId() {
                    return goodsId;
                }

                public String getName() {
                    return name;
                }

                public String getBrandName() {
                    return brandName;
                }

                public String getPrice() {
                    return price;
                }

                public int getGoodsNum() {
                    return goodsNum;
                }

                public String getPicurl() {
                    return picurl;
                }
            }
        }
    }
}
