// Stand-in for AgentWeb's MiddlewareWebChromeBase: a chrome-client middleware that adds nothing.
package com.just.agentweb;

public class MiddlewareWebChromeBase {
}
