package com.jaldedex.childfolio.event;

/**
 * A daily report page changed data; the daily report pages load data, the route that the page
 * went back to.
 */
public class WebRefreshWithDataEvent {
    public String data;

    public WebRefreshWithDataEvent(boolean refresh, String data) {
        this.data = data;
    }
}
