// 替身：Android-PickerView 3.2.x 的 CustomListener（Maven 上没有这个库），按本项目的调用方写成，只有调用到的成员。
package com.bigkoo.pickerview.listener;

import android.view.View;

/**
 * 自定义布局加载后回调，用来找控件、设点击
 */
public interface CustomListener {
    void customLayout(View v);
}
