/*
 * Response wrapper whose data is a single Goods detail.
 */
package com.meltavan.benefit.model;

public class GoodsDetailModel extends GsonBase {
    public Goods data;
}
