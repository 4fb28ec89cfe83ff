/*
 * Response wrapper whose data is one page of product reviews.
 */
package com.meltavan.benefit.model;

/**
 * 商品评价
 */
public class EvaluateModel extends GsonBase {
    public EvaluateDataModel data;
}
