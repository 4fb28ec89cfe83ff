// 替身：AgentWeb 的 WebLifeCycle（Maven 上没有这个库），按本项目的调用方写成，只有调用到的成员。
package com.just.agentweb;

public interface WebLifeCycle {

    void onResume();

    void onPause();

    // 从父布局移除并销毁 WebView
    void onDestroy();
}
