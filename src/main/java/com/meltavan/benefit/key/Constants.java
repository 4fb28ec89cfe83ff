/*
 * Shared keys for the converters: TYPE_ values become recycler item types, and CODE_ strings are
 * the type codes the converters compare with equals to choose them.
 */
package com.meltavan.benefit.key;

public class Constants {
    public static final int TYPE_10 = 10;
    public static final int TYPE_20 = 20;
    public static final int TYPE_30 = 30;
    /**
     * TYPE_30 and TYPE_30_ALT both equal 30, so an item built with either has the same item type.
     */
    public static final int TYPE_30_ALT = 30;
    public static final int TYPE_40 = 40;
    public static final int TYPE_50 = 50;
    public static final int TYPE_60 = 60;
    public static final int TYPE_70 = 70;
    public static final int TYPE_80 = 80;
    public static final String CODE_1 = "1";//培训课程
    public static final String CODE_2 = "2";//讲课视频
    public static final String CODE_3 = "3";//实用资料
    public static final String CODE_4 = "4";//课程评价
    public static final String CODE_5 = "5";//我的回复
    public static final String CODE_6 = "6";//推荐课程
    public static final String CODE_100 = "100";//表单验证通过
    public static final String CODE_200 = "200";//表单验证等待中

    public static final String CODE_300 = "300";
}
