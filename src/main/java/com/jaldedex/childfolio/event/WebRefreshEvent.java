package com.jaldedex.childfolio.event;

/**
 * A web page should reload: a story's window closed, and the Story page reloads when it shows
 * again. AddStoryActivity subscribes to it too.
 */
public class WebRefreshEvent {
    public boolean isRefresh;

    public WebRefreshEvent(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }
}
