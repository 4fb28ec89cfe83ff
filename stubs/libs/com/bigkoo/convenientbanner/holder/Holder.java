// 替身：ConvenientBanner 2.x 的 Holder（Maven 上没有这个库），按本项目的调用方写成。
package com.bigkoo.convenientbanner.holder;

import android.content.Context;
import android.view.View;

/**
 * 一页的视图：先 createView，再 UpdateUI 填数据
 */
public interface Holder<T> {

    View createView(Context context);

    void UpdateUI(Context context, int position, T data);
}
