// 替身：AgentWeb 的 JsAccessEntrace（Maven 上没有这个库），按本项目的调用方写成，只有调用到的成员。
package com.just.agentweb;

public interface JsAccessEntrace {

    // 调用页面里无参数的 JS 函数
    void quickCallJs(String method);
}
