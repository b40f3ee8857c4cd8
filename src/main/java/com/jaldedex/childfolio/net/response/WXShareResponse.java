package com.jaldedex.childfolio.net.response;

/**
 * The shared page: url, title, content and logo. A failure is reported in error, not message.
 */
public class WXShareResponse {
    public boolean success;
    public String error;
    public String url;
    public String title;
    public String content;
    public String logo;
}
