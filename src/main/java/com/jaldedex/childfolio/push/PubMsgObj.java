package com.jaldedex.childfolio.push;

/**
 * A PubNub push message as JSON: the text to show in the notification.
 */
public class PubMsgObj {
    public String content;
}
