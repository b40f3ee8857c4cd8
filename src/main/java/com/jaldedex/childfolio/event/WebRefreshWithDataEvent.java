package com.jaldedex.childfolio.event;

/**
 * A daily report page changed data; the daily report page reloads. Posting it is the signal;
 * nothing reads its values.
 */
public class WebRefreshWithDataEvent {
    public WebRefreshWithDataEvent(boolean refresh, String data) {
    }
}
