// 替身：AgentWeb 的 PreAgentWeb（Maven 上没有这个库），按本项目的调用方写成，只有调用到的成员。
package com.just.agentweb;

public class PreAgentWeb {

    private final AgentWeb agentWeb;

    PreAgentWeb(AgentWeb agentWeb) {
        this.agentWeb = agentWeb;
    }

    /**
     * Does nothing here, whereas in AgentWeb ready() prepares the WebView before go() loads a
     * page.
     */
    public PreAgentWeb ready() {
        return this;
    }

    // 打开网址
    public AgentWeb go(String url) {
        agentWeb.loadUrl(url);
        return agentWeb;
    }
}
