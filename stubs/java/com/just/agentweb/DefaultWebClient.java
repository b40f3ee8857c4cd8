// Stand-in for AgentWeb's DefaultWebClient: only its ways of opening other apps' pages.
package com.just.agentweb;

public class DefaultWebClient {
    public enum OpenOtherPageWays { ASK }
}
