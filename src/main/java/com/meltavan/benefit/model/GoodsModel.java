/*
 * Response wrapper whose data is one page of Goods.
 */
package com.meltavan.benefit.model;

/**
 * 商品列表
 */
public class GoodsModel extends GsonBase {
    public GoodsDataModel data;
}
