/*
 * Response wrapper whose data is the cart's list of Goods.
 */
package com.meltavan.benefit.model;

import java.util.ArrayList;

/**
 * 购物车列表
 */

public class CartListModel extends GsonBase {
    public ArrayList<Goods> data;
}
