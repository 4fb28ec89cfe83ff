/*
 * Response wrapper whose data is the list of Classify categories.
 */
package com.meltavan.benefit.model;

import java.util.ArrayList;

/**
 * 商品列表分类
 */
public class ClassModel extends GsonBase {
    public ArrayList<Classify> data;
}
