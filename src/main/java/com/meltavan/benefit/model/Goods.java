package com.meltavan.benefit.model;

import java.io.Serializable;

/**
 * 商品列表
 */
public class Goods implements Serializable {
    public String infoId;
    public String brandName;
    public String goodsId;//商品id
    public String picurl;//列表图片路径url
    public String morepicurl;//多张图片路径url
    public String name;//商品名称
    public String price;//商品价格
    public String texture;//材质
    public String content;//详情，图文混排
    /**
     * isChecked and isCollection are int flags, not booleans. Both are 0 when absent.
     */
    public int isChecked;//是否被选中
    /**
     * goodsDelFlag: 1 means listed today, 2 means listed the next day, as noted.
     */
    public int goodsDelFlag;//是否删除 ，1今日上架， 2次日上架
    public int goodsNum;//商品数量
    public int isCollection;//是否收藏
    public int state;
}
