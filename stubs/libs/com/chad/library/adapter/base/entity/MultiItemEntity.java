// 替身：BaseRecyclerViewAdapterHelper 2.x 的 MultiItemEntity（Maven 上没有这个库），按本项目的调用方写成。
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {

    int getItemType();
}
