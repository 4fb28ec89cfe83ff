package com.meltavan.benefit.model;

/**
 * 二手回收的商品分类：与品牌同样是 {infoId, name} 的列表
 */
public class GoodTypeModel extends GoodBrandModel {
}
