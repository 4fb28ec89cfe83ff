/*
 * ViewPager used on the goods detail screen, with only the constructor that inflating from XML
 * needs.
 */
package com.meltavan.benefit.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 商品详情页的翻页容器：第 0 页商品详情，第 1 页评价
 */
public class GoodsDetailVp extends ViewPager {

    public GoodsDetailVp(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
