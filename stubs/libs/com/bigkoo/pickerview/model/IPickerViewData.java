// 替身：Android-PickerView 3.2.x 的 IPickerViewData（Maven 上没有这个库），按本项目的调用方写成，只有调用到的成员。
package com.bigkoo.pickerview.model;

/**
 * 选择器上的条目：显示 getPickerViewText() 的文字
 */
public interface IPickerViewData {
    String getPickerViewText();
}
