// 替身：AgentWeb 的 JsInterfaceHolder（Maven 上没有这个库），按本项目的调用方写成，只有调用到的成员。
package com.just.agentweb;

public interface JsInterfaceHolder {

    // k 是页面里用的对象名
    JsInterfaceHolder addJavaObject(String k, Object v);
}
