package com.allara.latte.delegates.bottom;

import com.allara.latte.delegates.LatteDelegate;

// 底部导航中每个标签页的基类
public abstract class BottomDelegate extends LatteDelegate {
}
