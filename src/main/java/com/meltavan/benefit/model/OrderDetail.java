/*
 * Order detail: code, state, dates, receiver name, phone and address split into province, city and
 * district, amounts kept as strings, trade number and ordered goods.
 */
package com.meltavan.benefit.model;

import java.util.ArrayList;

/**
 * 订单详情
 */

public class OrderDetail {
    public String createDate;
    public String code;
    public int orderState;
    public String reciverName;
    public String reciverMobPhone;
    public String reciverProvince;
    public String reciverCity;
    public String reciverDistrict;
    public String reciverAddress;
    public String goodsAmount;
    public String orderAmount;//订单总额
    public String invalidDate;//撤销时间
    public String tradeNo;//第三方交易号
    public ArrayList<Goods> goodsList;
}
