/*
 * Category with id and name from JSON; its transient fields keep local selection and paging state,
 * which Gson skips.
 */
package com.meltavan.benefit.model;

import java.util.ArrayList;

/**
 * 商品列表分类model
 */

public class Classify {
    public String infoId;
    public String name;
    public transient boolean isSelected;
    public transient int page = 1;
    public transient int countPage;
    public transient ArrayList<Goods> mGoodsList;
}
