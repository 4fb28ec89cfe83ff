// 替身：ConvenientBanner 2.x 的 CBViewHolderCreator（Maven 上没有这个库），按本项目的调用方写成。
package com.bigkoo.convenientbanner.holder;

/**
 * 每一页调用一次，返回一个新的 Holder
 */
public interface CBViewHolderCreator {

    Object createHolder();
}
