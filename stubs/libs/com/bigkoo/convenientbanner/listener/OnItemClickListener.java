// 替身：ConvenientBanner 2.x 的 OnItemClickListener（Maven 上没有这个库），按本项目的调用方写成。
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {

    // position 是数据下标
    void onItemClick(int position);
}
