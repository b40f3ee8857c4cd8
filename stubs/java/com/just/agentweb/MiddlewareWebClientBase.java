// Stand-in for AgentWeb's MiddlewareWebClientBase: a web-client middleware that adds nothing.
package com.just.agentweb;

public class MiddlewareWebClientBase {
}
