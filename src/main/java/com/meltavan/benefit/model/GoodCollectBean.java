/*
 * Favorited goods as data.list. Each entry has the favorite record id and, separately, the goods
 * id, plus name, brand, material, price and picture. price stays a string, so the caller must
 * format or parse it.
 */
package com.meltavan.benefit.model;

import java.util.List;

/**
 * 收藏的商品
 */
public class GoodCollectBean {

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
            /**
             * Id of the favorite entry itself, not of the goods; getGoodsId returns the goods id.
             */
            private String infoId;
            private String goodsId;//商品id
            private String name;
            private String brandName;
            private String texture;//材质
            private String price;
            private String picurl;//图片路径

            public String getInfoId() {
                return infoId;
            }

            public String getGoodsId() {
                return goodsId;
            }

            public String getName() {
                return name;
            }

            public String getBrandName() {
                return brandName;
            }

            public String getTexture() {
                return texture;
            }

            public String getPrice() {
                return price;
            }

            public String getPicurl() {
                return picurl;
            }
        }
    }
}
