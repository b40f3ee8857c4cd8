package com.jaldedex.childfolio.event;

/**
 * A daily report changed; its page reloads. Posting it is the signal; nothing reads its value.
 */
public class WebDailyRefreshEvent {
    public WebDailyRefreshEvent(boolean refresh) {
    }
}
